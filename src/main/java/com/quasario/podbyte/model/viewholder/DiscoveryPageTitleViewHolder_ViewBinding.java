/*
 * Looks up the title row's text view by id when the holder is bound and clears that reference on
 * unbind.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class DiscoveryPageTitleViewHolder_ViewBinding implements Unbinder {
    private DiscoveryPageTitleViewHolder target;

    public DiscoveryPageTitleViewHolder_ViewBinding(DiscoveryPageTitleViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoveryPageTitleViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
