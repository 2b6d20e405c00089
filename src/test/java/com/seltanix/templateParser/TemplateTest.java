/*
 * Checks that both Template.fromMap versions read a complete map into a template dated today, and
 * that they return null when a key is missing or active is not an Integer.
 */
package com.seltanix.templateParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Both Template classes, the one here and the one in utils.templateParser, build from a map the
 * same way.
 */
public class TemplateTest {

    /**
     * Builds the map every test starts from: id 7 and active 1 as Integers, and each other key set
     * to its own name plus "-value", such as "tmpl-value".
     */
    private static Map<String, Object> full() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", 7);
        for (String key : new String[] {"nodeName", "required", "cid", "output", "dns", "tmpl", "type"}) {
            m.put(key, key + "-value");
        }
        m.put("active", 1);
        return m;
    }

    @Test
    public void fullMapGivesTemplateStampedWithToday() {
        // Uses the yyyy-MM-dd form that both templates' createtime is compared against.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Template t = Template.fromMap(full());
        assertEquals(7, t.getId());
        assertEquals("tmpl-value", t.getTmpl());
        assertEquals(1, t.getActive());
        assertEquals(today, t.getCreatetime());
        com.seltanix.utils.templateParser.Template u = com.seltanix.utils.templateParser.Template.fromMap(full());
        assertEquals("cid-value", u.getCid());
        assertEquals(today, u.getCreatetime());
    }

    @Test
    public void missingRequiredKeyOrNonIntegerActiveGivesNull() {
        Map<String, Object> missing = full();
        missing.remove("dns");
        assertNull(Template.fromMap(missing));
        assertNull(com.seltanix.utils.templateParser.Template.fromMap(missing));
        Map<String, Object> badActive = full();
        // Same number as text: the string "1" is rejected rather than parsed, so active has to
        // arrive as an Integer.
        badActive.put("active", "1");
        assertNull(Template.fromMap(badActive));
        assertNull(com.seltanix.utils.templateParser.Template.fromMap(badActive));
    }
}
