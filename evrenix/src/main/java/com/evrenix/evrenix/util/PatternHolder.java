package com.evrenix.evrenix.util;

import java.util.regex.Pattern;

/**
 * The phone number pattern under the name the registration screen uses.
 */
public class PatternHolder {

	public static final Pattern phonePattern = PhoneValidator.pattern;
}
