/*
 * Finds the episode description text view and the toolbar in ShowNotesFragment's layout and
 * assigns them to the fragment. unbind clears both fields and throws if it is called a second
 * time.
 */
package com.quasario.podbyte.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class ShowNotesFragment_ViewBinding implements Unbinder {
  private ShowNotesFragment target;

  public ShowNotesFragment_ViewBinding(ShowNotesFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the source view, so both views must exist in the
    // inflated layout.
    target.episodeDescription = Utils.findRequiredViewAsType(source, R.id.episodeDescription, "field 'episodeDescription'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ShowNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episodeDescription = null;
    target.toolbar = null;
  }
}
