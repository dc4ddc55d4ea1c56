/*
 * Shows episodes from one ORMLite result set in a RecyclerView. Each bind moves that shared cursor
 * to the row's position and asks the delegate to turn the current row into a FeedItemModel. The
 * holder then fills in the labels, loads artwork off the UI path, and listens to DownloadService
 * for that episode's guid. Because binds and taps all move the same cursor, every reader positions
 * it immediately before calling modelForResults. The delegate must be set before rows are bound,
 * since binding calls it without a null check.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.quasario.podbyte.PlayerActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.DownloadService;
import com.quasario.podbyte.service.MediaPlayer;
import com.quasario.podbyte.service.MediaPlayerService;
import com.quasario.podbyte.service.QueueService;
import com.quasario.podbyte.utils.BitmapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class EpisodesRecyclerViewAdapter extends RecyclerView.Adapter<EpisodesRecyclerViewAdapter.EpisodesViewHolder> {

    /**
     * Host callbacks: turning the cursor's current row into a model, reporting taps, re-running
     * the query after download changes, and exposing the player whose current item decides the
     * stream button's state.
     */
    public interface EpisodesRecyclerViewAdapterDelegate {
        void handleEpisodeTapped(FeedItemModel feedItemModel);

        void refreshQuery();

        MediaPlayer mediaPlayer();

        FeedItemModel modelForResults(AndroidDatabaseResults results);
    }

    /**
     * Single cursor shared by all holders, so its position is valid only until the next
     * moveAbsolute.
     */
    protected AndroidDatabaseResults episodes;
    protected Context context;
    protected EpisodesRecyclerViewAdapterDelegate delegate;
    @Inject
    protected DownloadService downloadService;
    @Inject
    protected QueueService queueService;

    public EpisodesRecyclerViewAdapter(Context context, AndroidDatabaseResults episodes) {
        // Only the application context is kept, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK, as stream() adds.
        this.context = context.getApplicationContext();
        this.episodes = episodes;
        // Fills the @Inject fields downloadService and queueService; they are null before this
        // call returns.
        PodbyteApplication.inject(context, this);
    }

    @Override
    public EpisodesRecyclerViewAdapter.EpisodesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new EpisodesViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(final EpisodesRecyclerViewAdapter.EpisodesViewHolder holder, int position) {
        episodes.moveAbsolute(position);
        holder.updateWithFeedItemModel(position);
    }

    @Override
    public void onViewRecycled(EpisodesRecyclerViewAdapter.EpisodesViewHolder holder) {
        // A recycled holder stops listening to the download status until it is bound again.
        if (holder.downloadStateDisposable != null) {
            holder.downloadStateDisposable.dispose();
        }
    }

    @Override
    public int getItemCount() {
        // With no results yet, the list shows zero rows.
        return episodes != null ? episodes.getCount() : 0;
    }

    /*
    EpisodesResults
     */

    public AndroidDatabaseResults getEpisodes() {
        return episodes;
    }

    /**
     * Closes the previous results before replacing them; it does not notify the RecyclerView, so
     * callers must trigger the refresh.
     */
    public void setEpisodes(AndroidDatabaseResults episodes) {
        if (this.episodes != null) {
            this.episodes.close();
        }
        this.episodes = episodes;
    }

    public EpisodesRecyclerViewAdapterDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(EpisodesRecyclerViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /*
       Episodes Holder
     */

    class EpisodesViewHolder extends RecyclerView.ViewHolder {

        protected ImageView podcastImage;
        protected TextView episodeTitle;
        protected TextView showTitle;
        protected TextView showLength;
        protected TextView showDate;
        protected ViewGroup containerView;
        protected Button downloadButton;
        protected Button streamButton;
        protected ProgressPieView pieView;
        protected ImageView completionImage;
        protected Disposable downloadImageDisposable;
        protected Disposable downloadStateDisposable;

        /**
         * Row position saved at bind time; taps use it to move the cursor back to this holder's
         * row.
         */
        protected int index;

        protected void onTapCard() {
            if (delegate != null) {
                episodes.moveAbsolute(index);
                FeedItemModel model = delegate.modelForResults(episodes);
                delegate.handleEpisodeTapped(model);
            }
        }

        /**
         * Toggles the download. A downloaded episode is removed and the query re-run so the row
         * rebuilds from fresh data; otherwise a download starts and progress arrives through the
         * status subscription made in updateWithFeedItemModel.
         */
        protected void download() {
            if (delegate != null) {
                episodes.moveAbsolute(index);
                FeedItemModel model = delegate.modelForResults(episodes);

                if (model.isDownloaded()) {
                    downloadService.removeDownload(model);
                    delegate.refreshQuery();
                } else {
                    downloadService.startDownload(model);
                }
            }
        }

        /**
         * If the player already holds this episode (same guid), the button pauses it, or resumes
         * it and opens PlayerActivity. Any other episode is queued and played, the player service
         * is started, and PlayerActivity opens with the model as an extra.
         */
        protected void stream() {
            if (delegate != null) {
                episodes.moveAbsolute(index);
                final FeedItemModel model = delegate.modelForResults(episodes);

                if (delegate.mediaPlayer() != null && delegate.mediaPlayer().hasFeedItem() && delegate.mediaPlayer().getFeedItem().getGuid().equals(model.getGuid())) {
                    if (delegate.mediaPlayer().isPlaying()) {
                        delegate.mediaPlayer().pause();
                    } else {
                        delegate.mediaPlayer().resume();
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("feedItemModel", model);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    queueService.addAndPlayFeedItem(model);
                    MediaPlayerService.startService(context);
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("feedItemModel", model);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }

        EpisodesViewHolder(View view) {
            super(view);
            // Runs the generated binding, which fills the view fields and installs the click
            // handlers.
            ButterKnife.bind(this, view);
        }

        /**
         * Played and unplayed rows differ only in the marker image; both reset the pie to 0.
         */
        protected void styleUnplayed() {
            completionImage.setImageResource(R.drawable.episode_unplayed);
            pieView.setProgress(0);
        }

        protected void stylePlayed() {
            completionImage.setImageResource(R.drawable.episode_played_100);
            pieView.setProgress(0);
        }

        /**
         * Partly played: neutral marker, and the pie shows the percentage, e.g. 40 for an episode
         * 40% through.
         */
        protected void styleProgress(int progress) {
            completionImage.setImageResource(R.drawable.episode_played_zero);
            pieView.setProgress(progress);
        }

        /**
         * Rebinds this holder to the row at index. It first cancels the previous image load and
         * status subscription so callbacks from an earlier row cannot write into this recycled
         * holder.
         */
        protected void updateWithFeedItemModel(final int index) {
            // Asynchronous callbacks reach the holder and adapter only through weak references
            final WeakReference<EpisodesViewHolder> weakSelf = new WeakReference<>(this);
            final WeakReference<EpisodesRecyclerViewAdapter> weakAdapter = new WeakReference<>(EpisodesRecyclerViewAdapter.this);

            this.index = index;
            episodes.moveAbsolute(index);
            final FeedItemModel feedItemModel = delegate.modelForResults(episodes);

            // Without this, a slow artwork download for the previous row could paint old art and
            // colour over this row.
            if (downloadImageDisposable != null) {
                downloadImageDisposable.dispose();
            }

            // The disposable arrives in onSubscribe and is kept so the next bind or recycle can
            // cancel the load.
            new RxBitmapDownloader(context, feedItemModel.getFeedModel().getImageLink(), 300).loadImage(new RxObserver<Bitmap>() {
                @Override
                public void onSubscribe(Disposable d) {
                    weakSelf.get().downloadImageDisposable = d;
                }

                @Override
                public void onNext(Bitmap o) {
                    weakSelf.get().podcastImage.setImageBitmap(o);
                    // The row background takes a colour picked from the artwork, so it changes
                    // once the bitmap arrives.
                    int swatch = BitmapUtils.swatchForBitmap(o);
                    ColorDrawable colorDrawable = new ColorDrawable(swatch);
                    weakSelf.get().containerView.setBackground(colorDrawable);
                }

            });

            episodeTitle.setText(feedItemModel.getTitle());
            showTitle.setText(feedItemModel.getFeedModel().getTitle());
            showLength.setText(feedItemModel.durationAndSizeString(context));
            showDate.setText(feedItemModel.publicationString(context));

            // A downloaded episode gets the delete icon and label; others get download.
            downloadButton.setCompoundDrawablesWithIntrinsicBounds((feedItemModel.isDownloaded()) ? context.getResources().getDrawable(R.drawable.ep_delete) : context.getResources().getDrawable(R.drawable.ep_download), null, null, null);
            downloadButton.setText(((feedItemModel.isDownloaded()) ? context.getResources().getString(R.string.global_delete) : context.getResources().getString(R.string.global_download)));

            // Pause is shown only when the player's current item is this episode and is playing;
            // otherwise the label depends on played and downloaded state.
            if (delegate != null && delegate.mediaPlayer() != null && delegate.mediaPlayer().hasFeedItem() && delegate.mediaPlayer().getFeedItem().getGuid().equals(feedItemModel.getGuid())) {
                if (delegate.mediaPlayer().isPlaying()) {
                    streamButton.setText(context.getResources().getString(R.string.global_pause));
                    streamButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ep_pause), null, null, null);
                } else {
                    if (feedItemModel.isPlayed()) {
                        streamButton.setText(context.getResources().getString(R.string.global_replay));
                        streamButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ep_replay), null, null, null);
                    } else {
                        // Play means a local file exists; Stream means it will be fetched from the
                        // network.
                        streamButton.setText(((feedItemModel.isDownloaded()) ? context.getResources().getString(R.string.global_play) : context.getResources().getString(R.string.global_stream)));
                        streamButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ep_play), null, null, null);
                    }
                }
            } else {
                if (feedItemModel.isPlayed()) {
                    streamButton.setText(context.getResources().getString(R.string.global_replay));
                    streamButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ep_replay), null, null, null);
                } else {
                    streamButton.setText(((feedItemModel.isDownloaded()) ? context.getResources().getString(R.string.global_play) : context.getResources().getString(R.string.global_stream)));
                    streamButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ep_play), null, null, null);
                }
            }

            if (downloadStateDisposable != null) {
                downloadStateDisposable.dispose();
            }

            // Status work runs on the computation scheduler but UI updates are observed on the
            // main thread, and only events with this episode's guid pass the filter.
            downloadStateDisposable = downloadService.getStatusSubject()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<DownloadService.DownloadStatus>() {
                        @Override
                        public boolean test(DownloadService.DownloadStatus downloadStatus) throws Exception {
                            return downloadStatus.getGuid().equals(feedItemModel.getGuid());
                        }
                    })
                    .subscribe(new Consumer<DownloadService.DownloadStatus>() {
                        @Override
                        public void accept(DownloadService.DownloadStatus downloadStatus) throws Exception {
                            if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.STARTED) {
                                // Progress is printed with no decimals, so 42.6 shows as "43%".
                                weakSelf.get().downloadButton.setText(String.format("%.0f", downloadStatus.getProgress()) + "%");
                            } else if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.FINISHED) {
                                // When a download finishes, the labels switch to Delete and Play
                                // at once, and the re-run query then rebuilds rows from updated
                                // models.
                                weakSelf.get().downloadButton.setText(context.getResources().getString(R.string.global_delete));
                                weakSelf.get().streamButton.setText(context.getResources().getString(R.string.global_play));
                                if (weakAdapter.get().delegate != null) {
                                    weakAdapter.get().delegate.refreshQuery();
                                }
                            } else if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.ERROR) {
                                weakSelf.get().downloadButton.setText("Error");
                            }
                        }
                    });

            // Played takes precedence, then unplayed; anything else is treated as partial
            // progress.
            if (feedItemModel.isPlayed()) {
                stylePlayed();
            } else if (feedItemModel.isUnplayed()) {
                styleUnplayed();
            } else {
                styleProgress(feedItemModel.getProgressPercentage());
            }
        }
    }
}
