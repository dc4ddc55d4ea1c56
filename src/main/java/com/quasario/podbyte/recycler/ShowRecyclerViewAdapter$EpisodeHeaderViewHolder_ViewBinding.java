/*
 * Connects an episode-header holder to its layout: the constructor looks up the required title
 * TextView in the source view and stores it on the holder, and unbind nulls that field again.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class ShowRecyclerViewAdapter$EpisodeHeaderViewHolder_ViewBinding implements Unbinder {
  private ShowRecyclerViewAdapter.EpisodeHeaderViewHolder target;

  @UiThread
  public ShowRecyclerViewAdapter$EpisodeHeaderViewHolder_ViewBinding(
      ShowRecyclerViewAdapter.EpisodeHeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRecyclerViewAdapter.EpisodeHeaderViewHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
