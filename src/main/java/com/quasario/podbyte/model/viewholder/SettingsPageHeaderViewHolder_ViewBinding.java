/*
 * Looks up the header's text view by the headerText id when bound and nulls that reference on
 * unbind.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class SettingsPageHeaderViewHolder_ViewBinding implements Unbinder {
    private SettingsPageHeaderViewHolder target;

    public SettingsPageHeaderViewHolder_ViewBinding(SettingsPageHeaderViewHolder target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsPageHeaderViewHolder target = this.target;
        // A second unbind finds target already null and throws, so the binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
    }
}
