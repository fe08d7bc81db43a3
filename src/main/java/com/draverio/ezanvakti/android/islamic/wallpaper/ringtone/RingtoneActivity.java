/*
 * Shows every bundled ringtone in a full-screen vertical list with preview playback. Tapping a row
 * copies the whole ringtone list into the application's carry list and opens RingtoneSetActivity
 * with that row's position, so the position indexes the same order there. RingtoneAdapter handles
 * the play button, and pausing the screen stops any preview.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter.RingtoneAdapter;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.utils.Methods;

public class RingtoneActivity extends AppCompatActivity {

    private RingtoneAdapter adapterRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication app = (MyApplication) getApplication();
        // The row click reaches this lambda through Methods.showInter; the type argument is not
        // used here.
        Methods methods = new Methods(this, (position, type) -> {
            // Clearing first keeps carry equal to the ringtone list rather than appended to an
            // earlier copy, so the passed position points at the tapped ringtone.
            app.carry.clear();
            app.carry.addAll(app.arrayList_ring);
            startActivity(new Intent(this, RingtoneSetActivity.class).putExtra("pos", position));
        });
        // its own player: the builder's defaults are the parts that FragmentHome puts together by hand
        adapterRingtone = new RingtoneAdapter(app.arrayList_ring, this, new SimpleExoPlayer.Builder(this).build(), null, null,
                new DefaultDataSourceFactory(this, "ExoplayerDemo"), new DefaultExtractorsFactory(), null, null, null, null, null, -1, methods);

        // The list is the whole content view, so HomeTest finds it as the first child of
        // android.R.id.content.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterRingtone);
        setContentView(recyclerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // as on the home: the player stops and the row it played is reset
        adapterRingtone.stop();
    }
}
