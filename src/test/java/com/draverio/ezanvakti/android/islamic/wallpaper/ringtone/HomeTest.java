package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final ItemRingtone ring0 = app.arrayList_ring.get(0), ring1 = app.arrayList_ring.get(1);
    private ActivityController<MainActivity> home;

    private Activity start() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    private static RecyclerView content(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static <A extends Activity> A next(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    // ExoPlayer's threads need the clock and real time to move: step both until done holds
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    // turns true once the list redraws a row while the ringtone is marked playing: a tone may end
    // within one step, so the playing mark alone can be missed
    private static boolean[] watch(RecyclerView list, ItemRingtone ringtone) {
        final boolean[] played = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                played[0] |= ringtone.getPlaying();
            }
        });
        return played;
    }

    private int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheBundledRowsAndPopularGrid() {
        Activity activity = start();
        assertEquals(5, count(activity, R.id.rv_home_wallpaper));
        assertEquals(3, count(activity, R.id.rv_home_ringtone));
        assertEquals(4, count(activity, R.id.rv_home_categories));
        assertEquals(5, count(activity, R.id.rv_popular_wallpaper));
        assertEquals("310", FragmentHome.arrayPopular.get(0).getTotalViews());
    }

    @Test
    public void eachListIsCappedAtSpanCountTimesTenByItsOwnLengthAndPopularGoesByViews() {
        for (int i = 0; i < 40; i++) {
            app.arrayList_wall.add(new ItemWallpaper("", String.valueOf(i)));
        }
        start(); // 320dp wide: spanCount 3
        assertEquals(30, FragmentHome.arrayList_wallpaper.size());
        assertEquals(3, FragmentHome.arrayList_ringtone.size());
        assertEquals(30, FragmentHome.arrayPopular.size());
        for (int i = 1; i < 30; i++) {
            assertTrue(Integer.parseInt(FragmentHome.arrayPopular.get(i - 1).getTotalViews())
                    > Integer.parseInt(FragmentHome.arrayPopular.get(i).getTotalViews()));
        }
        home.recreate();
        assertEquals(4, FragmentHome.arrayList_categories.size());
    }

    @Test
    public void emptyListsShowTheEmptyTexts() {
        app.arrayList_wall.clear();
        app.arrayList_ring.clear();
        Activity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recent_empty_wall).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recent_empty_ringtone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_home_ringtone).getVisibility());
    }

    @Test
    public void offlineHomeSaysSoAndLoadsNothing() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = start();
        assertEquals(app.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_home_wallpaper)).getAdapter());
    }

    @Test
    public void wallpapersMoreOpensEveryWallpaperInAGrid() {
        start().findViewById(R.id.button_more_wall).performClick();
        RecyclerView grid = content(next(WallpaperActivity.class));
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void ringtonesMoreOpensEveryRingtoneWithItsPreview() {
        start().findViewById(R.id.button_more_ring).performClick();
        RecyclerView list = content(next(RingtoneActivity.class));
        assertEquals(3, list.getAdapter().getItemCount());
        boolean[] played = watch(list, ring1);
        tap(list, 1, R.id.button_play);
        until(() -> played[0]);
    }

    @Test
    public void ringtoneRowOpensTheSetScreenWhichSetsTheRingtone() {
        tap(start().findViewById(R.id.rv_home_ringtone), 1, 0);
        Activity set = next(RingtoneSetActivity.class);
        set.findViewById(R.id.button_play).performClick();
        assertEquals(ring1.getUrl(), RingtoneManager.getActualDefaultRingtoneUri(set, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals(app.getString(R.string.ringtone_set), ShadowToast.getTextOfLatestToast());

        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        set.findViewById(R.id.button_play).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
    }

    @Test
    public void playControlPlaysToTheEndStopsOnASecondTapAndLeavingResetsIt() {
        RecyclerView list = start().findViewById(R.id.rv_home_ringtone);
        boolean[] played = watch(list, ring0);
        tap(list, 0, R.id.button_play);
        assertTrue(ring0.getPreparing());
        until(() -> played[0]);
        until(() -> !ring0.getPlaying()); // the tone's end clears the mark
        tap(list, 0, R.id.button_play);
        tap(list, 0, R.id.button_play);
        assertFalse(ring0.getPlaying() || ring0.getPreparing());
        tap(list, 0, R.id.button_play);
        home.pause();
        assertFalse(ring0.getPlaying() || ring0.getPreparing());
    }

    @Test
    public void anotherRowTakesThePlayerFromThePlayingOne() {
        RecyclerView list = start().findViewById(R.id.rv_home_ringtone);
        boolean[] played = watch(list, ring1);
        tap(list, 0, R.id.button_play);
        tap(list, 1, R.id.button_play);
        assertFalse(ring0.getPreparing());
        assertTrue(ring1.getPreparing());
        until(() -> played[0]);
    }

    @Test
    public void comingBackRedrawsTheWallpaperRow() {
        final boolean[] redrawn = {false};
        ((RecyclerView) start().findViewById(R.id.rv_home_wallpaper)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        redrawn[0] = true;
                    }
                });
        home.pause().resume();
        assertTrue(redrawn[0]);
    }
}
