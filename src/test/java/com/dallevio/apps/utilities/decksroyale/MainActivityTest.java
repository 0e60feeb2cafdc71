/*
 * Robolectric tests of MainActivity's start, menu and banner, plus helpers that the fragment tests
 * reuse. launch and idle drive the activity and the main looper, and shownDecks reads the first
 * card of each deck held by the list's adapter. Expected deck names depend on the data the
 * database returns when the tests run.
 */
package com.dallevio.apps.utilities.decksroyale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.decksroyale.adapters.RecyclerViewDecksFinderAdapter;
import com.dallevio.apps.utilities.decksroyale.model.DecksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * First card of each deck on category 0's first page, in elixir order; several tests compare
     * against it.
     */
    public static final List<String> FIRST_PAGE_BY_ELIXIR = List.of("Hare", "Fox", "Lark", "Swan", "Crab");

    public static MainActivity launch() {
        // setup runs the activity through resume and visible; idle then runs the queued fragment
        // commit and load callbacks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static List<String> shownDecks(MainActivity activity) {
        List<String> decks = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rvDecks);
        for (DecksModel deck : ((RecyclerViewDecksFinderAdapter) list.getAdapter()).getDecksList()) {
            // Each deck is identified by its first card only.
            decks.add(deck.getCards().get(0));
        }
        return decks;
    }

    @Test
    public void startShowsTheFirstPageOfCategoryZeroByElixir() {
        MainActivity activity = launch();

        assertEquals(FIRST_PAGE_BY_ELIXIR, shownDecks(activity));
        View row = ((RecyclerView) activity.findViewById(R.id.rvDecks)).getChildAt(0);
        // The first row shows all four cards of the first deck, joined with commas.
        assertEquals("Hare, Toad, Newt, Bison", ((TextView) row.findViewById(R.id.txtCards)).getText().toString());
        // Once the load has been delivered, the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void menuOpensAnotherCategoryThenDonate() {
        MainActivity activity = launch();
        Menu menu = new RoboMenu(activity);
        // Fills a fake menu so items can be picked by index: 0 and 1 are categories, 2 is Donate.
        activity.onCreateOptionsMenu(menu);

        activity.onOptionsItemSelected(menu.getItem(1));
        idle();
        // Category 1 holds only two decks, so its first page is short.
        assertEquals(List.of("Fir", "Oak"), shownDecks(activity));
        assertEquals("Donate", menu.getItem(2).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(2));
        idle();
        assertEquals("$0.99", text(activity, R.id.txtPriceCandy));
    }

    @Test
    public void startHidesTheBannerWhenADonationIsStored() {
        // Written before launch with commit, which is synchronous, so onCreate finds the key and
        // hides the banner.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("purchaseOrder", "stored").commit();

        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
    }
}
