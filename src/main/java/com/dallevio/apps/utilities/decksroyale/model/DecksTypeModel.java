/*
 * Pages decks out of the database five at a time and turns each child snapshot into a DecksModel
 * for the caller's listener.
 */
package com.dallevio.apps.utilities.decksroyale.model;

import android.content.Context;
import android.util.Log;

import com.dallevio.apps.utilities.decksroyale.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.decksroyale.interfaces.DecksByIdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class DecksTypeModel {
    private static final int PAGE_SIZE = 5;

    /**
     * Hands the listener the page after the last one loaded (position kept in SingletonInAppBilling),
     * ordered by filterType, of the query or else the category's decks; null with no FirebaseHelper.
     */
    public static void getDecksById(Context context, final DecksByIdListener listener, FirebaseHelper firebaseHelper,
                                    int category, String filterType, Query query) {
        // Without a helper, the listener gets null and the paging count is left as it is.
        if (firebaseHelper == null) {
            listener.getDecksById(null);
            return;
        }
        // Read once before the asynchronous query, so the skip and the new count use the same
        // base.
        final int loaded = SingletonInAppBilling.Instance().getDecksLoaded();
        if (query == null) query = firebaseHelper.getDecksByCategory(category);
        // The query fetches everything up to the end of the next page, and the callback drops the
        // start. With 5 already loaded it asks for the first 10 and keeps positions 5 to 9.
        query.orderByChild(filterType).limitToFirst(loaded + PAGE_SIZE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<DecksModel> decks = new ArrayList<>();
                int position = 0;
                for (DataSnapshot deck : snapshot.getChildren()) {
                    // position counts every child, skipped ones included.
                    if (position++ < loaded) continue;
                    List<String> cards = new ArrayList<>();
                    for (DataSnapshot card : deck.child("cards").getChildren()) cards.add(String.valueOf(card.getValue()));
                    // e and wd must be stored as numbers; any Number type is accepted and widened
                    // to double.
                    decks.add(new DecksModel(cards, ((Number) deck.child("e").getValue()).doubleValue(),
                            ((Number) deck.child("wd").getValue()).doubleValue()));
                }
                // Advances by what actually arrived: with 7 decks in all, the second page holds 2
                // and the count becomes 7.
                SingletonInAppBilling.Instance().setDecksLoaded(loaded + decks.size());
                listener.getDecksById(decks);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Cancellation only logs; the listener is not called.
                Log.w("Decks", "load cancelled");
            }
        });
    }
}
