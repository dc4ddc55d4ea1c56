/*
 * Wires an episode row holder to its layout. The constructor fills the holder's title, date, size,
 * progress pie and completion image fields from required views, and makes the card view call
 * episodeTouched on click. unbind reverses this by nulling the fields and detaching the click
 * listener, and it may run only once per binding.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.quasario.podbyte.R;

public class ShowRecyclerViewAdapter$EpisodeViewHolder_ViewBinding implements Unbinder {
  private ShowRecyclerViewAdapter.EpisodeViewHolder target;

  /**
   * Kept so that unbind can remove the listener attached below.
   */
  private View cardViewClickable;

  @UiThread
  public ShowRecyclerViewAdapter$EpisodeViewHolder_ViewBinding(
      final ShowRecyclerViewAdapter.EpisodeViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.episodeDate, "field 'date'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.episodeSize, "field 'size'", TextView.class);
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieProgress, "field 'pieView'", ProgressPieView.class);
    target.completionImage = Utils.findRequiredViewAsType(source, R.id.episodeUnplayed, "field 'completionImage'", ImageView.class);
    View view;
    // findRequiredView fails when the card view is absent, so a layout without it cannot be bound.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'episodeTouched'");
    cardViewClickable = view;
    // The debouncing listener ignores further clicks until the main thread has run a pass after
    // the first one, so a quick double tap reaches episodeTouched once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.episodeTouched();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRecyclerViewAdapter.EpisodeViewHolder target = this.target;
    // Nulling target on the first call makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.size = null;
    target.pieView = null;
    target.completionImage = null;

    cardViewClickable.setOnClickListener(null);
    cardViewClickable = null;
  }
}
