/*
 * Drives a show screen list: row 0 shows the show's details, row 1 a header with the episode
 * count, and each later row one episode, with the last on its own layout. When the feed or its
 * item list is null, the count stays at two and those positions render as skeleton rows. setFeed
 * keeps a sorted copy of the items, which counting, the header text and episode binding all read.
 * Taps leave through a delegate interface, and the holders are inner classes that read the
 * adapter's context, date format and delegate directly.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.quasario.podbyte.R;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.utils.SpannedUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowRecyclerViewAdapter extends RecyclerView.Adapter<ShowRecyclerViewAdapter.ShowViewHolder> {

    /**
     * Collapsed line count for the show description; cardTouched toggles between this and no
     * limit.
     */
    protected final static int DEFAULT_MAX_LINES = 2;

    protected FeedModel feed;
    /**
     * Sorted copy of the feed's items, or null when the feed or its items are null; an episode's
     * index is its position minus 2.
     */
    protected List<FeedItemModel> feedItems;
    /**
     * Picks the subscribe or unsubscribe text when row 0 is bound, so a change shows only after
     * that row is rebound.
     */
    protected boolean subscribed;

    protected Context context;
    protected ShowRecyclerViewAdapterDelegate delegate;

    protected SimpleDateFormat simpleDateFormat;

    public ShowRecyclerViewAdapter(FeedModel feed, boolean subscribed, Context context) {
        super();

        this.setFeed(feed);
        this.subscribed = subscribed;
        this.context = context.getApplicationContext();
        // The pattern gives an abbreviated month, a two-digit day and a four-digit year in the
        // default locale; every episode holder shares this one instance.
        this.simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
    }

    @Override
    public int getItemCount() {
        if (feed != null && feed.getItems() != null) {
            // Two fixed rows plus one per episode: three episodes give 5, and an empty list gives
            // 2, leaving only the details and the header.
            return 2 + (this.getEpisodesCount());
        }

        // Without an item list the two rows become the show skeleton and one episode skeleton.
        return 2;
    }

    /**
     * Dereferences feed without a check. It is called only from getItemCount after feed was
     * checked non-null. Counts the sorted copy: a stored feed's items are read from the database
     * on each call and may have grown since setFeed.
     */
    private int getEpisodesCount() {
        if(feed.getItems() != null) {
            return feedItems.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {
        // Switches on the holder's view type rather than recomputing it from position, so each
        // cast matches the holder class that onCreateViewHolder built. EPISODE_SKELETON has no
        // case because its plain holder has nothing to fill.
        switch (cellTypeForViewType(holder.getItemViewType())) {
            case SHOW_DETAILS:
                if (feed != null) {
                    ShowDetailsViewHolder detailsHolder = (ShowDetailsViewHolder) holder;
                    detailsHolder.showNetwork.setText(this.feed.getNetwork());
                    detailsHolder.showDescription.setText(
                            SpannedUtil.spannedFromString(this.feed.getDescription()));
                    detailsHolder.subscribeButtonText.setText(this.context.getString(subscribed ? R.string.activity_show_unsubscribe_text : R.string.activity_show_subscribe_text));
                }
            // SHOW_DETAILS falls through to set the title as well, which works because
            // ShowDetailsViewHolder extends ShowDetailsParentViewHolder. A skeleton bound while
            // the feed is set but its items are null still shows the title.
            case SHOW_SKELETON:
                if (feed != null) {
                    ShowDetailsParentViewHolder detailsParentHolder = (ShowDetailsParentViewHolder)holder;
                    detailsParentHolder.showTitle.setText(feed.getTitle());
                }
                break;
            case EPISODES_HEADER:
                if (feed != null) {
                    EpisodeHeaderViewHolder headerHolder = (EpisodeHeaderViewHolder) holder;
                    // Counts the sorted copy, for example "Episodes (3)" for three items.
                    headerHolder.title.setText("Episodes (" + feedItems.size() + ")");
                }
                break;
            case EPISODE:
            case LAST_EPISODE:
                if (feed != null) {
                    // Skips the two fixed rows: position 2 binds the first sorted item and
                    // position 4 the third.
                    FeedItemModel item = this.feedItems.get(position - 2);
                    EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
                    episodeHolder.updateWithFeedItemModel(item);
                }
                break;
        }
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShowViewHolder viewHolder;
        // viewType is a CELL_TYPE ordinal produced by getItemViewType.
        switch (cellTypeForViewType(viewType)) {
            case SHOW_DETAILS:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_header, parent, false);
                viewHolder = new ShowDetailsViewHolder(view);
                break;
            case SHOW_SKELETON:
                View show_skeleton_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_header_skeleton, parent, false);
                viewHolder = new ShowDetailsParentViewHolder(show_skeleton_view);
                break;
            case EPISODES_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_episode_header, parent, false);
                viewHolder = new EpisodeHeaderViewHolder(headerView);
                break;
            // The last episode uses a separate layout but the same holder class and binding.
            case LAST_EPISODE:
                View lastEpisodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_last_episode, parent, false);
                viewHolder = new EpisodeViewHolder(lastEpisodeView);
                break;
            case EPISODE_SKELETON:
                View skeleton_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_episode_skeleton, parent, false);
                // The skeleton row uses the base holder, which has no bound fields.
                viewHolder = new ShowViewHolder(skeleton_view);
                break;
            case EPISODE:
            // Any other type falls back to a normal episode row.
            default:
                View episodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_episode, parent, false);
                viewHolder = new EpisodeViewHolder(episodeView);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Trace with three episodes: 0 is SHOW_DETAILS, 1 EPISODES_HEADER, 2 and 3 EPISODE, and 4
        // LAST_EPISODE. With no item list the count is 2 and the rows are SHOW_SKELETON, then
        // EPISODE_SKELETON.
        CELL_TYPE itemType = CELL_TYPE.EPISODE;

        if (position == 0) {
            if (feed != null && feed.getItems() != null) {
                itemType = CELL_TYPE.SHOW_DETAILS;
            } else {
                itemType = CELL_TYPE.SHOW_SKELETON;
            }
        } else if (position == 1) {
            if (feed != null && feed.getItems() != null) {
                itemType = CELL_TYPE.EPISODES_HEADER;
            } else {
                itemType = CELL_TYPE.EPISODE_SKELETON;
            }
        } else if (position == this.getItemCount() - 1) {
            if (feed != null && feed.getItems() != null) {
                itemType = CELL_TYPE.LAST_EPISODE;
            } else {
                itemType = CELL_TYPE.EPISODE_SKELETON;
            }
        } else if (feed != null && feed.getItems() != null) {
            itemType = CELL_TYPE.EPISODE;
        } else {
            itemType = CELL_TYPE.EPISODE_SKELETON;
        }

        return itemType.ordinal();
    }

    protected CELL_TYPE cellTypeForViewType(int viewType) {
        // The inverse of getItemViewType's ordinal(); an int outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return CELL_TYPE.values()[viewType];
    }

    public FeedModel getFeed() {
        return feed;
    }

    public void setFeed(FeedModel feed) {
        this.feed = feed;

        if (feed != null && feed.getItems() != null) {
            // Copies before sorting so the feed's own list keeps its order; the sort follows
            // FeedItemModel's natural ordering. No observers are notified, so the caller must
            // refresh the RecyclerView.
            this.feedItems = new ArrayList(feed.getItems());
            Collections.sort(this.feedItems);
        } else {
            // A null copy pairs with the skeleton rows chosen when the feed or its items are null.
            this.feedItems = null;
        }
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Does not rebind, so row 0's button text changes only after the caller notifies the adapter.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public ShowRecyclerViewAdapterDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ShowRecyclerViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Backs row 0 both as the skeleton and as the base of the full details holder; only the title
     * is bound here.
     */
    class ShowDetailsParentViewHolder extends ShowViewHolder {
        @BindView(R.id.showTitle)
        protected TextView showTitle;

        public ShowDetailsParentViewHolder(View view) {
            super(view);
        }
    }

    class ShowDetailsViewHolder extends ShowDetailsParentViewHolder {
        @BindView(R.id.showNetwork)
        protected TextView showNetwork;
        @BindView(R.id.showDescription)
        protected TextView showDescription;
        @BindView(R.id.expandChevron)
        protected ImageView expandChevron;
        @BindView(R.id.subscribeButton)
        protected ViewGroup subscribeButton;
        @BindView(R.id.subscribeButtonText)
        protected TextView subscribeButtonText;


        @OnClick(R.id.subscribeButton)
        protected void subcribeTouched(){
            if (delegate != null) {
                delegate.handleSubscribeTouched();
            }
        }

        @OnClick(R.id.cardView)
        protected void cardTouched() {
            // Any max-lines value other than DEFAULT_MAX_LINES, including whatever the layout
            // starts with, makes this tap collapse the description.
            if (showDescription.getMaxLines() == DEFAULT_MAX_LINES) {
                // Integer.MAX_VALUE removes the line limit so the whole description shows.
                showDescription.setMaxLines(Integer.MAX_VALUE);
                expandChevron.setImageResource(R.drawable.ic_up_chevron);
            } else {
                showDescription.setMaxLines(DEFAULT_MAX_LINES);
                expandChevron.setImageResource(R.drawable.ic_down_chevron);
            }
        }

        public ShowDetailsViewHolder(View view) {
            super(view);
        }
    }

    class EpisodeViewHolder extends ShowViewHolder {
        @BindView(R.id.episodeTitle)
        protected TextView title;
        @BindView(R.id.episodeDate)
        protected TextView date;
        @BindView(R.id.episodeSize)
        protected TextView size;

        @BindView(R.id.pieProgress)
        protected ProgressPieView pieView;
        @BindView(R.id.episodeUnplayed)
        protected ImageView completionImage;

        /**
         * The item last bound into this holder, so a tap reports the episode currently shown even
         * after the holder is recycled.
         */
        protected FeedItemModel item;

        @OnClick(R.id.card_view)
        protected void episodeTouched() {
            // Taps are dropped until a delegate is set.
            if (delegate != null) {
                delegate.handleEpisodeTouched(item);
            }
        }

        protected void updateWithFeedItemModel(FeedItemModel item) {
            this.item = item;
            this.title.setText(item.getTitle());

            // A missing date clears the text so a recycled holder doesn't keep the previous
            // episode's date.
            if (item.getPublicationDate() != null) {
                this.date.setText(simpleDateFormat.format(item.getPublicationDate()));
            } else {
                this.date.setText("");
            }

            this.size.setText(item.durationAndSizeString(context));

            // Played is checked before unplayed; an item that is neither counts as in progress and
            // shows its percentage on the pie.
            if (item.isPlayed()) {
                this.stylePlayed();
            } else  if(item.isUnplayed()) {
                this.styleUnplayed();
            } else {
                this.styleProgress(item.getProgressPercentage());
            }
        }

        protected void styleUnplayed() {
            this.completionImage.setImageResource(R.drawable.episode_unplayed);
            // Removes the gray tint that the played and progress styles apply.
            this.completionImage.clearColorFilter();
            // Resetting the pie to 0 stops a recycled holder from showing an earlier episode's
            // progress.
            this.pieView.setProgress(0);
        }

        protected void stylePlayed() {
            this.completionImage.setImageResource(R.drawable.episode_played_100);
            this.completionImage.setColorFilter(ContextCompat.getColor(context, R.color.colorDarkGray), PorterDuff.Mode.MULTIPLY);
            this.pieView.setProgress(0);
        }

        protected void styleProgress(int progressPercentage) {
            this.completionImage.setImageResource(R.drawable.episode_played_zero);
            this.completionImage.setColorFilter(ContextCompat.getColor(context, R.color.colorDarkGray), PorterDuff.Mode.MULTIPLY);
            this.pieView.setProgress(progressPercentage);
        }

        public EpisodeViewHolder(View view) {
            super(view);
        }
    }

    class EpisodeHeaderViewHolder extends ShowViewHolder {
        @BindView(R.id.title)
        protected TextView title;

        public EpisodeHeaderViewHolder(View view) {
            super(view);
        }
    }

    class ShowViewHolder extends RecyclerView.ViewHolder {
        ShowViewHolder(View itemView) {
            super(itemView);

            // Runs in the base constructor, so every subclass's @BindView fields and @OnClick
            // handlers are wired before its own constructor body runs. ButterKnife picks the
            // binding from the holder's runtime class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The ordinals double as RecyclerView view types, so the order of the constants fixes those
     * ints.
     */
    protected enum CELL_TYPE {
        SHOW_DETAILS,
        EPISODES_HEADER,
        EPISODE,
        LAST_EPISODE,
        SHOW_SKELETON,
        EPISODE_SKELETON,
    }

    /**
     * Receives taps from the holders; while the adapter's delegate is null, both callbacks are
     * skipped.
     */
    public interface ShowRecyclerViewAdapterDelegate {
        void handleSubscribeTouched();
        void handleEpisodeTouched(FeedItemModel item);
    }
}
