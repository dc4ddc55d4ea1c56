/*
 * Lists episodes that have been downloaded, re-reading them from the database on resume and
 * whenever the bound media player reports a state change. The prepared query built in
 * refreshAdapter is kept in a field so that refreshQuery can re-run it and modelForResults can map
 * rows with it. Both therefore need refreshAdapter to have run first. The base class binds the
 * player service, calls handleConnect to start listening to player state, and calls
 * handleDisconnect to stop.
 */
package com.quasario.podbyte.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.quasario.podbyte.EpisodeActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.recycler.EpisodesRecyclerViewAdapter;
import com.quasario.podbyte.service.MediaPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.sql.SQLException;

import javax.inject.Inject;

public class DownloadsFragment extends MediaPlayerBoundFragment implements EpisodesRecyclerViewAdapter.EpisodesRecyclerViewAdapterDelegate {

    protected RecyclerView recyclerView;
    protected ViewGroup noContentView;

    protected EpisodesRecyclerViewAdapter episodesRecyclerViewAdapter;
    protected Disposable stateDisposable;
    protected PreparedQuery<FeedItemModel> feedItemModelPreparedQuery;
    protected MediaPlayer mediaPlayer;

    @Inject
    protected
    FeedItemModelDao feedItemModelDao;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, null);
        ButterKnife.bind(this, view);
        // Fills feedItemModelDao, which must be set before onResume calls refreshAdapter.
        PodbyteApplication.inject(getActivity(), this);

        // Stays hidden until refreshQuery knows whether any rows exist.
        noContentView.setVisibility(View.GONE);

        // Results are handed in later through setEpisodes from refreshAdapter and refreshQuery.
        episodesRecyclerViewAdapter = new EpisodesRecyclerViewAdapter(getActivity(), null);
        episodesRecyclerViewAdapter.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(episodesRecyclerViewAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the rows, which ends their download-status subscriptions; onCreateView sets a new adapter.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * Rebuilds the downloaded-items query and loads its results; unlike refreshQuery it leaves the
     * empty view and the list visibility as they are.
     */
    protected void refreshAdapter() {
        feedItemModelPreparedQuery = feedItemModelDao.downloadedFeedItems();
        AndroidDatabaseResults results = feedItemModelDao.resultsForQuery(feedItemModelPreparedQuery);
        episodesRecyclerViewAdapter.setEpisodes(results);
        episodesRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleEpisodeTapped(FeedItemModel itemModel) {
        Intent intent = new Intent(getActivity(), EpisodeActivity.class);
        intent.putExtra("feedItemModel", itemModel);
        startActivity(intent);
    }

    @Override
    public FeedItemModel modelForResults(AndroidDatabaseResults results) {
        try {
            return feedItemModelPreparedQuery.mapRow(results);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void refreshQuery() {
        AndroidDatabaseResults results = feedItemModelDao.resultsForQuery(feedItemModelPreparedQuery);
        episodesRecyclerViewAdapter.setEpisodes(results);
        episodesRecyclerViewAdapter.notifyDataSetChanged();
        noContentView.setVisibility(results.getCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(results.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayerService) {
        mediaPlayer = mediaPlayerService;
        // The subscription holds the fragment only weakly, so it alone does not keep a destroyed
        // fragment alive.
        WeakReference<DownloadsFragment> self = new WeakReference<>(this);
        // Each state value from the player, whatever its number, triggers a re-query on the main
        // thread, where the adapter and views may be touched.
        stateDisposable = mediaPlayerService.getStateSubject().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                self.get().refreshQuery();
            }
        });
        // Refreshes once right away so the rows reflect the player as soon as it is connected.
        refreshQuery();
    }

    @Override
    public void handleDisconnect() {
        // Null when no connection was made, or after a previous disconnect.
        if (stateDisposable != null) {
            stateDisposable.dispose();
            stateDisposable = null;
        }
    }

    @Override
    public MediaPlayer mediaPlayer() {
        return mediaPlayer;
    }
}
