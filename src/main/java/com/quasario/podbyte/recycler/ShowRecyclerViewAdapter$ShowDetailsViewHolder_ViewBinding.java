/*
 * Extends the title binding to cover the full show header. super binds showTitle, then this
 * constructor fills the network, description, chevron and subscribe fields. It also attaches
 * debounced click listeners to the subscribe button and to the whole card. unbind clears its own
 * fields and listeners before calling super.unbind, which clears the title and the parent's own
 * target reference.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class ShowRecyclerViewAdapter$ShowDetailsViewHolder_ViewBinding extends ShowRecyclerViewAdapter$ShowDetailsParentViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's target, which is private; both point at the same holder.
   */
  private ShowRecyclerViewAdapter.ShowDetailsViewHolder target;

  private View subscribeButtonClickable;
  private View cardViewClickable;

  @UiThread
  public ShowRecyclerViewAdapter$ShowDetailsViewHolder_ViewBinding(
      final ShowRecyclerViewAdapter.ShowDetailsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.showNetwork = Utils.findRequiredViewAsType(source, R.id.showNetwork, "field 'showNetwork'", TextView.class);
    target.showDescription = Utils.findRequiredViewAsType(source, R.id.showDescription, "field 'showDescription'", TextView.class);
    target.expandChevron = Utils.findRequiredViewAsType(source, R.id.expandChevron, "field 'expandChevron'", ImageView.class);
    View view;
    // The subscribe button is looked up once as a View, then cast to ViewGroup for the field and
    // also used as the click source, so one lookup serves both the field and the handler.
    view = Utils.findRequiredView(source, R.id.subscribeButton, "field 'subscribeButton' and method 'subcribeTouched'");
    target.subscribeButton = Utils.castView(view, R.id.subscribeButton, "field 'subscribeButton'", ViewGroup.class);
    subscribeButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subcribeTouched();
      }
    });
    target.subscribeButtonText = Utils.findRequiredViewAsType(source, R.id.subscribeButtonText, "field 'subscribeButtonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardView, "method 'cardTouched'");
    cardViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardTouched();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRecyclerViewAdapter.ShowDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this target first means a second unbind throws here, before super.unbind can run
    // again.
    this.target = null;

    target.showNetwork = null;
    target.showDescription = null;
    target.expandChevron = null;
    target.subscribeButton = null;
    target.subscribeButtonText = null;

    // Listeners are detached before super.unbind so the clicks stop reaching a holder whose fields
    // are being cleared.
    subscribeButtonClickable.setOnClickListener(null);
    subscribeButtonClickable = null;
    cardViewClickable.setOnClickListener(null);
    cardViewClickable = null;

    super.unbind();
  }
}
