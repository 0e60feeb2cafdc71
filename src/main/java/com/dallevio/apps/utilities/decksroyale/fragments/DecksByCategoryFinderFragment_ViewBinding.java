/*
 * Wires each @BindView field of DecksByCategoryFinderFragment to its view from the inflated
 * layout, and clears those fields on unbind. The constructor looks up each view by id and requires
 * the expected type. unbind nulls the fragment's fields and may run only once per binding.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.decksroyale.R;

public class DecksByCategoryFinderFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is how a second unbind is
   * detected.
   */
  private DecksByCategoryFinderFragment target;

  @UiThread
  public DecksByCategoryFinderFragment_ViewBinding(DecksByCategoryFinderFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field, if the id is missing from the
    // layout or the view has another type, so a layout change breaks binding immediately rather
    // than later.
    target.rvDecks = Utils.findRequiredViewAsType(source, R.id.rvDecks, "field 'rvDecks'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
    target.filters = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filters'", RadioGroup.class);
    target.elixir = Utils.findRequiredViewAsType(source, R.id.elixir, "field 'elixir'", RadioButton.class);
    target.winrate = Utils.findRequiredViewAsType(source, R.id.winrate, "field 'winrate'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecksByCategoryFinderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment's pending callbacks see null views and skip their UI
    // work.
    target.rvDecks = null;
    target.scroll = null;
    target.swipyrefreshlayout = null;
    target.filters = null;
    target.elixir = null;
    target.winrate = null;
  }
}
