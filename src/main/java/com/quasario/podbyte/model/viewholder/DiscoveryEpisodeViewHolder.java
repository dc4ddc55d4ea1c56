/*
 * Row holder for an episode in the discovery lists: the show update fills the inherited name and
 * artwork, then the episode title is added.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quasario.podbyte.model.discovery.DiscoveryEpisodeModel;

public class DiscoveryEpisodeViewHolder extends DiscoveryShowViewHolder {

    protected TextView episodeTitle;

    public DiscoveryEpisodeViewHolder(View view) {
        super(view);
    }

    public void updateWithEpisode(DiscoveryEpisodeModel model) {
        super.updateWithShow(model);

        episodeTitle.setText(model.getEpisodeName());
    }
}
