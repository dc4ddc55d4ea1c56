/*
 * Fills the show-title TextView of the holder that backs both the skeleton and the full show
 * header rows, and clears it again on unbind. The full header's binding extends this one and calls
 * this unbind last.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class ShowRecyclerViewAdapter$ShowDetailsParentViewHolder_ViewBinding implements Unbinder {
  private ShowRecyclerViewAdapter.ShowDetailsParentViewHolder target;

  @UiThread
  public ShowRecyclerViewAdapter$ShowDetailsParentViewHolder_ViewBinding(
      ShowRecyclerViewAdapter.ShowDetailsParentViewHolder target, View source) {
    this.target = target;

    target.showTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRecyclerViewAdapter.ShowDetailsParentViewHolder target = this.target;
    // Nulling target makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTitle = null;
  }
}
