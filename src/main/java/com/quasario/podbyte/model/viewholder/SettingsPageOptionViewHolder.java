/*
 * Settings option row with main text, subtext and a checkbox inside a tappable container. Taps on
 * the container or the checkbox arrive at tapped through the binding's click listeners. They are
 * then passed on to the optional delegate, which the owner sets after creating the holder.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

public class SettingsPageOptionViewHolder extends SettingsPageViewHolder {

    /**
     * Bound values
     */

    protected ViewGroup container;

    protected TextView mainText;

    protected TextView subText;

    protected CheckBox checkBox;

    /**
     * Misc values
     */

    protected SettingsPageOptionsViewHolderDelegate delegate;

    /**
     * Constructor
     */

    public SettingsPageOptionViewHolder(View view) {
        super(view);
    }

    /**
     * Bound click actions
     */

    protected void tapped() {
        // With no delegate set, taps are dropped without effect.
        if (delegate != null) {
            delegate.tapped();
        }
    }

    /**
     * Getters / Setters
     */

    public TextView getMainText() {
        return mainText;
    }

    public void setMainText(TextView mainText) {
        this.mainText = mainText;
    }

    public TextView getSubText() {
        return subText;
    }

    public void setSubText(TextView subText) {
        this.subText = subText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public SettingsPageOptionsViewHolderDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SettingsPageOptionsViewHolderDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Inner interface
     */

    public interface SettingsPageOptionsViewHolderDelegate {
        /**
         * Called once per accepted tap on either the container or the checkbox, with no argument
         * saying which view or row was tapped.
         */
        void tapped();
    }
}
