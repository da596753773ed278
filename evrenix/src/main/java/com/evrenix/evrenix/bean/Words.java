/*
 * Mutable holder for a single public String field, null until assigned.
 */
package com.evrenix.evrenix.bean;

public class Words {
    public String words;
}
