/*
 * Base holder for settings rows; binding in the constructor fills the subclass view fields before
 * the subclass constructor body runs.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SettingsPageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Constructor
     */

    public SettingsPageViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }
}
