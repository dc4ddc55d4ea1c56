/*
 * Attaches the episodes list, the empty-state container and the swipe-refresh layout of the
 * fragment's layout to EpisodesFragment's fields, and clears all three on unbind.
 */
package com.quasario.podbyte.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class EpisodesFragment_ViewBinding implements Unbinder {
  private EpisodesFragment target;

  @UiThread
  public EpisodesFragment_ViewBinding(EpisodesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'recyclerView'", RecyclerView.class);
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.noContentView, "field 'noContentView'", ViewGroup.class);
    // Like the two lookups above, fails at once if the ID is missing or names a view of another
    // type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodesFragment target = this.target;
    // Calling unbind twice throws because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noContentView = null;
    target.swipeRefresh = null;
  }
}
