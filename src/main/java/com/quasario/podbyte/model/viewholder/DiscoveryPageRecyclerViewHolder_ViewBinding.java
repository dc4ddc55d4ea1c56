/*
 * Binds the holder's recyclerView field to the view with id recyclerView at construction, and
 * clears it on unbind, which may run once per binding.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class DiscoveryPageRecyclerViewHolder_ViewBinding implements Unbinder {
    private DiscoveryPageRecyclerViewHolder target;

    public DiscoveryPageRecyclerViewHolder_ViewBinding(DiscoveryPageRecyclerViewHolder target, View source) {
        this.target = target;

        // Fails at bind time when that view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoveryPageRecyclerViewHolder target = this.target;
        // A second unbind ends here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
