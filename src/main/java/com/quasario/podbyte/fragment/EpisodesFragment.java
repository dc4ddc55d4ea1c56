/*
 * Lists the episodes of every subscribed feed, with pull-to-refresh that re-downloads each feed.
 * Between onResume and onPause, feed refreshes announced on RxFeedReader.refreshSubject rebuild
 * the query. While the media player service is bound, its state changes re-run the stored query.
 * refreshAdapter builds the query from the current subscriptions and refreshQuery runs it, so
 * refreshAdapter has to run before refreshQuery or modelForResults can be used.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.quasario.podbyte.EpisodeActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.recycler.EpisodesRecyclerViewAdapter;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.MediaPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EpisodesFragment extends MediaPlayerBoundFragment implements EpisodesRecyclerViewAdapter.EpisodesRecyclerViewAdapterDelegate {

    protected RecyclerView recyclerView;
    protected ViewGroup noContentView;
    protected SwipeRefreshLayout swipeRefresh;

    protected EpisodesRecyclerViewAdapter episodesRecyclerViewAdapter;
    protected Disposable stateDisposable;
    /**
     * Subscription to feed refresh notices, opened in onResume and disposed in onPause.
     */
    protected Disposable refreshFeedDisposable;
    protected MediaPlayer mediaPlayer;

    @Inject
    protected
    FeedModelDao feedModelDao;
    @Inject
    protected
    SubscriptionDao subscriptionDao;
    /**
     * Query over the subscribed feed URLs, rebuilt by refreshAdapter and shared by refreshQuery
     * and modelForResults.
     */
    protected PreparedQuery<FeedItemModel> feedItemModelPreparedQuery;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episodes, null);
        ButterKnife.bind(this, view);
        // Fills the two DAOs, which the refresh listener and refreshAdapter need.
        PodbyteApplication.inject(getActivity(), this);

        episodesRecyclerViewAdapter = new EpisodesRecyclerViewAdapter(getActivity(), null);
        episodesRecyclerViewAdapter.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(episodesRecyclerViewAdapter);

        // Listeners reach the fragment through a weak reference so they alone do not keep it
        // alive.
        WeakReference<EpisodesFragment> self = new WeakReference<>(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                List<String> feedUrls = self.get().subscriptionDao.subscribedFeedUrls(SubscriptionDao.SortOption.None);
                // Pending set: each feed's URL is removed once its reader reports a result or an
                // error, and the spinner stops when the set empties. It is a copy, so those
                // removals leave the iterated list alone.
                final List<String> feedsToRetrieve = new ArrayList<>(feedUrls);

                // Nothing to fetch, so no callback would ever stop the spinner
                if (feedsToRetrieve.isEmpty()) {
                    self.get().swipeRefresh.setRefreshing(false);
                }

                for (final String feedUrl : feedUrls) {
                    // One reader per feed, fetched on the io scheduler and reported on the main
                    // thread. With three feeds, the spinner stops after the third of them answers,
                    // in any order.
                    RxFeedReader rxFeedReader = new RxFeedReader(self.get().getActivity().getApplicationContext(), feedUrl, false);
                    rxFeedReader.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<FeedModel>() {
                        @Override
                        public void onNext(FeedModel feedModel) {
                            // Removing a URL that is already gone changes nothing, so extra
                            // emissions from the same feed do not count twice.
                            feedsToRetrieve.remove(feedUrl);
                            if (feedsToRetrieve.size() < 1 && self.get() != null) {
                                self.get().swipeRefresh.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed feed still counts as answered; otherwise one bad URL would
                            // keep the spinner running.
                            super.onError(t);
                            feedsToRetrieve.remove(feedUrl);
                            if (feedsToRetrieve.size() < 1 && self.get() != null) {
                                self.get().swipeRefresh.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops refresh notices while the fragment is not in the foreground; onResume subscribes
        // again.
        refreshFeedDisposable.dispose();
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
        WeakReference<EpisodesFragment> self = new WeakReference<>(this);
        // Every refreshed feed rebuilds the query from scratch, so subscriptions added or removed
        // since the last refresh are picked up.
        refreshFeedDisposable = RxFeedReader.refreshSubject.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FeedModel>() {
            @Override
            public void accept(FeedModel feedModel) throws Exception {
                self.get().refreshAdapter();
            }
        });
        // Loads once right away, since notices only arrive when a feed refresh finishes.
        refreshAdapter();
    }

    /**
     * Reads the subscription list anew each time, then loads and shows the results.
     */
    protected void refreshAdapter() {
        List<String> feedUrls = subscriptionDao.subscribedFeedUrls(SubscriptionDao.SortOption.None);
        feedItemModelPreparedQuery = feedModelDao.feedItemForUrlsQuery(feedUrls);
        refreshQuery();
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
            // Uses the query that produced the results so the row mapping matches its columns; SQL
            // errors are rethrown unchecked.
            return feedItemModelPreparedQuery.mapRow(results);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void refreshQuery() {
        AndroidDatabaseResults results = feedModelDao.resultsForFeedItemModelQuery(feedItemModelPreparedQuery);
        episodesRecyclerViewAdapter.setEpisodes(results);
        episodesRecyclerViewAdapter.notifyDataSetChanged();
        // Zero rows show the empty view in place of the list.
        noContentView.setVisibility(results.getCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(results.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayerService) {
        mediaPlayer = mediaPlayerService;
        WeakReference<EpisodesFragment> self = new WeakReference<>(this);
        // Any player state value re-runs the current query on the main thread without rebuilding
        // it.
        stateDisposable = mediaPlayerService.getStateSubject().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                self.get().refreshQuery();
            }
        });
        // Refreshes once right away so the rows match the player as soon as it is connected.
        refreshQuery();
    }

    @Override
    public void handleDisconnect() {
        // Null before any connection, or after an earlier disconnect.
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
