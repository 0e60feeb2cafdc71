/*
 * Robolectric tests of the deck list fragment inside MainActivity: paging, refresh and filter
 * clicks, leaving the fragment mid-load, and starting with no network. Swipes are simulated by
 * calling the refresh layout's listener directly, and idle runs the queued loads.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.FIRST_PAGE_BY_ELIXIR;
import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.idle;
import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.launch;
import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.shownDecks;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.decksroyale.MainActivity;
import com.dallevio.apps.utilities.decksroyale.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecksByCategoryFinderFragmentTest {
    /**
     * Marks the layout as refreshing and calls its private mListener by reflection, as a swipe in
     * that direction would.
     */
    private static SwipyRefreshLayout pull(MainActivity activity, SwipyRefreshLayoutDirection direction) {
        SwipyRefreshLayout layout = activity.findViewById(R.id.swipyrefreshlayout);
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh(direction);
        return layout;
    }

    @Test
    public void winRateReloadsTheFirstPageByWd() {
        MainActivity activity = launch();
        // The bottom pull loads the second page first, so the filter click below must start over
        // from the first page.
        pull(activity, SwipyRefreshLayoutDirection.BOTTOM);
        idle();

        activity.findViewById(R.id.winrate).performClick();
        idle();
        // Win-rate order gives a different first five decks.
        assertEquals(List.of("Dove", "Wren", "Crab", "Swan", "Fox"), shownDecks(activity));
        activity.findViewById(R.id.elixir).performClick();
        idle();
        assertEquals(FIRST_PAGE_BY_ELIXIR, shownDecks(activity));
    }

    @Test
    public void bottomPullAppendsThenTopPullShowsTheFirstPageAgain() {
        MainActivity activity = launch();

        pull(activity, SwipyRefreshLayoutDirection.BOTTOM);
        idle();
        // The bottom pull appends the two remaining decks to the first five, for seven in all.
        assertEquals(List.of("Hare", "Fox", "Lark", "Swan", "Crab", "Dove", "Wren"), shownDecks(activity));
        SwipyRefreshLayout layout = pull(activity, SwipyRefreshLayoutDirection.TOP);
        // The top pull shows the loading dialog at once, before the looper runs the reload.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals(FIRST_PAGE_BY_ELIXIR, shownDecks(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Refreshing stays on after the reload and clears only after three seconds of looper time.
        assertTrue(layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(layout.isRefreshing());
        // Another top pull, then detaching the fragment before its load runs; idle must deliver
        // that load without a crash.
        pull(activity, SwipyRefreshLayoutDirection.TOP);
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().detach(manager.findFragmentById(R.id.container)).commitNow();
        idle();
    }

    @Test
    public void leavingBeforeTheFirstLoadOrPullingAfterAnEmptyOneLeavesNoCrashOrDialog() {
        // The looper is not run before the detach below, so the first fragment's queued work is
        // still pending at that point.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        DecksByCategoryFinderFragment empty = DecksByCategoryFinderFragment.newInstance(null, null);
        // Category 2 gives an empty load, after which a top pull must leave no dialog showing.
        empty.setCategorySelected(2);
        manager.beginTransaction().detach(manager.findFragmentById(R.id.container)).add(R.id.container, empty).commitNow();
        idle();
        pull(activity, SwipyRefreshLayoutDirection.TOP);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNetworkAtStartTellsTheUserAndListsNothing() {
        // No active network before launch, so MainActivity leaves firebaseHelper null.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity activity = launch();

        assertNull(activity.getFirebaseHelper());
        // The user sees the no-internet toast, no adapter is set, and the loading dialog is
        // hidden.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvDecks)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
