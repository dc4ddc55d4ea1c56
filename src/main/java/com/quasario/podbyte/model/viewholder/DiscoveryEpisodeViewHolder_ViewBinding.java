/*
 * Binds the episode holder's title view from its layout, on top of the show fields the parent
 * binding fills, and clears that view on unbind.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class DiscoveryEpisodeViewHolder_ViewBinding extends DiscoveryShowViewHolder_ViewBinding {
    private DiscoveryEpisodeViewHolder target;

    public DiscoveryEpisodeViewHolder_ViewBinding(DiscoveryEpisodeViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the episodeTitle id is missing from the layout or names
        // a view of another type.
        target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'episodeTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoveryEpisodeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.episodeTitle = null;

        // Runs after clearing the title so the parent binding also drops the show name and image;
        // this class and its parent each keep their own target reference.
        super.unbind();
    }
}
