/*
 * Lists ringtones, each with a play/stop button, and previews one at a time on a shared
 * SimpleExoPlayer. The playing index and each item's preparing and playing flags hold the state. A
 * tap marks the row preparing, and the player's ready event turns it to playing. stop, the tone's
 * end or a player error clears both flags and resets the index to -1. Clicks on a row outside its
 * button go to Methods.showInter with the row position, and the host screen calls stop when it
 * pauses.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.R;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.utils.Methods;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.MyViewHolder> {

    private final ArrayList<ItemRingtone> arrayList;
    private final Context context;
    private final SimpleExoPlayer player;
    private final ProgressiveMediaSource.Factory mediaSourceFactory;
    private final Methods methods;
    // the row whose ringtone is on the player, -1 for none
    private int playing;

    public RingtoneAdapter(ArrayList<ItemRingtone> arrayList, Context context, SimpleExoPlayer player, MediaSource mediaSource,
                           ExoTrackSelection.Factory trackSelectionFactory, DataSource.Factory dataSourceFactory,
                           ExtractorsFactory extractorsFactory, Handler mainHandler, RenderersFactory renderersFactory,
                           BandwidthMeter bandwidthMeter, LoadControl loadControl, TrackSelector trackSelector, int playingPos,
                           Methods methods) {
        this.arrayList = arrayList;
        this.context = context;
        this.player = player;
        // Each tap builds a new media source from this one factory, which combines the given data
        // source and extractor factories.
        this.mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
        // A playingPos of -1 means no row starts out marked.
        this.playing = playingPos;
        this.methods = methods;
        // Player state drives the row flags: a row moves from preparing to playing only when the
        // player reports ready.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The playing >= 0 check guards the list lookup when no row owns the player.
                if (state == Player.STATE_READY && playing >= 0) {
                    arrayList.get(playing).setPreparing(false);
                    arrayList.get(playing).setPlaying(true);
                    notifyItemChanged(playing);
                } else if (state == Player.STATE_ENDED) {
                    // A tone that plays to its end is handled like a stop, so its button reads
                    // play again.
                    stop();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any load or playback error resets the row rather than leaving it marked as
                // preparing.
                stop();
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        Button button_play;

        MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_ring_name);
            button_play = view.findViewById(R.id.button_play);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone, parent, false));
        // The position is read at click time, not bind time, so a row that has moved still reports
        // its current index.
        holder.itemView.setOnClickListener(view -> methods.showInter(holder.getAdapterPosition(), "ringtone"));
        holder.button_play.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            ItemRingtone item = arrayList.get(position);
            // Read before stop, because stop clears the flags. A row that was preparing or playing
            // is only switched off; any other row starts after the current preview is stopped. For
            // example, tapping row 1 while row 0 plays stops row 0 and starts row 1, and tapping
            // row 1 again only stops it.
            boolean active = item.getPlaying() || item.getPreparing();
            stop();
            if (!active) {
                // The index is set before prepare so that the ready event finds this row.
                playing = position;
                item.setPreparing(true);
                // Redraws the button as stop at once, before the media is ready.
                notifyItemChanged(position);
                player.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(item.getUrl())));
                player.prepare();
                player.play();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ItemRingtone item = arrayList.get(position);
        holder.textView.setText(item.getName());
        // A preparing row already shows stop, so a second tap during loading cancels it.
        holder.button_play.setText(item.getPlaying() || item.getPreparing() ? R.string.stop : R.string.play);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1; // not AdapterWallpaper's 0: the home's lists share one RecycledViewPool
    }

    /**
     * Stops the player and clears the marked row. When the index is already -1, it only stops the
     * player, so repeated calls leave the list untouched.
     */
    public void stop() {
        player.stop();
        if (playing >= 0) {
            arrayList.get(playing).setPlaying(false);
            arrayList.get(playing).setPreparing(false);
            notifyItemChanged(playing);
            playing = -1;
        }
    }
}
