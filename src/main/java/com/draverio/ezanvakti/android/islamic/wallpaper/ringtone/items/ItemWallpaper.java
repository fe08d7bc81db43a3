/*
 * Wallpaper entry that cannot change: an image URI string and the view count, kept as text as read
 * from the catalogue.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items;

public class ItemWallpaper {

    private final String image, totalViews;

    public ItemWallpaper(String image, String totalViews) {
        this.image = image;
        this.totalViews = totalViews;
    }

    public String getImage() {
        return image;
    }

    public String getTotalViews() {
        return totalViews;
    }
}
