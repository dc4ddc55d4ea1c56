/*
 * Base holder for discovery rows; its constructor runs ButterKnife binding, so the subclass view
 * fields are filled by the time super(view) returns.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class DiscoveryPageViewHolder extends RecyclerView.ViewHolder {
    public DiscoveryPageViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }
}
