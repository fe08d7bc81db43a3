/*
 * Shows every bundled wallpaper in a full-screen grid. AdapterWallpaper runs in grid mode, so each
 * image fills its column.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter.AdapterWallpaper;

public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        // One column per whole 105dp of screen width, rounded down: a 320dp screen gives 320 / 105
        // = 3 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getConfiguration().screenWidthDp / 105));
        recyclerView.setAdapter(new AdapterWallpaper(this, ((MyApplication) getApplication()).arrayList_wall, true));
        setContentView(recyclerView);
    }
}
