package com.evrenix.evrenix.util;

import java.util.regex.Pattern;

/**
 * A mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {
	public static final Pattern pattern = Pattern.compile("^1\\d{10}$");
}
