/*
 * Receives one page of decks, or null when no database helper exists.
 */
package com.dallevio.apps.utilities.decksroyale.interfaces;

import com.dallevio.apps.utilities.decksroyale.model.DecksModel;

import java.util.List;

public interface DecksByIdListener {
    void getDecksById(List<DecksModel> decks);
}
