/*
 * Connects an episode row's view-holder to its inflated layout. The constructor looks up each view
 * by id, stores it in the matching holder field, and routes clicks on the download, stream and
 * card views to the holder's download(), stream() and onTapCard(). unbind() undoes all of this,
 * and it may be called only once per binding.
 */
package com.quasario.podbyte.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.quasario.podbyte.R;

public class EpisodesRecyclerViewAdapter$EpisodesViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; it is set to null in unbind(), which is how a second unbind() is
   * detected.
   */
  private EpisodesRecyclerViewAdapter.EpisodesViewHolder target;

  private View view7f090082;

  private View view7f090154;

  private View view7f09005a;

  public EpisodesRecyclerViewAdapter$EpisodesViewHolder_ViewBinding(
      final EpisodesRecyclerViewAdapter.EpisodesViewHolder target, View source) {
    this.target = target;

    View view;
    target.podcastImage = Utils.findRequiredViewAsType(source, R.id.podcastImage, "field 'podcastImage'", ImageView.class);
    // Field and id names differ here: episodeTitle is filled from the showTitle view and showTitle
    // from the showNetwork view, so renaming layout ids must keep this mapping.
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'episodeTitle'", TextView.class);
    target.showTitle = Utils.findRequiredViewAsType(source, R.id.showNetwork, "field 'showTitle'", TextView.class);
    target.showLength = Utils.findRequiredViewAsType(source, R.id.showLength, "field 'showLength'", TextView.class);
    target.showDate = Utils.findRequiredViewAsType(source, R.id.showDate, "field 'showDate'", TextView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.podcastTitleWrap, "field 'containerView'", ViewGroup.class);
    // The description string appears in the error ButterKnife raises when the layout has no view
    // with this id, so a missing required view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadButton' and method 'download'");
    target.downloadButton = Utils.castView(view, R.id.download, "field 'downloadButton'", Button.class);
    view7f090082 = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.stream, "field 'streamButton' and method 'stream'");
    target.streamButton = Utils.castView(view, R.id.stream, "field 'streamButton'", Button.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stream();
      }
    });
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieProgress, "field 'pieView'", ProgressPieView.class);
    target.completionImage = Utils.findRequiredViewAsType(source, R.id.episodeUnplayed, "field 'completionImage'", ImageView.class);
    // The card is only wired for clicks; the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onTapCard'");
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTapCard();
      }
    });
  }

  @Override
  public void unbind() {
    EpisodesRecyclerViewAdapter.EpisodesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastImage = null;
    target.episodeTitle = null;
    target.showTitle = null;
    target.showLength = null;
    target.showDate = null;
    target.containerView = null;
    target.downloadButton = null;
    target.streamButton = null;
    target.pieView = null;
    target.completionImage = null;

    // Clearing the listeners stops the views from keeping the anonymous listeners, and through
    // them the holder, reachable.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}
