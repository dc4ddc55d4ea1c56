/*
 * Fills the show holder's name and artwork views from the showTitle and podcastImage ids, and
 * nulls them on unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class DiscoveryShowViewHolder_ViewBinding implements Unbinder {
    private DiscoveryShowViewHolder target;

    public DiscoveryShowViewHolder_ViewBinding(DiscoveryShowViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or names a view of
        // another type.
        target.showName = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showName'", TextView.class);
        target.podcastImage = Utils.findRequiredViewAsType(source, R.id.podcastImage, "field 'podcastImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        DiscoveryShowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showName = null;
        target.podcastImage = null;
    }
}
