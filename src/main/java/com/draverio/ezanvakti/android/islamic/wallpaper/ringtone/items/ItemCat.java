/*
 * Holds one category name from the catalogue's categories array; it cannot change.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items;

public class ItemCat {

    private final String name;

    public ItemCat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
