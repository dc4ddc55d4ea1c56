/*
 * Shows search results as rows of artwork, collection title and artist name. onBindViewHolder
 * fills each row from the result at its position and records that position in the holder. A tap on
 * the row then uses the recorded position to open ShowActivity with the result converted to a
 * show.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.quasario.podbyte.R;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.model.rest.SearchResult;

import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.SearchViewHolder> {

    private Context context;
    private List<SearchResult> searchResults;

    public SearchRecyclerViewAdapter(Context context, List<SearchResult> searchResults){
        // The application context is kept; it also starts ShowActivity, which needs the new-task
        // flag below.
        this.context = context.getApplicationContext();
        this.searchResults = searchResults;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is never asked to read it.
        return searchResults != null ? searchResults.size(): 0;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        SearchResult searchResult = searchResults.get(position);
        // Saved so a later tap on this recycled holder opens the result it currently shows.
        holder.showIndex = position;
        holder.showTitle.setText(searchResult.getCollectionName());
        holder.showNetwork.setText(searchResult.getArtistName());
        Uri uri = Uri.parse(searchResult.getArtworkUrl100());
        Picasso.with(context).load(uri).into(holder.showImage);
    }

    // Holder

    class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.showImage) protected ImageView showImage;
        @BindView(R.id.showTitle) protected TextView showTitle;
        @BindView(R.id.showNetwork) protected TextView showNetwork;

        protected int showIndex;

        @OnClick(R.id.container)
        public void onContainerClicked(){
            Intent showIntent = new Intent(context, ShowActivity.class);
            showIntent.putExtra("show", searchResults.get(showIndex).asShow());
            // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK.
            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showIntent);
        }

        public SearchViewHolder(View view) {
            super(view);
            // Binds the annotated views and the container click before the holder is used.
            ButterKnife.bind(this, view);
        }
    }

    // Property Access

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        // Only replaces the list; the caller has to notify the adapter for the rows to change.
        this.searchResults = searchResults;
    }

}
