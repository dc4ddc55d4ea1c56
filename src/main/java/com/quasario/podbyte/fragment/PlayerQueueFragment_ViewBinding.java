/*
 * Connects PlayerQueueFragment's recyclerView and toolbar fields to views found by id under the
 * root view, and nulls them again in unbind. Both lookups are required, and unbind may run only
 * once per binding.
 */
package com.quasario.podbyte.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class PlayerQueueFragment_ViewBinding implements Unbinder {
  private PlayerQueueFragment target;

  public PlayerQueueFragment_ViewBinding(PlayerQueueFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_queue, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PlayerQueueFragment target = this.target;
    // A second unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
