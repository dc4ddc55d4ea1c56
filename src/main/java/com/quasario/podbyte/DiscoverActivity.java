/*
 * Shows a discovery list loaded from the backend, and swaps it for a search results list while the
 * search action is expanded. onCreate binds the views, injects the two lazily created service
 * factories, sets up both adapters and requests the discovery model. That request runs on a new
 * thread, and its result is delivered on the main thread. The search view only exists once
 * onCreateOptionsMenu has run, and expanding its menu item calls subscribeToSearchEvents. That
 * method turns the typed text into iTunes search calls and keeps only the newest call's results.
 * Rx callbacks reach the activity through weak references.
 */
package com.quasario.podbyte;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quasario.podbyte.fragment.NowPlayingPill;
import com.quasario.podbyte.model.discovery.DiscoveryModel;
import com.quasario.podbyte.model.rest.SearchResults;
import com.quasario.podbyte.recycler.DiscoveryPageRecyclerViewAdapter;
import com.quasario.podbyte.recycler.SearchRecyclerViewAdapter;
import com.quasario.podbyte.rest.ItunesServiceCallFactory;
import com.quasario.podbyte.rest.PodbyteBackendServiceCallFactory;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.rxjava.RxSearch;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DiscoverActivity extends AppCompatActivity
{
  protected RelativeLayout rootLayout;
  /**
   * Holds search results and is visible only while the search item is expanded.
   */
  protected RecyclerView recyclerView;
  /**
   * Lazy defers building the factory until the first get(); the field is filled by
   * PodbyteApplication.inject in onCreate.
   */
  @Inject
  protected Lazy<ItunesServiceCallFactory> itunesServiceCallFactory;
  @Inject
  protected Lazy<PodbyteBackendServiceCallFactory> podbyteBackendServiceCallFactory;

  protected SearchRecyclerViewAdapter searchRecyclerViewAdapter;
  /**
   * Discovery list, shown whenever the search item is collapsed.
   */
  protected RecyclerView discoveryRecyclerView;
  protected DiscoveryPageRecyclerViewAdapter discoveryPageRecyclerViewAdapter;
  /**
   * Set in onCreateOptionsMenu and read by subscribeToSearchEvents, so it is null before the menu
   * is created.
   */
  protected SearchView searchView;
  /**
   * Rebuilt each time the search item expands.
   */
  protected Observable<String> searchObservable;
  protected ProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_discover);
    // Binding must come before any view field is used below; until then recyclerView and the
    // others are null.
    ButterKnife.bind(this);
    // Injection has to happen before the backend factory is used a few lines down.
    PodbyteApplication.inject(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Starts with no results, so the search list stays empty until the first query returns.
    searchRecyclerViewAdapter = new SearchRecyclerViewAdapter(this, null);
    recyclerView.setAdapter(searchRecyclerViewAdapter);

    discoveryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    discoveryPageRecyclerViewAdapter = new DiscoveryPageRecyclerViewAdapter(this, new DiscoveryModel());
    discoveryRecyclerView.setAdapter(discoveryPageRecyclerViewAdapter);

    Observable<DiscoveryModel> discoveryObservable = podbyteBackendServiceCallFactory.get().discovery();
    // A weak reference keeps the pending request from holding the activity alive.
    final WeakReference<DiscoverActivity> weakSelf = new WeakReference<>(this);
    // The spinner stays up until the request either delivers a model or fails.
    progressBar.setVisibility(View.VISIBLE);
    // The network work runs on a new thread, while the views are updated on the main thread.
    discoveryObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<DiscoveryModel>()
    {
      @Override
      public void onNext(final DiscoveryModel discoveryModel)
      {
        // Swaps in the loaded model and notifies the adapter so the whole list redraws.
        weakSelf.get().discoveryPageRecyclerViewAdapter.setModel(discoveryModel);
        weakSelf.get().discoveryPageRecyclerViewAdapter.notifyDataSetChanged();
        weakSelf.get().progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onError(Throwable e)
      {
        // Runs the base RxObserver error handling before hiding the spinner.
        super.onError(e);
        weakSelf.get().progressBar.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.discovery_menu, menu);
    MenuItem menuItem = menu.findItem(R.id.app_bar_search);
    // This action view is the SearchView that subscribeToSearchEvents later reads text from.
    searchView = (SearchView) menuItem.getActionView();
    try
    {
      final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
      // Ties the view to this activity's searchable configuration from the SearchManager.
      searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
    }
    catch (IllegalStateException ex)
    {

    }

    // Returning true from both callbacks lets the item actually expand and collapse.
    MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener()
    {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item)
      {
        // A fresh search stream is built on every expand, from the current searchView.
        subscribeToSearchEvents();
        recyclerView.setVisibility(View.VISIBLE);
        discoveryRecyclerView.setVisibility(View.GONE);
        ((NowPlayingPill) getSupportFragmentManager().findFragmentById(R.id.pill)).hidePill();
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item)
      {
        recyclerView.setVisibility(View.GONE);
        discoveryRecyclerView.setVisibility(View.VISIBLE);
        if (searchObservable != null)
        {
          searchObservable.unsubscribeOn(Schedulers.io());
        }
        ((NowPlayingPill) getSupportFragmentManager().findFragmentById(R.id.pill)).showPill();
        return true;
      }
    });

    return true;
  }

  protected void subscribeToSearchEvents()
  {
    // Debounce emits text only after a 200 ms pause; typing "a", "ab", "abc" quickly yields just
    // "abc". Debounce delivers on a background scheduler, so observeOn moves the results back to
    // the main thread before views are touched.
    searchObservable = RxSearch.fromSearchView(searchView).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    final WeakReference<DiscoverActivity> weakActivity = new WeakReference<>(this);
    searchObservable.subscribe(new RxObserver<String>()
    {
      // These fields belong to this one observer and persist across its onNext calls.
      protected Observable<SearchResults> call;
      protected Disposable callDisposable;

      @Override
      public void onNext(String text)
      {
        // A newer text ends the earlier call, so its late response can't replace these results.
        if (callDisposable != null)
        {
          callDisposable.dispose();
        }
        if (text.length() > 0)
        {
          // The spinner shows only for an empty list, so existing results stay on screen without a
          // spinner while a refined query loads.
          if (weakActivity.get().searchRecyclerViewAdapter.getItemCount() < 1)
          {
            weakActivity.get().progressBar.setVisibility(View.VISIBLE);
          }
          // Each non-empty query starts its own call; these fields keep only the latest one.
          call = weakActivity.get().itunesServiceCallFactory.get().search(text);
          call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new RxObserver<SearchResults>()
            {
              @Override
              public void onSubscribe(Disposable d)
              {
                // The handle is stored as soon as the call subscribes, so the next text or
                // completion can cancel it.
                callDisposable = d;
              }

              @Override
              public void onNext(SearchResults results)
              {
                weakActivity.get().searchRecyclerViewAdapter.setSearchResults(results.getResults());
                weakActivity.get().searchRecyclerViewAdapter.notifyDataSetChanged();
                weakActivity.get().progressBar.setVisibility(View.GONE);
              }

              // A failed search hides the spinner too.
              @Override
              public void onError(Throwable e)
              {
                super.onError(e);
                weakActivity.get().progressBar.setVisibility(View.GONE);
              }
            });
        }
        else
        {
            // Empty text, such as after deleting every character, clears the list instead of
            // searching.
            weakActivity.get().searchRecyclerViewAdapter.setSearchResults(null);
            weakActivity.get().searchRecyclerViewAdapter.notifyDataSetChanged();
            weakActivity.get().progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onComplete()
      {
        // When the text stream ends, any call still in flight is cancelled and the list is
        // cleared.
        if (this.callDisposable != null)
        {
          this.callDisposable.dispose();
        }
          weakActivity.get().searchRecyclerViewAdapter.setSearchResults(null);
          weakActivity.get().searchRecyclerViewAdapter.notifyDataSetChanged();
          weakActivity.get().progressBar.setVisibility(View.GONE);
      }
    });
  }
}
