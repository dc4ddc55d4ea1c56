/*
 * Callbacks for reporting a dragged row's move or a swiped row's removal.
 */
package com.quasario.podbyte.recycler;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
