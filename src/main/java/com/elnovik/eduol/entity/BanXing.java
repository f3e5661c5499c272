/*
 * A titled class type whose items Gson fills from a nested JSON array; the list is null when the
 * array is absent.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A class type with its items.
 */
public class BanXing implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }
}
