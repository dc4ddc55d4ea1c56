/*
 * Discovery row that shows a single section title, written into the bound text view by setText.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

public class DiscoveryPageTitleViewHolder extends DiscoveryPageViewHolder {

    /**
     * Bound values
     */

    protected TextView textView;

    /**
     * Constructor
     */

    public DiscoveryPageTitleViewHolder(View view) {
        super(view);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
