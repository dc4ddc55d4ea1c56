/*
 * Settings list header that only exposes its bound text view; callers set the header's text
 * through getHeaderText.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.widget.TextView;

public class SettingsPageHeaderViewHolder extends SettingsPageViewHolder {

    /**
     * Bound values
     */

    protected TextView headerText;

    /**
     * Constructor
     */

    public SettingsPageHeaderViewHolder(View view) {
        super(view);
    }

    /**
     * Getters / Setters
     */

    public TextView getHeaderText() {
        return headerText;
    }

    /**
     * Replaces the view reference itself, not the text shown.
     */
    public void setHeaderText(TextView headerText) {
        this.headerText = headerText;
    }
}
