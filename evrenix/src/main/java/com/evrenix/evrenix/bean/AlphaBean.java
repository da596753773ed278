/*
 * Serializable list item exposing a display name and its stored pinyin syllables.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

public interface AlphaBean extends Serializable {

    String[] getPinYin();

    void setPinYin(String[] pinyin);

    String getShowName();
}
