/*
 * Connects a PlayerFragment to the views inside a given root view and routes four click targets to
 * fragment methods, then undoes all of it in unbind. The constructor looks up every view by id
 * through ButterKnife's Utils, which throws if a required view is missing or has the wrong type,
 * and assigns it to the fragment's fields. Clickable views get a DebouncingOnClickListener, and
 * this binding keeps its own reference to each one so unbind can detach the listener later. unbind
 * may run once per binding, and after it the fragment's view fields are all null.
 */
package com.quasario.podbyte.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasario.podbyte.R;

/**
 * Holds the fragment only between construction and unbind, and a null target marks the binding as
 * already cleared.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  /**
   * Raw view behind the playPause field, kept separately so unbind can remove its click listener
   * after the fragment field is nulled.
   */
  private View playPauseView;

  private View effectsButtonView;

  /**
   * The ff and rw views have no fragment field at all, so this field and rwView are the only
   * references through which their listeners can be removed.
   */
  private View ffView;

  private View rwView;

  /**
   * Every lookup is required, so a layout under source that lacks any of these ids fails here,
   * before the fragment can use a half-bound view.
   */
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.containerTint = Utils.findRequiredViewAsType(source, R.id.containerTint, "field 'containerTint'", ViewGroup.class);
    target.tileImage1x1 = Utils.findRequiredViewAsType(source, R.id.tileImage1x1, "field 'tileImage1x1'", ImageView.class);
    target.tileImage1x2 = Utils.findRequiredViewAsType(source, R.id.tileImage1x2, "field 'tileImage1x2'", ImageView.class);
    target.tileImage1x3 = Utils.findRequiredViewAsType(source, R.id.tileImage1x3, "field 'tileImage1x3'", ImageView.class);
    target.tileImage2x1 = Utils.findRequiredViewAsType(source, R.id.tileImage2x1, "field 'tileImage2x1'", ImageView.class);
    target.tileImage2x2 = Utils.findRequiredViewAsType(source, R.id.tileImage2x2, "field 'tileImage2x2'", ImageView.class);
    target.tileImage2x3 = Utils.findRequiredViewAsType(source, R.id.tileImage2x3, "field 'tileImage2x3'", ImageView.class);
    target.tileImage3x1 = Utils.findRequiredViewAsType(source, R.id.tileImage3x1, "field 'tileImage3x1'", ImageView.class);
    target.tileImage3x2 = Utils.findRequiredViewAsType(source, R.id.tileImage3x2, "field 'tileImage3x2'", ImageView.class);
    target.tileImage3x3 = Utils.findRequiredViewAsType(source, R.id.tileImage3x3, "field 'tileImage3x3'", ImageView.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
    target.playPauseIcon = Utils.findRequiredViewAsType(source, R.id.playpause_icon, "field 'playPauseIcon'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.episodeName = Utils.findRequiredViewAsType(source, R.id.episodeName, "field 'episodeName'", TextView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.showName, "field 'showName'", TextView.class);
    target.leftDuration = Utils.findRequiredViewAsType(source, R.id.leftDuration, "field 'leftDuration'", TextView.class);
    target.rightDuration = Utils.findRequiredViewAsType(source, R.id.rightDuration, "field 'rightDuration'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both and why the cast to ViewGroup is a separate step below.
    view = Utils.findRequiredView(source, R.id.playpause, "field 'playPause' and method 'playPauseTapped'");
    target.playPause = Utils.castView(view, R.id.playpause, "field 'playPause'", ViewGroup.class);
    playPauseView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // on the main thread, so a rapid double tap calls playPauseTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPauseTapped();
      }
    });
    target.bufferingProgress = Utils.findRequiredViewAsType(source, R.id.bufferingProgress, "field 'bufferingProgress'", ProgressBar.class);
    target.effectsText = Utils.findRequiredViewAsType(source, R.id.effectsText, "field 'effectsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonEffects, "field 'effectsButton' and method 'adjustSpeedChanged'");
    target.effectsButton = Utils.castView(view, R.id.buttonEffects, "field 'effectsButton'", ViewGroup.class);
    effectsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustSpeedChanged();
      }
    });
    // Only a method is bound for ff, so the view is found but never cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ff, "method 'ffTapped'");
    ffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ffTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.rw, "method 'rwTapped'");
    rwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rwTapped();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind on the same binding fails here instead of dereferencing the already nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the guard above catches any later call.
    this.target = null;

    target.container = null;
    target.containerTint = null;
    target.tileImage1x1 = null;
    target.tileImage1x2 = null;
    target.tileImage1x3 = null;
    target.tileImage2x1 = null;
    target.tileImage2x2 = null;
    target.tileImage2x3 = null;
    target.tileImage3x1 = null;
    target.tileImage3x2 = null;
    target.tileImage3x3 = null;
    target.showImage = null;
    target.playPauseIcon = null;
    target.seekBar = null;
    target.episodeName = null;
    target.showName = null;
    target.leftDuration = null;
    target.rightDuration = null;
    target.playPause = null;
    target.bufferingProgress = null;
    target.effectsText = null;
    target.effectsButton = null;

    // Detaching each listener drops the anonymous listener objects, which hold the fragment
    // through the captured target.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    effectsButtonView.setOnClickListener(null);
    effectsButtonView = null;
    ffView.setOnClickListener(null);
    ffView = null;
    rwView.setOnClickListener(null);
    rwView = null;
  }
}
