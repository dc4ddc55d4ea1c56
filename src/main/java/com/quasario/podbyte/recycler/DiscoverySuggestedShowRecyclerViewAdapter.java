/*
 * Shows the shows of one DiscoveryShowsModel as the horizontal list inside a SUGGESTED row of the
 * discovery page. Each bound card opens ShowActivity for its show when tapped, passing a
 * SearchResult built from the show's name, feed and image. Counting and binding both read
 * shows.getShows(), so a position is looked up again in the list on every bind.
 */
package com.quasario.podbyte.recycler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.R;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.model.discovery.DiscoveryShowModel;
import com.quasario.podbyte.model.discovery.DiscoveryShowsModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.model.rest.SearchResult;
import com.quasario.podbyte.model.viewholder.DiscoveryShowViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

public class DiscoverySuggestedShowRecyclerViewAdapter extends RecyclerView.Adapter<DiscoveryShowViewHolder> {
    private final PublishSubject<QueueModel> onClickSubject = PublishSubject.create();
    protected DiscoveryShowsModel shows;

    public DiscoverySuggestedShowRecyclerViewAdapter(DiscoveryShowsModel shows) {
        this.shows = shows;
    }

    @Override
    public DiscoveryShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discovery_suggested, parent, false);
        return new DiscoveryShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscoveryShowViewHolder holder, int position) {
        // The position is used directly as an index into getShows(), which getItemCount keeps in
        // range.
        final DiscoveryShowModel show = shows.getShows().get(position);
        holder.updateWithShow(show);

        // The listener reaches the holder through a WeakReference rather than capturing it, and
        // reads the context from its itemView only when a click happens.
        final WeakReference<DiscoveryShowViewHolder> weakHolder = new WeakReference<>(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(weakHolder.get().itemView.getContext(), ShowActivity.class);

                SearchResult result = new SearchResult();
                result.setCollectionName(show.getShowName());
                result.setFeedUrl(show.getShowFeed());
                // The show has a single image URL, so the same value fills all three artwork
                // sizes.
                result.setArtworkUrl30(show.getImageUrl());
                result.setArtworkUrl60(show.getImageUrl());
                result.setArtworkUrl100(show.getImageUrl());

                // The SearchResult itself is not passed; the Show built by asShow() goes in under
                // the key "show".
                intent.putExtra("show", result.asShow());
                weakHolder.get().itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shows.getShows().size();
    }

    public PublishSubject<QueueModel> getOnClickSubject() {
        return onClickSubject;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
