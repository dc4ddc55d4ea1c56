/*
 * Binds the activity's annotated fields to views in its layout and wires three buttons to
 * playTapped, downloadTapped and queueTapped. Each view is looked up by id and must exist with the
 * expected type. unbind clears every field and listener and may run only once.
 */
package com.quasario.podbyte;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.filippudak.ProgressPieView.ProgressPieView;

public class EpisodeActivity_ViewBinding implements Unbinder {
  private EpisodeActivity target;

  /**
   * Holds the buttonPlay view so unbind can detach its click listener.
   */
  private View view7f090054;

  private View view7f090051;

  private View view7f090043;

  public EpisodeActivity_ViewBinding(EpisodeActivity target) {
    // With no view given, it searches the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public EpisodeActivity_ViewBinding(final EpisodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'episodeTitle'", TextView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.showName, "field 'showName'", TextView.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.episodeSize, "field 'durationLabel'", TextView.class);
    target.episodeDate = Utils.findRequiredViewAsType(source, R.id.episodeDate, "field 'episodeDate'", TextView.class);
    target.episodeDescription = Utils.findRequiredViewAsType(source, R.id.episodeDescription, "field 'episodeDescription'", TextView.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'topPanel'", ViewGroup.class);
    target.accentPanel = Utils.findRequiredViewAsType(source, R.id.accentPanel, "field 'accentPanel'", ImageView.class);
    target.accentPanel2 = Utils.findRequiredViewAsType(source, R.id.accentPanel2, "field 'accentPanel2'", ImageView.class);
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottomPanel, "field 'bottomPanel'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.downloadButtonText = Utils.findRequiredViewAsType(source, R.id.downloadButtonText, "field 'downloadButtonText'", TextView.class);
    target.streamText = Utils.findRequiredViewAsType(source, R.id.streamText, "field 'streamText'", TextView.class);
    target.streamImage = Utils.findRequiredViewAsType(source, R.id.streamImage, "field 'streamImage'", ImageView.class);
    target.downloadImage = Utils.findRequiredViewAsType(source, R.id.downloadImage, "field 'downloadImage'", ImageView.class);
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieProgress, "field 'pieView'", ProgressPieView.class);
    target.completionImage = Utils.findRequiredViewAsType(source, R.id.episodeUnplayed, "field 'completionImage'", ImageView.class);
    target.episodeStatus = Utils.findRequiredViewAsType(source, R.id.episodeStatus, "field 'episodeStatus'", TextView.class);
    // DebouncingOnClickListener drops a second click that arrives before the first has finished,
    // so a double tap starts only one play, download or queue action.
    view = Utils.findRequiredView(source, R.id.buttonPlay, "method 'playTapped'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDownload, "method 'downloadTapped'");
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.addQueueButton, "method 'queueTapped'");
    view7f090043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queueTapped();
      }
    });
  }

  @Override
  public void unbind() {
    EpisodeActivity target = this.target;
    // Clearing target first makes a second unbind fail at once, before it touches any nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.episodeTitle = null;
    target.showName = null;
    target.showImage = null;
    target.durationLabel = null;
    target.episodeDate = null;
    target.episodeDescription = null;
    target.topPanel = null;
    target.accentPanel = null;
    target.accentPanel2 = null;
    target.bottomPanel = null;
    target.scrollView = null;
    target.downloadButtonText = null;
    target.streamText = null;
    target.streamImage = null;
    target.downloadImage = null;
    target.pieView = null;
    target.completionImage = null;
    target.episodeStatus = null;

    // Detaching the listeners stops them from keeping the activity reachable after unbind.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090043.setOnClickListener(null);
    view7f090043 = null;
  }
}
