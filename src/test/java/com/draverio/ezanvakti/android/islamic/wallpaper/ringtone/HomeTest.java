/*
 * Robolectric tests of the home screen and the screens it opens, run against the catalogue
 * MyApplication loads; the assertions expect four wallpapers, three ringtones and four categories.
 * Robolectric gives each test a fresh application, so a test that clears or extends its lists
 * leaves the others unchanged. Each test builds MainActivity with start, finds lists with rv and
 * count, follows started screens with next and clicks rows or buttons with tap. Playback tests
 * wait for the real player with until and record adapter redraws with watch.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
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

    /**
     * Fields are set per test instance, after Robolectric has created the application and loaded
     * the catalogue.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Keeping the item objects lets tests read the flags RingtoneAdapter sets on these same
     * objects.
     */
    private final ItemRingtone ring0 = app.arrayList_ring.get(0), ring1 = app.arrayList_ring.get(1);
    private ActivityController<MainActivity> home;

    /**
     * setup runs create, start, postCreate, resume and visible. The controller is kept so tests
     * can later pause, resume or recreate the home.
     */
    private Activity start() {
        return (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    private static RecyclerView rv(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Screens that use a RecyclerView as their content view have it as the first child of
        // android.R.id.content; any other id names the RecyclerView itself.
        return (RecyclerView) (id == android.R.id.content ? ((ViewGroup) view).getChildAt(0) : view);
    }

    private static int count(Activity activity, int id) {
        return rv(activity, id).getAdapter().getItemCount();
    }

    private Activity next(Class<? extends Activity> type) {
        // Takes the next intent recorded as started, checks that it targets the expected class,
        // and builds that activity from the same intent so extras such as pos arrive.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(RecyclerView list, int row, int id) {
        // Only rows already laid out have a holder. An id of 0 clicks the whole row, which fires
        // the row listener rather than a button.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    // true once the list is redrawn while seen holds (a tone can end within one step)
    private static boolean[] watch(RecyclerView list, BooleanSupplier seen) {
        // A one-element array lets the anonymous observer store a result that the caller can read.
        boolean[] redrawn = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // |= keeps a true once seen, so a later redraw while seen is false cannot clear
                // it.
                redrawn[0] |= seen.getAsBoolean();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // notifyItemChanged arrives as a range change, so it goes through the same check.
                onChanged();
            }
        });
        return redrawn;
    }

    // ExoPlayer's threads need both the clock and real time to move
    private static void until(BooleanSupplier done) {
        // At most 2000 rounds of 10ms looper time plus 5ms of real sleep, about 10 seconds of wall
        // time, before the final assert fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeShowsTheBundledRowsAndPopularGrid() {
        // The counts expect the bundled catalogue, and the popular list is expected to start with
        // the entry viewed 310 times.
        Activity a = start();
        assertEquals(4, count(a, R.id.rv_home_wallpaper));
        assertEquals(3, count(a, R.id.rv_home_ringtone));
        assertEquals(4, count(a, R.id.rv_home_categories));
        assertEquals(4, count(a, R.id.rv_popular_wallpaper));
        assertEquals("310", FragmentHome.arrayPopular.get(0).getTotalViews());
    }

    @Test
    public void listsAreCappedAtSpanCountTimesTenAndPopularGoesByViews() {
        for (int i = 0; i < 40; i++) {
            // Each added wallpaper has an empty image and a view count from 0 to 39.
            app.arrayList_wall.add(new ItemWallpaper("", "" + i));
        }
        start(); // 320dp wide: spanCount 3
        // With the 4 bundled wallpapers plus these 40, both lists are expected to stop at 3
        // columns × 10 = 30 entries.
        assertEquals(30, FragmentHome.arrayList_wallpaper.size());
        assertEquals(30, FragmentHome.arrayPopular.size());
        // An expected 30th entry of "14" means the added items 39 down to 14, which is 26 of them,
        // fill the top 30 in descending order, leaving 4 places for higher counts.
        assertEquals("14", FragmentHome.arrayPopular.get(29).getTotalViews());
        // recreate rebuilds the activity; the category list is expected to be refilled to 4, not
        // doubled to 8.
        home.recreate();
        assertEquals(4, FragmentHome.arrayList_categories.size());
    }

    @Test
    public void emptyListsShowTheEmptyTexts() {
        // The lists are cleared before start, so the home is built from empty lists.
        app.arrayList_wall.clear();
        app.arrayList_ring.clear();
        Activity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_recent_empty_wall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_recent_empty_ringtone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_home_ringtone).getVisibility());
    }

    @Test
    public void offlineHomeSaysSoAndLoadsNothing() {
        // A null active network is what isNetworkAvailable treats as offline. The home is then
        // expected to show the not-connected toast and attach no adapter.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity a = start();
        assertEquals(app.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        assertNull(rv(a, R.id.rv_home_wallpaper).getAdapter());
    }

    @Test
    public void wallpapersMoreOpensEveryWallpaperInAGrid() {
        start().findViewById(R.id.button_more_wall).performClick();
        Activity a = next(WallpaperActivity.class);
        // The 320dp test screen gives 320 / 105 = 3 grid columns.
        assertEquals(4, count(a, android.R.id.content));
        assertEquals(3, ((GridLayoutManager) rv(a, android.R.id.content).getLayoutManager()).getSpanCount());
    }

    @Test
    public void ringtonesMoreOpensEveryRingtoneWithItsPreview() {
        start().findViewById(R.id.button_more_ring).performClick();
        RecyclerView list = rv(next(RingtoneActivity.class), android.R.id.content);
        assertEquals(3, list.getAdapter().getItemCount());
        // The play tap only starts preparing, which is checked at once without waiting for the
        // player.
        tap(list, 1, R.id.button_play);
        assertTrue(ring1.getPreparing());
    }

    @Test
    public void ringtoneRowOpensTheSetScreenWhichSetsItOrAsksForTheRight() {
        // An id of 0 clicks row 1 itself, which goes through Methods.showInter to
        // RingtoneSetActivity with position 1.
        tap(rv(start(), R.id.rv_home_ringtone), 1, 0);
        Activity set = next(RingtoneSetActivity.class);
        set.findViewById(R.id.button_play).performClick();
        // The first tap is expected to find the permission granted and store row 1's url as the
        // default ringtone.
        assertEquals(ring1.getUrl(), RingtoneManager.getActualDefaultRingtoneUri(set, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals(app.getString(R.string.ringtone_set), ShadowToast.getTextOfLatestToast());

        // Denying the write-settings app op makes canWrite false, so the next tap is expected to
        // open the permission screen instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        set.findViewById(R.id.button_play).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
    }

    @Test
    public void playControlPlaysToTheEndStopsOnASecondTapAndLeavingResetsIt() {
        RecyclerView list = rv(start(), R.id.rv_home_ringtone);
        // Records whether any redraw happened while row 0 was marked playing, because the short
        // tone may end before the test can look.
        boolean[] played = watch(list, ring0::getPlaying);
        tap(list, 0, R.id.button_play);
        until(() -> played[0]);
        until(() -> !ring0.getPlaying()); // the tone's end clears the mark
        // Row 0 is idle again, so this tap starts it anew; tapping row 1 then stops row 0 before
        // starting row 1.
        tap(list, 0, R.id.button_play);
        tap(list, 1, R.id.button_play); // another row takes the player
        assertFalse(ring0.getPreparing());
        // A second tap on the row being loaded only stops it.
        tap(list, 1, R.id.button_play);
        assertFalse(ring1.getPreparing());
        // Row 0 starts preparing; pausing the home is expected to stop it and clear both flags.
        tap(list, 0, R.id.button_play);
        home.pause();
        assertFalse(ring0.getPlaying() || ring0.getPreparing());
    }

    @Test
    public void comingBackRedrawsTheWallpaperRow() {
        // The seen check always returns true, so any redraw counts; pausing and then resuming is
        // expected to notify the wallpaper row's adapter.
        boolean[] redrawn = watch(rv(start(), R.id.rv_home_wallpaper), () -> true);
        home.pause().resume();
        assertTrue(redrawn[0]);
    }
}
