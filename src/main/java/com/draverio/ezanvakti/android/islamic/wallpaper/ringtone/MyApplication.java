/*
 * Loads the bundled catalogue once per process. onCreate reads the raw data resource as one UTF-8
 * string, parses it as JSON and fills the wallpaper, ringtone and category lists. The screens and
 * adapters then read these lists through the Application object. carry is a separate list:
 * RingtoneActivity refills it before starting RingtoneSetActivity, which indexes into it by the
 * passed position.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemCat;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemWallpaper;

import java.util.ArrayList;
import java.util.Scanner;

public class MyApplication extends Application {

    public ArrayList<ItemWallpaper> arrayList_wall = new ArrayList<>();
    public ArrayList<ItemRingtone> arrayList_ring = new ArrayList<>();
    public ArrayList<ItemCat> arrayList_Wall_cat = new ArrayList<>();
    // the ringtone list that a screen hands to RingtoneSetActivity
    public ArrayList<ItemRingtone> carry = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.data), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token. An empty resource makes next() throw NoSuchElementException.
            JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
            JSONArray array = data.getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A wallpaper object without an image or views key throws JSONException, which
                // ends startup below.
                arrayList_wall.add(new ItemWallpaper(o.getString("image"), o.getString("views")));
            }
            array = data.getJSONArray("ringtones");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                arrayList_ring.add(new ItemRingtone(o.getString("name"), o.getString("url")));
            }
            array = data.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                // Categories are plain strings in the array, not objects.
                arrayList_Wall_cat.add(new ItemCat(array.getString(i)));
            }
        } catch (JSONException e) {
            // A malformed or incomplete catalogue crashes the process at startup instead of
            // letting it run with partly filled lists.
            throw new IllegalStateException(e);
        }
    }
}
