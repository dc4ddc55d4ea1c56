/*
 * Lists the user's subscribed podcasts together with a most-listened group, keeps the chosen sort
 * order in settings, and opens a show screen when a feed is touched. onCreateView binds the views,
 * injects the DAOs, reads the saved sort option and builds an adapter with no data. onResume then
 * fills the adapter through refreshAdapter, which turns feed URLs from the subscription DAOs into
 * FeedModels. The adapter reports touches and sort changes back through its delegate methods, and
 * the floating button hides while the list scrolls.
 */
package com.quasario.podbyte.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quasario.podbyte.DiscoverActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.recycler.PodcastsRecyclerViewAdapter;
import com.quasario.podbyte.service.SettingService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PodcastsFragment extends Fragment implements PodcastsRecyclerViewAdapter.PodcastsRecyclerViewAdapterDelegate {
    @Inject protected SubscriptionPlayDao subscriptionPlayDao;
    @Inject protected SubscriptionDao subscriptionDao;
    @Inject protected FeedModelDao feedModelDao;
    @Inject protected SettingService settingService;

    protected RecyclerView recyclerView;
    protected ViewGroup noContentView;
    protected FloatingActionButton fab;
    protected PodcastsRecyclerViewAdapter podcastsRecyclerViewAdapter;
    protected SubscriptionDao.SortOption sortOption;
    protected Unbinder unbinder;

    public void submit() {
        Intent intent = new Intent(getActivity(), DiscoverActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_podcasts, null);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        // Injection must come before settingService is read on the next line.
        PodbyteApplication.inject(getActivity(), this);

        sortOption = settingService.getSortOption();
        setupRecyclerView();

        return rootView;
    }

    protected void setupRecyclerView() {
        recyclerView.addOnScrollListener (new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any downward scroll hides the button, and an upward scroll hides it only while
                // it is shown; for example dy=5 hides it, while dy=0 leaves it unchanged.
                if ((dy > 0) || (dy < 0 && fab.isShown())) {
                    fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button reappears whenever scrolling stops, so it stays hidden only while the
                // list is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The adapter starts without feed lists, and refreshAdapter supplies them on resume; the
        // current sortOption is passed so the adapter reflects the saved choice.
        podcastsRecyclerViewAdapter = new PodcastsRecyclerViewAdapter(getActivity(), null, null, sortOption);
        podcastsRecyclerViewAdapter.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(podcastsRecyclerViewAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the click listener; onCreateView binds the next view again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    public void refreshAdapter() {
        // Before injection the DAOs are null, so an early call does nothing.
        if (subscriptionDao != null && subscriptionPlayDao != null) {
            // Sorting happens in the DAO query, and the loop below keeps that URL order when
            // building subscribedFeeds.
            List<String> subscribedFeedUrls = subscriptionDao.subscribedFeedUrls(sortOption);
            List<FeedModel> subscribedFeeds = new ArrayList<FeedModel>();
            for (String subscribedFeedUrl : subscribedFeedUrls) {
                subscribedFeeds.add(feedModelDao.getForKey(subscribedFeedUrl));
            }

            List<String> commonFeedUrls = subscriptionPlayDao.commonFeedUrls();
            List<FeedModel> commonFeeds = new ArrayList<FeedModel>();
            for (String commonFeedUrl : commonFeedUrls) {
                commonFeeds.add(feedModelDao.getForKey(commonFeedUrl));
            }
            podcastsRecyclerViewAdapter.setMostListenedFeeds(commonFeeds);
            podcastsRecyclerViewAdapter.setSortedFeeds(subscribedFeeds);
            podcastsRecyclerViewAdapter.notifyDataSetChanged();

            // Only subscribed feeds decide the empty state, so with zero subscriptions and three
            // common feeds the no-content view shows and the list is hidden.
            noContentView.setVisibility(subscribedFeeds.size() > 0 ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(subscribedFeeds.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleFeedModelTouched(FeedModel feedModel) {
        Intent intent = new Intent(getActivity(), ShowActivity.class);
        // The FeedModel travels as an intent extra, so the type must fit one of putExtra's
        // Serializable or Parcelable overloads.
        intent.putExtra("feedModel", feedModel);
        startActivity(intent);
    }

    @Override
    public void handleSortChange(SubscriptionDao.SortOption sortOption) {
        // The new option is stored before refreshing so the query uses it, then saved so that the
        // next onCreateView reads it back.
        this.sortOption = sortOption;
        refreshAdapter();
        settingService.setSortOption(sortOption);
    }
}
