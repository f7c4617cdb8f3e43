/*
 * Wraps text in an HTML font tag of a given colour, for rendering with an HTML-aware text setter;
 * null text becomes an empty tag body.
 */
package com.evdavan.tj.util;

public class ColorTextUtils {

	/**
	 * Builds the same string as getColorHtmlText, only through a StringBuilder.
	 */
	public static String getColorText(String text, String color) {
		StringBuilder sb = new StringBuilder();
		String ss = "<font color='" + color + "'>";
		sb.append(ss);
		if (text == null) {
			sb.append("");
		} else {
			sb.append(text);
		}
		sb.append("</font>");

		return sb.toString();
	}

	public static String getRedHtmlText(String text) {
		return "<font color='#FB4363'>" + (text == null ? "" : text) + "</font>";
	}

	public static String getGreenHtmlText(String text) {
		return "<font color='#27BC91'>" + (text == null ? "" : text) + "</font>";
	}

	public static String getColorHtmlText(String text, String color) {
		return "<font color='" + color + "'>" + (text == null ? "" : text) + "</font>";
	}

}
