/*
 * Empty class with no fields or methods; subclasses inherit only what Object provides.
 */
package com.torsavio.module.basecommon.entity;

public class BaseEntity {
}
