/*
 * Empty class with no members; it adds nothing beyond Object to any subclass.
 */
package com.torsavio.module.basecommon.event;

public class BaseEvent {
}
