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
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.interfaces.InterAdListener;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.utils.Methods;

import java.util.ArrayList;

public class RingtoneActivity extends AppCompatActivity {

    private SimpleExoPlayer player;
    private RingtoneAdapter adapterRingtone;
    private ArrayList<ItemRingtone> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MyApplication app = (MyApplication) getApplication();
        arrayList = app.arrayList_ring;
        // the builder's defaults are the parts that FragmentHome puts together by hand
        player = new SimpleExoPlayer.Builder(this).build();
        Methods methods = new Methods(this, new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                app.carry.clear();
                app.carry.addAll(arrayList);
                startActivity(new Intent(RingtoneActivity.this, RingtoneSetActivity.class).putExtra("pos", position));
            }
        });
        adapterRingtone = new RingtoneAdapter(arrayList, this, player, null, null, new DefaultDataSourceFactory(this, "ExoplayerDemo"),
                new DefaultExtractorsFactory(), null, null, null, null, null, -1, methods);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterRingtone);
        setContentView(recyclerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // as on the home: the player stops and the row it played is reset
        player.stop();
        for (ItemRingtone item : arrayList) {
            item.setPlaying(false);
            item.setPreparing(false);
        }
        adapterRingtone.notifyDataSetChanged();
    }
}
