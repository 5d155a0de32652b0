/*
 * One regex test over the whole input string.
 */
package com.mx.talbetia.lord.common.util;

/**
 * 账号与密码的字符检查：只许字母、数字和下划线
 */
public class InputValidator {

	/** 含有字母、数字、下划线以外的字符时为 true */
	public static boolean isInvalid(String input) {
		// Empty input matches, so it is not invalid; null input throws.
		return !input.matches("[A-Za-z0-9_]*");
	}
}
