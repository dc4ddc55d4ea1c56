/*
 * Connects PodcastsFragment to its layout. It finds the card list, the floating action button and
 * the no-content view, and sends button clicks to submit(). unbind undoes the constructor's work
 * and may be called only once per binding.
 */
package com.quasario.podbyte.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quasario.podbyte.R;

public class PodcastsFragment_ViewBinding implements Unbinder {
  private PodcastsFragment target;

  /**
   * Holds the button separately because unbind nulls target.fab before it removes the click
   * listener.
   */
  private View fabView;

  public PodcastsFragment_ViewBinding(final PodcastsFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired lookups throw if the id is absent from the source view, so the
    // layout must contain all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'submit'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap triggers
    // submit() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.noContentView, "field 'noContentView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PodcastsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fab = null;
    target.noContentView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
