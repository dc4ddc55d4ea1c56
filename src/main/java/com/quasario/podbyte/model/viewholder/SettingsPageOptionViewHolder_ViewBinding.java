/*
 * Binds the option row's container, two text views and checkbox, and wires both the container and
 * the checkbox to the holder's tapped method through debouncing click listeners. The two clickable
 * views are also held here so unbind can remove their listeners before dropping them.
 */
package com.quasario.podbyte.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class SettingsPageOptionViewHolder_ViewBinding implements Unbinder {
    private SettingsPageOptionViewHolder target;

    /**
     * Kept so unbind can still reach these views to detach listeners after target and its fields
     * are cleared.
     */
    private View containerView;
    private View checkBoxView;

    public SettingsPageOptionViewHolder_ViewBinding(final SettingsPageOptionViewHolder target, View source) {
        this.target = target;

        // Looked up as a plain View so the same reference serves both the field cast and the click
        // listener; castView throws if the view is not a ViewGroup.
        View containerFinder = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'tapped'");
        target.container = Utils.castView(containerFinder, R.id.container, "field 'container'", ViewGroup.class);
        containerView = containerFinder;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
        // tapped only once.
        containerFinder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tapped();
            }
        });

        target.mainText = Utils.findRequiredViewAsType(source, R.id.mainText, "field 'mainText'", TextView.class);
        target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);

        // The checkbox gets the same handler, so tapping it calls tapped just as a tap on the
        // container does.
        View checkBoxFinder = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'tapped'");
        target.checkBox = Utils.castView(checkBoxFinder, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        checkBoxView = checkBoxFinder;
        checkBoxFinder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tapped();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsPageOptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mainText = null;
        target.subText = null;
        target.checkBox = null;

        // Removing the listeners stops later clicks from calling into the unbound holder.
        containerView.setOnClickListener(null);
        containerView = null;

        checkBoxView.setOnClickListener(null);
        checkBoxView = null;
    }
}
