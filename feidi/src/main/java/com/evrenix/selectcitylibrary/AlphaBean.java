/*
 * Serializable list item exposing a display name, a phone, and settable per-character pinyin
 * syllables.
 */
package com.evrenix.selectcitylibrary;

import java.io.Serializable;

public interface AlphaBean extends Serializable {
    String getShowName();
    String getShowPhone();

    void setPinYin(String[] str);
    String[] getPinYin();
}
