package com.evrenix.evrenix.util;

/**
 * Analytics under the name the registration screen uses.
 */
public class AnalyticsTracker extends Analytics {
}
