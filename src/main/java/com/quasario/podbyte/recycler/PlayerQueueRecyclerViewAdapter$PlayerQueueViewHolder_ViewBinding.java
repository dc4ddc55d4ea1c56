/*
 * Connects a queue row's view fields to the widgets in its layout using Butterknife. The
 * constructor fills the holder's five view fields from the inflated row, and unbind sets them back
 * to null.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class PlayerQueueRecyclerViewAdapter$PlayerQueueViewHolder_ViewBinding implements Unbinder {
  private PlayerQueueRecyclerViewAdapter.PlayerQueueViewHolder target;

  public PlayerQueueRecyclerViewAdapter$PlayerQueueViewHolder_ViewBinding(PlayerQueueRecyclerViewAdapter.PlayerQueueViewHolder target,
      View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the row or the view is not of the given class;
    // the quoted text names the field in that error.
    target.outerView = Utils.findRequiredViewAsType(source, R.id.outerView, "field 'outerView'", ViewGroup.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.queueHandle, "field 'handle'", ImageView.class);
    target.episodeName = Utils.findRequiredViewAsType(source, R.id.episodeName, "field 'episodeName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerQueueRecyclerViewAdapter.PlayerQueueViewHolder target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerView = null;
    target.handle = null;
    target.episodeName = null;
    target.duration = null;
    target.showImage = null;
  }
}
