/*
 * Process-wide property store built once when the class loads. The constructor scans ../etc for
 * files named parse-*.properties and merges each one into a single Properties object; where keys
 * repeat, the file read last wins. Callers go through getInstance and typed getters that return a
 * supplied default when a key is missing or cannot be parsed. More files can be merged later with
 * readFile or readFiles.
 */
package com.seltanix.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigUtils
{
  private static final Log LOG = LogFactory.getLog(ConfigUtils.class);
  private static final String regex = "parse-.*\\.properties";
  private Properties properties = new Properties();
  /**
   * Created during class initialization, so LOG must stay declared above this line; init logs
   * through it and would otherwise see null.
   */
  private static ConfigUtils instance = new ConfigUtils();
  /**
   * Directories already scanned; readDir returns early on a repeat, so each path is read at most
   * once.
   */
  private Set<String> dirSet = new HashSet<String>();

  private ConfigUtils()
  {
    init();
  }

  public static ConfigUtils getInstance()
  {
    return instance;
  }

  private void init()
  {
    FileFilter fileFilter = new FileFilter()
    {
      // Matches the whole file name, so parse-a.properties passes while xparse-a.properties and
      // parse-a.properties.bak do not.
      Pattern pattern = Pattern.compile("parse-.*\\.properties");
      Matcher matcher = null;

      @Override
      public boolean accept(File pathname)
      {
        if (pathname == null || !pathname.isFile() || pathname.getName() == null)
        {
          return false;
        }
        matcher = pattern.matcher(pathname.getName());
        return matcher.matches();
      }
    };
    // Resolved against the JVM working directory, e.g. a process started in /app/bin reads
    // /app/etc.
    readDir("../etc", fileFilter);
  }

  private void readDir(String pathname, FileFilter filter)
  {
    if (dirSet.contains(pathname))
    {
      return;
    }
    else
    {
      dirSet.add(pathname);
    }
    if (StringUtils.isNotEmpty(pathname))
    {
      File file = new File(pathname);
      LOG.info("check dir to find config file, dir=" + file.getAbsolutePath());
      // A missing path or a non-directory is logged and then ignored, which leaves properties
      // empty.
      if (file.isDirectory())
      {
        File[] files = file.listFiles(filter);
        if (files != null && files.length > 0)
        {
          for (int i = 0; i < files.length; i++)
          {
            readFile(files[i]);
          }
        }
      }
    }
  }

  public void readFile(File file)
  {
    // Null or unreadable files are skipped without a log entry; load errors are only logged as
    // warnings, and keys already merged stay in place.
    if (file != null && file.canRead())
    {
      Reader reader = null;
      try
      {
        Properties p = new Properties();
        reader = new FileReader(file);
        // FileReader decodes with the platform default charset, unlike
        // Properties.load(InputStream), which reads ISO-8859-1.
        p.load(reader);
        if (!p.isEmpty())
        {
          properties.putAll(p);
        }
        LOG.info("read properties file, filename=" + file.getAbsolutePath());
      }
      catch (Exception ex)
      {
        LOG.warn(ex.getMessage());
      }
      finally
      {
        try
        {
          if (reader != null)
          {
            reader.close();
          }
        }
        catch (IOException e)
        {
          LOG.warn(e.getMessage());
        }
      }
    }
  }

  public void readFiles(Set<String> fileStrs)
  {
    for (String str : fileStrs)
    {
      readFile(new File(str));
    }
  }

  public String getProp(String key)
  {
    return properties.getProperty(key);
  }

  public String getProp(String key, String defaultValue)
  {
    // Checks key presence rather than a null result, and logs every fallback to the default.
    if (properties.containsKey(key))
    {
      return properties.getProperty(key);
    }
    LOG.info("key=" + key + ", will use defaultValue=" + defaultValue);
    return defaultValue;
  }

  public int getIntProp(String key, int defaultValue)
  {
    String value = getProp(key);
    try
    {
      if (value != null)
      {
        // A present but non-numeric value such as "abc" throws NumberFormatException, which is
        // logged and answered with the default.
        return Integer.parseInt(value);
      }
    }
    catch (Exception e)
    {
      LOG.info(e.getMessage());
    }
    LOG.info("key=" + key + ", will use defaultValue=" + defaultValue);
    return defaultValue;
  }

  public boolean getBoolProp(String key, boolean defaultValue)
  {
    String value = getProp(key);
    try
    {
      if (value != null)
      {
        // Boolean.valueOf never throws: any present value other than a case-insensitive "true"
        // gives false, not the default.
        return Boolean.valueOf(value);
      }
    }
    catch (Exception e)
    {
      LOG.info(e.getMessage());
    }
    LOG.info("key=" + key + ", will use defaultValue=" + defaultValue);
    return defaultValue;
  }

  public long getLongProp(String key, long defaultValue)
  {
    String value = getProp(key);
    try
    {
      if (value != null)
      {
        // An out-of-range or non-numeric value fails here and falls through to the default.
        return Long.parseLong(value);
      }
    }
    catch (Exception e)
    {
      LOG.info(e.getMessage());
    }
    LOG.info("key=" + key + ", will use defaultValue=" + defaultValue);
    return defaultValue;
  }

  public static void main(String[] args)
  {
    getInstance().readFile(new File("../etc/zk.conf"));
    System.out.println(getInstance().getProp("connectionArgs"));
  }
}
