/*
 * Finds PlayerActivity's pager, three header text views and toolbar under a root view and stores
 * them in the activity's fields. It then attaches click listeners to the three header containers,
 * which call notesTapped, playerTapped and queueTapped. Each clicked container is kept in a field
 * so that unbind can remove its listener; unbind then clears the activity's fields and those
 * container references.
 */
package com.quasario.podbyte;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Container whose click calls notesTapped; it is held so that unbind can detach its listener.
   */
  private View view7f0900f1;

  private View view7f090105;

  private View view7f090110;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // Reused for each container lookup; the field assignment after each lookup is what keeps the
    // reference.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notesHeader, "field 'notes'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.playerHeader, "field 'player'", TextView.class);
    target.queue = Utils.findRequiredViewAsType(source, R.id.queueHeader, "field 'queue'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.notesHeaderContainer, "method 'notesTapped'");
    view7f0900f1 = view;
    // The listener forwards to the activity's handler, which moves the pager to page 0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notesTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.playerHeaderContainer, "method 'playerTapped'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playerTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.queueHeaderContainer, "method 'queueTapped'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.queueTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.notes = null;
    target.player = null;
    target.queue = null;
    target.toolbar = null;

    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
  }
}
