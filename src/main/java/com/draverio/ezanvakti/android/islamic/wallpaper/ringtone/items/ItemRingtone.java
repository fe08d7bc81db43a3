/*
 * Ringtone entry with a fixed name and url, plus two flags that RingtoneAdapter sets while the
 * preview loads or plays; both start false. The application's list and carry hold the same
 * objects, so every list built from them sees the same flags.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items;

public class ItemRingtone {

    private final String name, url;
    private boolean playing, preparing;

    public ItemRingtone(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getPreparing() {
        return preparing;
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }
}
