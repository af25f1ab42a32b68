package com.velnotia.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 按位置替换占位符：format("{0}元 | {1}", "3000", "北京") 得到 "3000元 | 北京"
	 */
	public static String format(String template, String... args) {
		if (template == null) {
			return null;
		}
		String result = template;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", args[i] == null ? "" : args[i]);
		}
		return result;
	}
}
