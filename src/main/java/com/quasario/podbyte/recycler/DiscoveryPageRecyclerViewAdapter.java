/*
 * Lays out the discovery page as one flat list of rows built from DiscoveryModel.getOrder(). A
 * horizontal section gives a title row and then one row holding a nested horizontal list, a
 * categories section gives one row, and the short vertical section gives a title and then one row
 * per show. getItemCount, getItemViewType and onBindViewHolder each walk the same order with the
 * same row arithmetic, so a change to one must be made in all three. onCreateViewHolder turns the
 * view type's ordinal back into a DISCOVERY_PAGE_TYPE to pick a layout and holder.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.R;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.model.discovery.DiscoveryEpisodesModel;
import com.quasario.podbyte.model.discovery.DiscoveryModel;
import com.quasario.podbyte.model.discovery.DiscoveryShowModel;
import com.quasario.podbyte.model.discovery.DiscoveryShowsModel;
import com.quasario.podbyte.model.rest.SearchResult;
import com.quasario.podbyte.model.viewholder.DiscoveryPageRecyclerViewHolder;
import com.quasario.podbyte.model.viewholder.DiscoveryPageTitleViewHolder;
import com.quasario.podbyte.model.viewholder.DiscoveryPageViewHolder;
import com.quasario.podbyte.model.viewholder.DiscoveryTrendingViewHolder;

public class DiscoveryPageRecyclerViewAdapter extends RecyclerView.Adapter<DiscoveryPageViewHolder> {
    /**
     * Used with getIdentifier to look up the string resource whose name is each section's
     * getTitleIndex().
     */
    private static final String packageName = "com.quasario.podbyte";
    protected DiscoveryModel model;
    protected Context context;

    public DiscoveryPageRecyclerViewAdapter(Context context, DiscoveryModel model) {
        // Only resources are read through this context; clicks start activities from the holder's
        // own view context.
        this.context = context.getApplicationContext();
        this.model = model;
    }

    /**
     * Walks the sections and advances pos through each section's rows until it reaches the
     * requested position. For example, with order [SHORT_HORIZONTAL_EPISODES, CATEGORIES,
     * SHORT_VERTICAL_SHOWS with 3 shows], rows 0 and 1 are TITLE and TRENDING, row 2 is
     * CATEGORIES, row 3 is TITLE and rows 4 to 6 are TRENDING_VERTICAL. For position 5, pos moves
     * 0→2→3, then 4, then by 2 to 6, and 6 >= 5 returns TRENDING_VERTICAL.
     */
    @Override
    public int getItemViewType(int position) {
        int pos = 0;
        // falls back to the last content type seen when no row matches
        int viewType = 0;
        for (DiscoveryModel.TYPE_ENUM type : model.getOrder()) {
            switch (type) {
                case SHORT_HORIZONTAL_EPISODES:
                    if (pos == position) return DISCOVERY_PAGE_TYPE.TITLE.ordinal();
                    pos++;
                    viewType = DISCOVERY_PAGE_TYPE.TRENDING.ordinal();
                    if (pos == position) return viewType;
                    break;
                case TALL_HORIZONTAL_SHOWS:
                    if (pos == position) return DISCOVERY_PAGE_TYPE.TITLE.ordinal();
                    pos++;
                    viewType = DISCOVERY_PAGE_TYPE.SUGGESTED.ordinal();
                    if (pos == position) return viewType;
                    break;
                case CATEGORIES:
                    viewType = DISCOVERY_PAGE_TYPE.CATEGORIES.ordinal();
                    if (pos == position) return viewType;
                    break;
                // The title, then one TRENDING_VERTICAL row per show; pos ends on the last show row.
                case SHORT_VERTICAL_SHOWS:
                    if (pos == position) return DISCOVERY_PAGE_TYPE.TITLE.ordinal();
                    pos++;
                    viewType = DISCOVERY_PAGE_TYPE.TRENDING_VERTICAL.ordinal();
                    pos += model.getShortVerticalShows().getShows().size() - 1;
                    // This uses >= rather than == because every position from the first show row
                    // up to pos has this type.
                    if (pos >= position) return viewType;
                    break;
                default:
                    continue;
            }
            // Moves past the section's last row, so the next section starts on its own position.
            pos++;
        }
        return viewType;
    }

    @Override
    public DiscoveryPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SUGGESTED and TRENDING inflate the same layout and holder; they differ only in the
        // nested adapter that onBindViewHolder sets.
        switch (cellTypeForViewType(viewType)) {
            case SUGGESTED:
                View suggested = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_discovery_recycler, parent, false);
                return new DiscoveryPageRecyclerViewHolder(suggested);
            case CATEGORIES:
                View categories = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_discovery_categories, parent, false);
                // Nothing is bound to this row later, so it shows whatever its layout contains.
                return new DiscoveryPageViewHolder(categories);
            case TRENDING:
                View trending = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_discovery_recycler, parent, false);
                return new DiscoveryPageRecyclerViewHolder(trending);
            case TRENDING_VERTICAL:
                View trendingVertical = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_discovery_trending_vertical, parent, false);
                return new DiscoveryTrendingViewHolder(trendingVertical);
            case TITLE:
                View title = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_discovery_title, parent, false);
                return new DiscoveryPageTitleViewHolder(title);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final DiscoveryPageViewHolder holder, final int position) {
        int pos = 0;
        int tallIndex = 0;
        int shortIndex = 0;
        for (DiscoveryModel.TYPE_ENUM type : model.getOrder()) {
            switch (type) {
                case SHORT_HORIZONTAL_EPISODES:
                    if (pos == position) {
                        // getIdentifier returns 0 when no string resource has that name, and
                        // getText then throws Resources.NotFoundException.
                        DiscoveryEpisodesModel episodes = model.getShortHorizontalEpisodes().get(shortIndex);
                        ((DiscoveryPageTitleViewHolder)holder).setText(context.getText(context.getResources().getIdentifier(episodes.getTitleIndex(), "string", packageName)).toString());
                        return;
                    }
                    pos++;
                    if (pos == position) {
                        // A new nested adapter is built on every bind, so a recycled holder never
                        // keeps the list from an earlier section.
                        DiscoveryTrendingShowRecyclerViewAdapter adapter =
                                new DiscoveryTrendingShowRecyclerViewAdapter(model.getShortHorizontalEpisodes().get(shortIndex));
                        ((DiscoveryPageRecyclerViewHolder)holder).setAdapter(adapter);
                        return;
                    }
                    // The index moves on only after both rows of the section are passed, so it
                    // counts the earlier sections of this kind.
                    shortIndex++;
                    break;
                case TALL_HORIZONTAL_SHOWS:
                    if (pos == position) {
                        DiscoveryShowsModel showsModel = model.getTallHorizontalShows().get(tallIndex);
                        ((DiscoveryPageTitleViewHolder)holder).setText(context.getText(context.getResources().getIdentifier(showsModel.getTitleIndex(), "string", packageName)).toString());
                        return;
                    }
                    pos++;
                    if (pos == position) {
                        DiscoverySuggestedShowRecyclerViewAdapter adapter =
                                new DiscoverySuggestedShowRecyclerViewAdapter(model.getTallHorizontalShows().get(tallIndex));
                        ((DiscoveryPageRecyclerViewHolder)holder).setAdapter(adapter);
                        return;
                    }
                    tallIndex++;
                    break;
                case CATEGORIES:
                    // The categories row needs no data, so it returns without binding anything.
                    if (pos == position) return;
                    break;
                case SHORT_VERTICAL_SHOWS:
                    if (pos == position) {
                        DiscoveryShowsModel shows = model.getShortVerticalShows();
                        ((DiscoveryPageTitleViewHolder)holder).setText(context.getText(context.getResources().getIdentifier(shows.getTitleIndex(), "string", packageName)).toString());
                        return;
                    }
                    pos++;
                    // The rows up to the section's last show are shows. For example, with pos 4 and
                    // position 6, this binds show index 2.
                    if (position - pos < model.getShortVerticalShows().getShows().size()) {
                        ((DiscoveryTrendingViewHolder)holder).updateWithShow(model.getShortVerticalShows().getShows().get(position - pos));
                        // The show is looked up again by the same index and kept final so the
                        // click listener below can capture it.
                        final DiscoveryShowModel show = model.getShortVerticalShows().getShows().get(position - pos);
                        // A tap builds a SearchResult from the show's name, feed and image and
                        // opens ShowActivity with the result of asShow() as the "show" extra; the
                        // image URL is used for all three artwork sizes.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(holder.itemView.getContext(), ShowActivity.class);

                                SearchResult result = new SearchResult();
                                result.setCollectionName(show.getShowName());
                                result.setFeedUrl(show.getShowFeed());
                                result.setArtworkUrl30(show.getImageUrl());
                                result.setArtworkUrl60(show.getImageUrl());
                                result.setArtworkUrl100(show.getImageUrl());

                                intent.putExtra("show", result.asShow());
                                holder.itemView.getContext().startActivity(intent);
                            }
                        });
                        return;
                    }
                    // Same arithmetic as in getItemViewType: pos moves to the section's last show
                    // row, so the shared pos++ lands on the next section.
                    pos += model.getShortVerticalShows().getShows().size() - 1;
                    break;
                default:
                    continue;
            }
            pos++;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DiscoveryModel.TYPE_ENUM type : model.getOrder()) {
            switch (type) {
                case CATEGORIES:
                    count += 1;
                    break;
                case SHORT_VERTICAL_SHOWS:
                    count += 1 + model.getShortVerticalShows().getShows().size();
                    break;
                default:
                    count += 2;
            }
        }
        return count;
    }

    /**
     * The ordinals serve as RecyclerView view types, so both directions of the mapping depend on
     * this declaration order.
     */
    public enum DISCOVERY_PAGE_TYPE {
        TITLE,
        SUGGESTED,
        TRENDING,
        CATEGORIES,
        TRENDING_VERTICAL
    }

    protected DISCOVERY_PAGE_TYPE cellTypeForViewType(int viewType) {
        // A viewType outside 0..4 throws ArrayIndexOutOfBoundsException.
        return DISCOVERY_PAGE_TYPE.values()[viewType];
    }

    public DiscoveryModel getModel() {
        return model;
    }

    /**
     * Replaces the model only; no change is signalled here, so rows already bound keep their old
     * content until RecyclerView binds them again.
     */
    public void setModel(DiscoveryModel model) {
        this.model = model;
    }
}
