package com.evrenix.evrenix.util;

/**
 * Display helpers under the name the company search uses.
 */
public class DisplayUtils extends DisplayUtil {
}
