/*
 * Lays out subscriptions as rows of three feeds: an optional most-listened section (a header plus
 * its rows), then a sort header with a spinner, then the sorted rows. getItemViewType maps a
 * position to a cell type through the row counts and sortedFeedsOffset, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder turns the position back into the index of the
 * row's first feed. Card taps and spinner changes go to the delegate when one is set, and every
 * count and index comes from the two lists and the sort option.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class PodcastsRecyclerViewAdapter extends RecyclerView.Adapter<PodcastsRecyclerViewAdapter.PodcastsViewHolder> implements AdapterView.OnItemSelectedListener {

    /**
     * Receives the user's actions from the list; the adapter calls it only when a delegate has
     * been set.
     */
    public interface PodcastsRecyclerViewAdapterDelegate {
        /**
         * Called when an action from the sort options cell occurs
         * @param sortOption new sort option
         */
        void handleSortChange(SubscriptionDao.SortOption sortOption);

        /**
         * Called when a feed is selected by the the user
         * @param feedModel selected feed
         */
        void handleFeedModelTouched(FeedModel feedModel);
    }

    /**
     * Minimum number of sorted feeds, not rows, before the most-listened section is shown.
     */
    protected static final int MINIMUM_MOST_LISTENED_SUB_COUNT = 10;
    protected static final int SINGLE_HEADER_ROW_COUNT = 1;

    /**
     * The ordinals serve as RecyclerView view types and are mapped back by index, so
     * getItemViewType and cellTypeForViewType both rely on this declaration order.
     */
    protected enum CELL_TYPE {
        MOST_LISTENED_HEADER,
        MOST_LISTENED,
        SORTED_HEADER,
        SORTED,
    }

    protected Context context;
    protected List<FeedModel> mostListenedFeeds;
    protected List<FeedModel> sortedFeeds;
    /**
     * Current sort; when it is MostListened the most-listened section is hidden, and it also sets
     * the spinner's initial entry.
     */
    protected SubscriptionDao.SortOption sortOption;
    protected PodcastsRecyclerViewAdapterDelegate delegate;

    public PodcastsRecyclerViewAdapter(Context context, List<FeedModel> mostListenedFeeds,
                                       List<FeedModel> sortedFeeds, SubscriptionDao.SortOption sortOption) {
        this.mostListenedFeeds = mostListenedFeeds;
        this.sortedFeeds = sortedFeeds;
        // Only the application context is kept; it serves resources, spinner adapters and image
        // downloads for all holders.
        this.context = context.getApplicationContext();
        this.sortOption = sortOption;
    }

    @Override
    public int getItemCount() {
        int mostListenedFeedsCount = mostListenedFeedsCount();
        // Example with the section shown: 7 most-listened feeds and 12 sorted feeds give 1 + 3 = 4
        // top cells, plus 1 sort header and 4 sorted rows, for 9 items.
        int mostListenedCellCount = mostListenedFeedsCount > 0 ? SINGLE_HEADER_ROW_COUNT + mostListenedFeedsCount : 0;
        return mostListenedCellCount + SINGLE_HEADER_ROW_COUNT + sortedFeedsCount();
    }

    @Override
    public PodcastsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PodcastsViewHolder viewHolder;
        CELL_TYPE cellType = cellTypeForViewType(viewType);
        switch (cellType) {
            case MOST_LISTENED_HEADER:
                View mostListenedHeaderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_podcast_most_listened_header, parent, false);
                viewHolder = new MostListenedHeaderViewHolder(mostListenedHeaderView);
                break;
            case MOST_LISTENED:
                View mostListenedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_podcast_most_listened, parent, false);
                viewHolder = new MostListenedViewHolder(mostListenedView);
                break;
            case SORTED_HEADER:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_podcast_sorted_header, parent, false);
                viewHolder = new SortedHeaderViewHolder(headerView);
                break;
            default:
            case SORTED:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_podcast_sorted, parent, false);
                viewHolder = new SortedViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PodcastsViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        CELL_TYPE cellType = cellTypeForViewType(viewType);
        // Header rows need no binding: the most-listened header has no fields, and the sort header
        // sets its spinner once when it is created.
        switch (cellType){
            case MOST_LISTENED:
                MostListenedViewHolder mostListenedViewHolder =(MostListenedViewHolder)holder;
                // Row 1 holds feeds 0 to 2, row 2 holds feeds 3 to 5, and so on; position 3 gives
                // (3 - 1) * 3 = 6.
                int modelIndexTop = (position - SINGLE_HEADER_ROW_COUNT) * 3;
                mostListenedViewHolder.populateForPosition(modelIndexTop);
                break;
            case SORTED:
                SortedViewHolder sortedViewHolder = (SortedViewHolder)holder;
                // Positions are counted from the sort header. With an offset of 4, position 5
                // gives index 0 and position 6 gives 3. With no top section the offset is 0, so
                // position 1 gives 0.
                int modelIndexBottom = (position -SINGLE_HEADER_ROW_COUNT - sortedFeedsOffset()) * 3;
                sortedViewHolder.populateForPosition(modelIndexBottom);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        CELL_TYPE cellType;
        // Position 0 is the most-listened header only when that section is shown; otherwise the
        // offset is 0 and position 0 matches the sort header check.
        if(position == 0 && hasMostListenedFeeds()){
            cellType = CELL_TYPE.MOST_LISTENED_HEADER;
        } else if (position == sortedFeedsOffset()){
            cellType = CELL_TYPE.SORTED_HEADER;
        } else if (position < sortedFeedsOffset()) {
            cellType = CELL_TYPE.MOST_LISTENED;
        } else {
            cellType = CELL_TYPE.SORTED;
        }
        return cellType.ordinal();
    }

    protected CELL_TYPE cellTypeForViewType(int viewType) {
        return CELL_TYPE.values()[viewType];
    }

    protected boolean hasMostListenedFeeds() {
        return mostListenedFeedsCount() > 0;
    }

    protected int sortedFeedsOffset() {
        int mostListenedFeedCount = mostListenedFeedsCount();
        // Position of the sort header: 0 without the top section, otherwise its header plus its
        // rows, for example 1 + 3 = 4 for seven feeds.
        return mostListenedFeedCount > 0 ? SINGLE_HEADER_ROW_COUNT + mostListenedFeedCount : 0;
    }

    protected int mostListenedFeedsCount() {
        // Counts rows, not feeds, using ceil(size / 3.0): 7 feeds give 3 rows and 6 give 2. It
        // returns 0 when the section is hidden, which also keeps a null list from being read.
        return shouldShowMostListenedFeeds() ? (int) Math.ceil(mostListenedFeeds.size() / 3.0) : 0;
    }

    /**
     * The section is hidden when sorting by MostListened, and when there are fewer than
     * MINIMUM_MOST_LISTENED_SUB_COUNT sorted feeds; a null sorted list counts as none.
     */
    protected boolean shouldShowMostListenedFeeds() {
        // The null checks come first, so a null most-listened list also hides the section.
        return mostListenedFeeds != null && sortedFeeds != null &&
                sortedFeeds.size() >= MINIMUM_MOST_LISTENED_SUB_COUNT &&
                sortOption != SubscriptionDao.SortOption.MostListened;
    }

    protected int sortedFeedsCount() {
        return sortedFeeds != null ? (int) Math.ceil(sortedFeeds.size() / 3.0) : 0;
    }


    // Holders
    class PodcastsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding happens here, before any subclass constructor body runs, so subclasses can use
         * their bound views straight away.
         */
        PodcastsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class MostListenedHeaderViewHolder extends PodcastsViewHolder {

        MostListenedHeaderViewHolder(View view) {
            super(view);
        }

    }

    class SortedHeaderViewHolder extends PodcastsViewHolder {

        @BindView(R.id.spinner) protected Spinner spinner;

        SortedHeaderViewHolder(View view) {
            super(view);
            // The spinner lists the sort_options entries; entry n stands for the sort option with
            // ordinal n + 1, and onItemSelected maps it back the same way.
            CharSequence[] items = context.getResources().getTextArray(R.array.sort_options);
            ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_sort, android.R.id.text1,items);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            // Selects the entry for the current sort without animation; the adapter itself handles
            // later selections.
            spinner.setSelection(sortOption.ordinal() - 1, false);
            spinner.setOnItemSelectedListener(PodcastsRecyclerViewAdapter.this);
        }

    }

    /**
     * Reuses the three-card row logic but reads feeds from the most-listened list. Its layout is
     * bound through the sorted row's fields, so it needs the same card and image ids.
     */
    class MostListenedViewHolder extends SortedViewHolder {

        MostListenedViewHolder(View view) {
            super(view);
        }

        @Override
        protected List<FeedModel> getFeedModels() {
            return getMostListenedFeeds();
        }
    }

    class SortedViewHolder extends PodcastsViewHolder {

        @BindView(R.id.card_view1) protected CardView cardView1;
        @BindView(R.id.card_view2) protected CardView cardView2;
        @BindView(R.id.card_view3) protected CardView cardView3;
        @BindView(R.id.imageView1) protected ImageView imageView1;
        @BindView(R.id.imageView2) protected ImageView imageView2;
        @BindView(R.id.imageView3) protected ImageView imageView3;

        protected final SerialDisposable bitmapDownload1 = new SerialDisposable();
        protected final SerialDisposable bitmapDownload2 = new SerialDisposable();
        protected final SerialDisposable bitmapDownload3 = new SerialDisposable();

        /**
         * Index of the row's first feed in getFeedModels(); the three card taps add 0, 1 or 2 to
         * it.
         */
        protected int index;

        SortedViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.card_view1)
        protected void card1Tapped(){
            if(delegate != null){
                delegate.handleFeedModelTouched(getFeedModels().get(index));
            }
        }

        @OnClick(R.id.card_view2)
        protected void card2Tapped(){
            if(delegate != null){
                // Card 2 is GONE when index + 1 is past the end of the list, so it cannot be
                // tapped then; card 3 works the same way with index + 2.
                delegate.handleFeedModelTouched(getFeedModels().get(index+1));
            }
        }

        @OnClick(R.id.card_view3)
        protected void card3Tapped(){
            if(delegate != null){
                delegate.handleFeedModelTouched(getFeedModels().get(index+2));
            }
        }


        protected void populateForPosition(int index) {
            // Example: with 7 feeds, the row at index 6 shows only card 1, and cards 2 and 3 are
            // set GONE because 7 and 8 are not below 7.
            this.index = index;
            // The first card is always filled, because a row exists only when at least one feed is
            // left for it.
            FeedModel feedModel1 = getFeedModels().get(index);
            downloadImage1(context, feedModel1.getImageLink());
            if(index + 1 < getFeedModels().size()){
                FeedModel feedModel2 = getFeedModels().get(index+1);
                // Visibility is reset on each bind because a recycled holder may come from a
                // shorter last row.
                cardView2.setVisibility(View.VISIBLE);
                downloadImage2(context, feedModel2.getImageLink());
            } else {
                cardView2.setVisibility(View.GONE);
            }

            if(index + 2 < getFeedModels().size()){
                FeedModel feedModel3 = getFeedModels().get(index+2);
                cardView3.setVisibility(View.VISIBLE);
                downloadImage3(context, feedModel3.getImageLink());
            } else {
                cardView3.setVisibility(View.GONE);
            }
        }

        protected List<FeedModel> getFeedModels() {
            return getSortedFeeds();
        }

        protected void downloadImage1(Context context, String url) {
            // The placeholder is set before the download so a recycled card does not keep showing
            // the previous feed's image while the new one loads.
            imageView1.setImageResource(R.drawable.test_image);
            downloadImage(context, url, bitmapDownload1, imageView1);
        }

        protected void downloadImage2(Context context, String url) {
            imageView2.setImageResource(R.drawable.test_image);
            downloadImage(context, url, bitmapDownload2, imageView2);
        }

        protected void downloadImage3(Context context, String url) {
            imageView3.setImageResource(R.drawable.test_image);
            downloadImage(context, url, bitmapDownload3, imageView3);
        }

        protected void  downloadImage(Context context, String url, final SerialDisposable bitmapDownload, final ImageView imageView) {
            RxBitmapDownloader bitmapDownloader = new RxBitmapDownloader(context, url, 150 * 2);
            // The weak reference keeps a pending download from holding on to the image view.
            final WeakReference<ImageView> weakImageView = new WeakReference<>(imageView);
            bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Disposes this card's previous download, so its late bitmap cannot replace
                    // this one.
                    bitmapDownload.set(d);
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    ImageView view = weakImageView.get();
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if(delegate != null){
            // Spinner entry n maps to the sort option with ordinal n + 1; for example, entry 0
            // asks for values()[1].
            delegate.handleSortChange(SubscriptionDao.SortOption.values()[position+1]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public List<FeedModel> getMostListenedFeeds() {
        return mostListenedFeeds;
    }

    public void setMostListenedFeeds(List<FeedModel> mostListenedFeeds) {
        // Only swaps the list; the RecyclerView shows the change once the caller notifies the
        // adapter.
        this.mostListenedFeeds = mostListenedFeeds;
    }

    public List<FeedModel> getSortedFeeds() {
        return sortedFeeds;
    }

    public void setSortedFeeds(List<FeedModel> sortedFeeds) {
        // This list also decides whether the most-listened section appears, since that needs at
        // least ten sorted feeds; it is not notified either.
        this.sortedFeeds = sortedFeeds;
    }

    public PodcastsRecyclerViewAdapterDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(PodcastsRecyclerViewAdapterDelegate delegate) {
        // Until a delegate is set, card taps and sort changes are ignored.
        this.delegate = delegate;
    }

}
