/*
 * Points at the "decks" node of the default Firebase Realtime Database; getDecksByCategory returns
 * the child named by the number, so category 2 is decks/2.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseHelper {
    private final DatabaseReference decks = FirebaseDatabase.getInstance().getReference("decks");

    public DatabaseReference getDecksByCategory(int category) {
        return decks.child(String.valueOf(category));
    }
}
