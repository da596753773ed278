/*
 * Steps a cursor, starting before the first entry, through a URL list, stopping only at entries
 * that begin with http.
 */
package com.megvii.lv5;

import java.util.List;

public class UrlIterator {
    public List<String> urls;

    public int index = -1;

    public UrlIterator(List<String> urls) {
        this.urls = urls;
    }

    public boolean moveToNextHttp() {
        // Pre-increment moves past the current entry first; null entries are skipped.
        while (++index < urls.size()) {
            String u = urls.get(index);
            if (u != null && u.startsWith("http"))
                return true;
        }
        return false;
    }

    public String current() {
        if (index < 0 || index >= urls.size())
            return null;
        return urls.get(index);
    }
}
