/*
 * Builds the home screen: recent wallpapers, recent ringtones, wallpaper categories and a grid of
 * the most-viewed wallpapers, all filled from lists held by the MyApplication object. onCreateView
 * creates one ExoPlayer and its factories, wires the views and, when a network is available, calls
 * loadHomeApi, which copies and trims the lists and attaches the adapters. The player and its
 * factories go to RingtoneAdapter, and onPause stops that player and clears the ringtone's playing
 * state. The wallpaper, ringtone, popular and category lists are public static, so they outlive
 * any one fragment instance and can be reached from outside it.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter.AdapterWallpaper;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter.CategoriesAdapter;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter.RingtoneAdapter;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.interfaces.InterAdListener;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemCat;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemWallpaper;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.utils.Methods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentHome extends Fragment {

    /**
     * Assigned only in loadHomeApi, so it stays null when the fragment starts without a network
     * connection.
     */
    RingtoneAdapter adapterRingtone;
    /**
     * Wallpapers ordered by total views, highest first; loadHomeApi replaces it with a new list on
     * each run.
     */
    public static ArrayList<ItemWallpaper> arrayPopular;
    /**
     * Replaced by a new list in each onCreateView; ringtone clicks copy it into the application's
     * carry list, so the position sent to RingtoneSetActivity indexes this list.
     */
    public static ArrayList<ItemRingtone> arrayList_ringtone;
    private Handler mainHandler;
    /**
     * The player, factories, handler and meter below are built once per view in onCreateView and
     * passed unchanged to RingtoneAdapter; mediaSource is never assigned in this class, so the
     * adapter receives null for it.
     */
    private ExoTrackSelection.Factory trackSelectionFactory;
    private TrackSelector trackSelector;
    private LoadControl loadControl;
    private SimpleExoPlayer player;
    private RenderersFactory renderersFactory;
    private ExtractorsFactory extractorsFactory;
    private DataSource.Factory dataSourceFactory;
    private MediaSource mediaSource;
    private BandwidthMeter bandwidthMeter;
    public static ArrayList<ItemWallpaper> arrayList_wallpaper;
    /**
     * Unlike the other static lists, this one is created once and then cleared and refilled by
     * loadHomeApi rather than replaced.
     */
    public static ArrayList<ItemCat> arrayList_categories = new ArrayList<>();
    AdapterWallpaper adapterWallpaper, popularAdapter;
    TextView textView_empty_wall, textView_empty_ringtone;
    RecyclerView.RecycledViewPool pool;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager3;
    /**
     * Sets the popular grid's column count and caps each home list at spanCount * 10 items.
     */
    int spanCount;
    Methods methods;
    private NestedScrollView sv;
    ProgressDialog progressDialog;
    AppCompatButton button_wallmore, button_ringmore;
    RecyclerView rv_wall, rv_ringtone, rv_categories, rv_popular;

    public FragmentHome() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        renderersFactory = new DefaultRenderersFactory(getActivity());
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        loadControl = new DefaultLoadControl();
        // The player is built with the same track selector, load control and bandwidth meter that
        // are later handed to the ringtone adapter, so both share one playback setup.
        player = new SimpleExoPlayer.Builder(getActivity(), renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        dataSourceFactory = new DefaultDataSourceFactory(getActivity(), "ExoplayerDemo");
        extractorsFactory = new DefaultExtractorsFactory();
        mainHandler = new Handler();
        methods = new Methods(getActivity(), new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                // only ringtone clicks open the ringtone screen
                switch (type) {
                    case "ringtone": {
                        ((MyApplication) getActivity().getApplication()).carry.clear();
                        ((MyApplication) getActivity().getApplication()).carry.addAll(arrayList_ringtone);
                        Intent i = new Intent(getActivity(), RingtoneSetActivity.class);
                        i.putExtra("pos", position);
                        startActivity(i);
                        break;
                    }
                }
            }
        });

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        arrayList_wallpaper = new ArrayList<>();
        arrayList_ringtone = new ArrayList<>();

        textView_empty_wall = view.findViewById(R.id.tv_recent_empty_wall);
        textView_empty_ringtone = view.findViewById(R.id.tv_recent_empty_ringtone);
        button_wallmore = view.findViewById(R.id.button_more_wall);
        button_ringmore = view.findViewById(R.id.button_more_ring);

        sv = view.findViewById(R.id.nested_scroll);

        rv_wall = view.findViewById(R.id.rv_home_wallpaper);
        rv_ringtone = view.findViewById(R.id.rv_home_ringtone);
        rv_categories = view.findViewById(R.id.rv_home_categories);

        rv_popular = view.findViewById(R.id.rv_popular_wallpaper);
        // Disabling nested scrolling lets the enclosing NestedScrollView scroll the popular grid
        // along with the rest of the page.
        ViewCompat.setNestedScrollingEnabled(rv_popular, false);

        // The recent wallpaper, ringtone and popular lists draw view holders from one pool; the
        // categories list keeps its own.
        pool = new RecyclerView.RecycledViewPool();
        rv_wall.setRecycledViewPool(pool);
        rv_ringtone.setRecycledViewPool(pool);
        rv_popular.setRecycledViewPool(pool);

        // Each RecyclerView needs its own LayoutManager instance, so three are created for the
        // three horizontal rows.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        rv_wall.setLayoutManager(linearLayoutManager);
        rv_ringtone.setLayoutManager(linearLayoutManager2);
        rv_categories.setLayoutManager(linearLayoutManager3);

        // one grid column per 105dp of screen width
        spanCount = getResources().getConfiguration().screenWidthDp / 105;

        rv_wall.setHasFixedSize(true);
        rv_ringtone.setHasFixedSize(true);
        rv_categories.setHasFixedSize(true);

        // Without a network, loadHomeApi is skipped, so no adapter is attached and the lists stay
        // empty.
        if (methods.isNetworkAvailable()) {
            loadHomeApi();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        // Both "more" buttons start their screen through a PendingIntent with request code 0 and
        // no flags; a cancelled intent is only logged.
        button_wallmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PendingIntent pendingIntent;
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });

        button_ringmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PendingIntent pendingIntent;
                Intent intent = new Intent(getActivity(), RingtoneActivity.class);
                pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu in both callbacks removes any options items while this fragment is
        // shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Works on copies so that sorting tempListWall for the popular grid does not reorder the
     * application's own list.
     */
    private void loadHomeApi() {
        ArrayList<ItemWallpaper> tempListWall = new ArrayList<>();
        ArrayList<ItemRingtone> tempListRing = new ArrayList<>();

        // BURADAKİ VERİ ÇEKME İŞLEMLERİ
        arrayList_categories.clear();
        // Both branches copy the same three lists; only the older-platform branch catches an
        // exception from the copy, which can leave the lists partly filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tempListWall.addAll(((MyApplication) getActivity().getApplication()).arrayList_wall);
            tempListRing.addAll(((MyApplication) getActivity().getApplication()).arrayList_ring);
            arrayList_categories.addAll(((MyApplication) getActivity().getApplication()).arrayList_Wall_cat);
        } else {
            try {
                tempListWall.addAll(((MyApplication) getActivity().getApplication()).arrayList_wall);
                tempListRing.addAll(((MyApplication) getActivity().getApplication()).arrayList_ring);
                arrayList_categories.addAll(((MyApplication) getActivity().getApplication()).arrayList_Wall_cat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // With spanCount 3 (a 411dp-wide screen) this copies up to 30 wallpapers and 30
            // ringtones, each list as far as it goes. Below 105dp spanCount is 0 and nothing is
            // copied.
            for (int i = 0; i < (spanCount * 10); i++) {
                if (i < tempListWall.size()) arrayList_wallpaper.add(tempListWall.get(i));
                if (i < tempListRing.size()) arrayList_ringtone.add(tempListRing.get(i));
            }

            arrayPopular = new ArrayList<>();
            // Sorts descending by parsing getTotalViews as an integer, so "120" comes before "45".
            // A value that is not a number throws NumberFormatException and jumps to the catch
            // below; the recent lists are already filled by then and arrayPopular stays empty.
            Collections.sort(tempListWall, new Comparator<ItemWallpaper>() {
                public int compare(ItemWallpaper v1, ItemWallpaper v2) {
                    if (Integer.parseInt(v1.getTotalViews()) > Integer.parseInt(v2.getTotalViews())) {
                        return -1;
                    } else if (Integer.parseInt(v1.getTotalViews()) < Integer.parseInt(v2.getTotalViews())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // The popular grid is capped the same way as the recent rows, taking the top entries
            // after sorting.
            for (int i = 0; i < (spanCount * 10) && i < tempListWall.size(); i++) {
                arrayPopular.add(tempListWall.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The recent wallpaper row is attached before the null check, so it appears even if the
        // popular grid is not built.
        adapterWallpaper = new AdapterWallpaper(getActivity(), arrayList_wallpaper, false);
        rv_wall.setAdapter(adapterWallpaper);

        // arrayPopular is assigned above before anything there can throw
        if (arrayPopular == null) {
            return;
        }

        popularAdapter = new AdapterWallpaper(getActivity(), arrayPopular, true);
        rv_popular.setAdapter(popularAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
        // View type 0 takes one column and any other type spans the full row; with spanCount 3,
        // three type-0 items share a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (popularAdapter.getItemViewType(i) == 0) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });

        rv_popular.setLayoutManager(gridLayoutManager);
        rv_popular.setNestedScrollingEnabled(false);
        rv_popular.setRecycledViewPool(pool);

        // Shows the empty-state text instead of the row when no wallpapers were copied, and the
        // reverse otherwise.
        if (arrayList_wallpaper.size() == 0) {
            rv_wall.setVisibility(View.GONE);
            textView_empty_wall.setVisibility(View.VISIBLE);
        } else {
            rv_wall.setVisibility(View.VISIBLE);
            textView_empty_wall.setVisibility(View.GONE);
        }

        // Gets the same player and factories built in onCreateView, so playback started from a row
        // is the playback onPause stops.
        adapterRingtone = new RingtoneAdapter(arrayList_ringtone, getActivity(), player, mediaSource, trackSelectionFactory, dataSourceFactory, extractorsFactory, mainHandler, renderersFactory, bandwidthMeter, loadControl, trackSelector, -1, methods);
        rv_ringtone.setAdapter(adapterRingtone);

        CategoriesAdapter adapterCategory = new CategoriesAdapter(getActivity(), arrayList_categories);
        rv_categories.setAdapter(adapterCategory);

        // Same empty-state switch as for wallpapers, applied to the ringtone row.
        if (arrayList_ringtone.size() == 0) {
            rv_ringtone.setVisibility(View.GONE);
            textView_empty_ringtone.setVisibility(View.VISIBLE);
        } else {
            rv_ringtone.setVisibility(View.VISIBLE);
            textView_empty_ringtone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After stopping the player, the loop resets only the first ringtone flagged as playing or
        // preparing and then redraws all rows; any exception here is logged and swallowed.
        if (player != null) {
            try {
                player.stop();
                for (int i = 0 ; i < arrayList_ringtone.size(); i++) {
                    if (arrayList_ringtone.get(i).getPlaying() || arrayList_ringtone.get(i).getPreparing()) {
                        arrayList_ringtone.get(i).setPlaying(false);
                        arrayList_ringtone.get(i).setPreparing(false);
                        break;
                    }
                }
                adapterRingtone.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Redraws the recent wallpaper rows from the current list contents; it is skipped until
        // loadHomeApi has attached the adapter.
        if (adapterWallpaper != null) {
            adapterWallpaper.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Turns off nested scrolling on the activity's view with id nested_scroll, only on Lollipop
     * and later; any exception, such as from a null activity, is ignored.
     */
    private void disableCollapsing() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().findViewById(R.id.nested_scroll).setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of disableCollapsing, turning nested scrolling back on with the same platform check
     * and the same silent exception handling.
     */
    private void enableCollapsing() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().findViewById(R.id.nested_scroll).setNestedScrollingEnabled(true);
            }
        } catch (Exception e) {
        }
    }
}
