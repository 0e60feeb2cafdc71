/*
 * Shows each deck as one row: its cards joined by commas, and a stats line built from its elixir
 * and win-rate values. Rows are inflated once per view holder and refilled on bind from the
 * current list.
 */
package com.dallevio.apps.utilities.decksroyale.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.decksroyale.R;
import com.dallevio.apps.utilities.decksroyale.model.DecksModel;

import java.util.List;

public class RecyclerViewDecksFinderAdapter extends RecyclerView.Adapter<RecyclerViewDecksFinderAdapter.DeckViewHolder> {
    private List<DecksModel> decksList;
    private final Context context;

    public RecyclerViewDecksFinderAdapter(List<DecksModel> decksList, Context context) {
        this.decksList = decksList;
        this.context = context;
    }

    /**
     * Returns the live list, not a copy; tests read the shown decks through it.
     */
    public List<DecksModel> getDecksList() {
        return decksList;
    }

    /**
     * Only swaps the reference. No notify call is made here, so the caller must notify the
     * RecyclerView.
     */
    public void setDecksList(List<DecksModel> decksList) {
        this.decksList = decksList;
    }

    @Override
    public DeckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeckViewHolder(LayoutInflater.from(context).inflate(R.layout.row_deck, parent, false));
    }

    @Override
    public void onBindViewHolder(DeckViewHolder holder, int position) {
        DecksModel deck = decksList.get(position);
        // Cards ["Hare", "Toad", "Newt", "Bison"] become "Hare, Toad, Newt, Bison".
        holder.txtCards.setText(TextUtils.join(", ", deck.getCards()));
        // The deckStats format is filled with e first and wd second.
        holder.txtStats.setText(context.getString(R.string.deckStats, deck.getE(), deck.getWd()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null once the adapter is attached.
        return decksList.size();
    }

    /**
     * Caches the two text views so binding does no lookups.
     */
    static class DeckViewHolder extends RecyclerView.ViewHolder {
        final TextView txtCards;
        final TextView txtStats;

        DeckViewHolder(View itemView) {
            super(itemView);
            txtCards = itemView.findViewById(R.id.txtCards);
            txtStats = itemView.findViewById(R.id.txtStats);
        }
    }
}
