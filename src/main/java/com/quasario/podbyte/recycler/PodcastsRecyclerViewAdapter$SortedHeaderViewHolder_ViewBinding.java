/*
 * Connects the sort header row holder to its inflated row: the constructor finds the required
 * spinner view and stores it on the holder, and unbind later clears it.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class PodcastsRecyclerViewAdapter$SortedHeaderViewHolder_ViewBinding implements Unbinder {
  private PodcastsRecyclerViewAdapter.SortedHeaderViewHolder target;

  public PodcastsRecyclerViewAdapter$SortedHeaderViewHolder_ViewBinding(
      PodcastsRecyclerViewAdapter.SortedHeaderViewHolder target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    PodcastsRecyclerViewAdapter.SortedHeaderViewHolder target = this.target;
    // Unbinding twice is an error, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
