/*
 * Shows the episodes of one DiscoveryEpisodesModel as the horizontal list inside a TRENDING row of
 * the discovery page. A tap on an episode card opens ShowActivity for the show the episode belongs
 * to, not for the episode itself. Counting and binding both index episodes.getEpisodes() by
 * adapter position.
 */
package com.quasario.podbyte.recycler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.R;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.model.discovery.DiscoveryEpisodeModel;
import com.quasario.podbyte.model.discovery.DiscoveryEpisodesModel;
import com.quasario.podbyte.model.rest.SearchResult;
import com.quasario.podbyte.model.viewholder.DiscoveryEpisodeViewHolder;

public class DiscoveryTrendingShowRecyclerViewAdapter extends RecyclerView.Adapter<DiscoveryEpisodeViewHolder> {
    protected DiscoveryEpisodesModel episodes;

    public DiscoveryTrendingShowRecyclerViewAdapter(DiscoveryEpisodesModel episodes) {
        this.episodes = episodes;
    }

    @Override
    public DiscoveryEpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discovery_trending, parent, false);
        return new DiscoveryEpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiscoveryEpisodeViewHolder holder, int position) {
        // The position is an index into getEpisodes(), which getItemCount keeps in range.
        final DiscoveryEpisodeModel episode = episodes.getEpisodes().get(position);
        holder.updateWithEpisode(episode);

        // The listener captures the holder and the episode directly and rebuilds the intent on
        // each click from the episode's show name, feed and image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), ShowActivity.class);

                SearchResult result = new SearchResult();
                result.setCollectionName(episode.getShowName());
                result.setFeedUrl(episode.getShowFeed());
                // The episode has a single image URL, so the same value fills all three artwork
                // sizes.
                result.setArtworkUrl30(episode.getImageUrl());
                result.setArtworkUrl60(episode.getImageUrl());
                result.setArtworkUrl100(episode.getImageUrl());

                intent.putExtra("show", result.asShow());
                // The activity is started from the item view's context, which belongs to whatever
                // hosts the list.
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return episodes.getEpisodes().size();
    }
}
