/*
 * Connects a search result row holder to its views. The constructor stores the required image view
 * and two text views on the holder. It also attaches a debouncing click listener to the container
 * that calls onContainerClicked. Unbind clears the fields and that listener, and it may run only
 * once.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class SearchRecyclerViewAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerViewAdapter.SearchViewHolder target;

  /**
   * The container is not a holder field, so it is kept here so that unbind can remove its
   * listener.
   */
  private View containerView;

  public SearchRecyclerViewAdapter$SearchViewHolder_ViewBinding(
      final SearchRecyclerViewAdapter.SearchViewHolder target, View source) {
    this.target = target;

    View view;
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
    target.showTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", TextView.class);
    target.showNetwork = Utils.findRequiredViewAsType(source, R.id.showNetwork, "field 'showNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onContainerClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchRecyclerViewAdapter.SearchViewHolder target = this.target;
    // A second unbind fails because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImage = null;
    target.showTitle = null;
    target.showNetwork = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
