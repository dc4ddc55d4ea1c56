/*
 * Trending show row: the usual show update plus the network name, set after the parent fills name
 * and artwork.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quasario.podbyte.model.discovery.DiscoveryShowModel;

public class DiscoveryTrendingViewHolder extends DiscoveryShowViewHolder {

    protected TextView showNetwork;

    public DiscoveryTrendingViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateWithShow(DiscoveryShowModel model) {
        super.updateWithShow(model);

        showNetwork.setText(model.getNetworkName());
    }
}
