/*
 * Wires a three-card row holder to its row view. The constructor finds each required card and
 * image view and stores them on the holder. It also attaches a debouncing click listener to every
 * card that forwards to the matching tap handler. Unbind reverses this by nulling the holder's
 * fields and removing the three listeners, and it may run only once.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class PodcastsRecyclerViewAdapter$SortedViewHolder_ViewBinding implements Unbinder {
  private PodcastsRecyclerViewAdapter.SortedViewHolder target;

  /**
   * The card views are also kept here because unbind nulls the holder's fields before it removes
   * their click listeners.
   */
  private View clickableCard1;

  private View clickableCard2;

  private View clickableCard3;

  public PodcastsRecyclerViewAdapter$SortedViewHolder_ViewBinding(
      final PodcastsRecyclerViewAdapter.SortedViewHolder target, View source) {
    this.target = target;

    View view;
    // Each card is looked up once and used both as the typed field and as the click target; a
    // missing id throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.card_view1, "field 'cardView1' and method 'card1Tapped'");
    target.cardView1 = Utils.castView(view, R.id.card_view1, "field 'cardView1'", CardView.class);
    clickableCard1 = view;
    // Debouncing drops a repeat click that arrives before the main thread has run again after the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card1Tapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view2, "field 'cardView2' and method 'card2Tapped'");
    target.cardView2 = Utils.castView(view, R.id.card_view2, "field 'cardView2'", CardView.class);
    clickableCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card2Tapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view3, "field 'cardView3' and method 'card3Tapped'");
    target.cardView3 = Utils.castView(view, R.id.card_view3, "field 'cardView3'", CardView.class);
    clickableCard3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card3Tapped();
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
  }

  @Override
  public void unbind() {
    PodcastsRecyclerViewAdapter.SortedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView1 = null;
    target.cardView2 = null;
    target.cardView3 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;

    // Clearing the listeners stops the views from calling into the released holder.
    clickableCard1.setOnClickListener(null);
    clickableCard1 = null;
    clickableCard2.setOnClickListener(null);
    clickableCard2 = null;
    clickableCard3.setOnClickListener(null);
    clickableCard3 = null;
  }
}
