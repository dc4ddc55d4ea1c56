/*
 * Connects SpeedSelectionDialog's seek bar and title fields to views in the inflated modal layout,
 * and clears them again on unbind.
 */
package com.quasario.podbyte.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class SpeedSelectionDialog_ViewBinding implements Unbinder {
  private SpeedSelectionDialog target;

  @UiThread
  public SpeedSelectionDialog_ViewBinding(SpeedSelectionDialog target, View source) {
    this.target = target;

    // Fails at once if the layout lacks the ID or the view has another type, rather than leaving a
    // null field.
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speedSeek, "field 'speedSeekBar'", SeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedSelectionDialog target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedSeekBar = null;
    target.title = null;
  }
}
