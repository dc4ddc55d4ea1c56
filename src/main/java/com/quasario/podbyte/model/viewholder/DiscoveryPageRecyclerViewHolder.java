/*
 * Discovery row that hosts a nested list scrolling sideways; callers hand it an adapter holding
 * that row's items.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DiscoveryPageRecyclerViewHolder extends DiscoveryPageViewHolder {

    /**
     * Bound values
     */

    protected RecyclerView recyclerView;

    /**
     * Constructor
     */

    public DiscoveryPageRecyclerViewHolder(View view) {
        super(view);

        // recyclerView is filled by the binding run in the parent constructor, so this call must
        // stay after super(view); false means items are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                view.getContext(),
                RecyclerView.HORIZONTAL,
                false
        ));
    }

    /**
     * Class Methods
     */

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Asks the nested list to redraw from the adapter's current data.
        adapter.notifyDataSetChanged();
    }
}
