/*
 * Callback for a list click, giving the row position and a type string such as "ringtone".
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.interfaces;

public interface InterAdListener {
    void onClick(int position, String type);
}
