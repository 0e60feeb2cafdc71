package com.dallevio.apps.utilities.decksroyale.model;

import java.util.List;

/** One deck: its cards, average elixir "e" and win rate "wd". */
public class DecksModel {
    private final List<String> cards;
    private final double e;
    private final double wd;

    public DecksModel(List<String> cards, double e, double wd) {
        this.cards = cards;
        this.e = e;
        this.wd = wd;
    }

    public List<String> getCards() {
        return cards;
    }

    public double getE() {
        return e;
    }

    public double getWd() {
        return wd;
    }
}
