/*
 * Declares what each configuration parameter exposes: a name and a boolean requestConfig flag.
 */
package com.seltanix.utils.templateParser;

/**
 * 参数配置类
 */
public interface Config {
	String name();
	boolean requestConfig();
}
