/*
 * Gson fills one page of a paged list: its items in data and, in current_page and last_page, where
 * this page stands among all pages.
 */
package com.fenmevan.provider.entityProvider;

import java.util.List;

/** One page of a list. */
public class BasePage<T> {
    private int current_page;
    private int last_page;
    private List<T> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<T> getData() {
        return data;
    }
}
