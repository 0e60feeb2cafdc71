/*
 * Binds DonateFragment's three price labels and three cards from the inflated layout, and sends
 * clicks on each card to the fragment's onViewClicked. The constructor assigns the fields and
 * installs the click listeners. unbind nulls the fields and detaches those listeners, and may run
 * only once.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.decksroyale.R;

public class DonateFragment_ViewBinding implements Unbinder {
  private DonateFragment target;

  /**
   * The raw card views are kept so unbind can remove the click listeners it installed.
   */
  private View cardCandyView;
  private View cardFoodView;
  private View cardDinnerView;

  @UiThread
  public DonateFragment_ViewBinding(final DonateFragment target, View source) {
    this.target = target;

    View view;
    target.txtPriceCandy = Utils.findRequiredViewAsType(source, R.id.txtPriceCandy, "field 'txtPriceCandy'", TextView.class);
    target.txtPriceFood = Utils.findRequiredViewAsType(source, R.id.txtPriceFood, "field 'txtPriceFood'", TextView.class);
    target.txtPriceDinner = Utils.findRequiredViewAsType(source, R.id.txtPriceDinner, "field 'txtPriceDinner'", TextView.class);
    // Looked up as a plain View first so the same reference can receive the listener; castView
    // then checks it is a LinearLayout before it is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.cardCandy, "field 'cardCandy' and method 'onViewClicked'");
    target.cardCandy = Utils.castView(view, R.id.cardCandy, "field 'cardCandy'", LinearLayout.class);
    cardCandyView = view;
    // ButterKnife's debouncing listener drops further clicks on bound views until the first has
    // been handled, so a double tap starts at most one purchase launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three cards share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFood, "field 'cardFood' and method 'onViewClicked'");
    target.cardFood = Utils.castView(view, R.id.cardFood, "field 'cardFood'", LinearLayout.class);
    cardFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDinner, "field 'cardDinner' and method 'onViewClicked'");
    target.cardDinner = Utils.castView(view, R.id.cardDinner, "field 'cardDinner'", LinearLayout.class);
    cardDinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPriceCandy = null;
    target.txtPriceFood = null;
    target.txtPriceDinner = null;
    target.cardCandy = null;
    target.cardFood = null;
    target.cardDinner = null;

    // Removing the listeners stops the views from holding a reference back to the fragment through
    // the binding.
    cardCandyView.setOnClickListener(null);
    cardCandyView = null;
    cardFoodView.setOnClickListener(null);
    cardFoodView = null;
    cardDinnerView.setOnClickListener(null);
    cardDinnerView = null;
  }
}
