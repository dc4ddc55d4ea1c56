/*
 * Looks up the activity's four views by id and assigns them to its fields, then clears those
 * fields on unbind.
 */
package com.quasario.podbyte;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  public DiscoverActivity_ViewBinding(DiscoverActivity target) {
    // With no source given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverActivity_ViewBinding(DiscoverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.discoveryRecyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_recycler, "field 'discoveryRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DiscoverActivity target = this.target;
    // Nulling target makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.discoveryRecyclerView = null;
    target.progressBar = null;
  }
}
