/*
 * Connects NowPlayingPill's annotated fields and click handlers to the views of an inflated
 * layout. ButterKnife.bind in NowPlayingPill's onCreateView creates it. The constructor looks up
 * each id in the source view, assigns it to the target's field and attaches click listeners.
 * unbind reverses every step and may run once only.
 */
package com.quasario.podbyte.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

public class NowPlayingPill_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private NowPlayingPill target;

    /**
     * The two views that carry click listeners, kept so that unbind can detach them.
     */
    private View view7f090101;
    private View view7f090103;

    public NowPlayingPill_ViewBinding(final NowPlayingPill target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is absent or has
        // the wrong type.
        target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
        target.showTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", TextView.class);
        target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
        target.playPauseIcon = Utils.findRequiredViewAsType(source, R.id.playpause_icon, "field 'playPauseIcon'", ImageView.class);
        // pillContainer is both a field and a click target, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.pillContainer, "field 'pillContainer' and method 'pillTapped'");
        target.pillContainer = Utils.castView(view, R.id.pillContainer, "field 'pillContainer'", ViewGroup.class);
        view7f090101 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers one pillTapped.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.pillTapped();
            }
        });
        // playPause has no field, only its click handler.
        view = Utils.findRequiredView(source, R.id.playPause, "method 'playPauseTouched'");
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.playPauseTouched();
            }
        });
    }

    @Override
    public void unbind()
    {
        NowPlayingPill target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showImage = null;
        target.showTitle = null;
        target.showTime = null;
        target.playPauseIcon = null;
        target.pillContainer = null;

        // Removing the listeners stops the views from referencing the fragment through the click
        // handlers.
        view7f090101.setOnClickListener(null);
        view7f090101 = null;
        view7f090103.setOnClickListener(null);
        view7f090103 = null;
    }
}
