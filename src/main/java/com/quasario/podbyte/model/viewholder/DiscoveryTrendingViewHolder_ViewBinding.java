/*
 * Binds the trending holder's network text view on top of the show fields the parent binding
 * fills, and clears it on unbind.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class DiscoveryTrendingViewHolder_ViewBinding extends DiscoveryShowViewHolder_ViewBinding {
    private  DiscoveryTrendingViewHolder target;

    public DiscoveryTrendingViewHolder_ViewBinding(DiscoveryTrendingViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.showNetwork = Utils.findRequiredViewAsType(source, R.id.showNetwork, "field 'showNetwork'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoveryTrendingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showNetwork = null;

        // Called last so the parent binding also clears the name and image; each class holds its
        // own private target.
        super.unbind();
    }
}
