/*
 * Hosts the podcasts, episodes and downloads tabs in one content container driven by a bottom
 * navigation bar. When resumed more than fifteen minutes after the last automatic refresh, it also
 * refreshes every subscribed feed in the background. The tab listener swaps the fragment held in
 * activeFragment, sets the title and invalidates the options menu; onCreateOptionsMenu then reads
 * activeFragment to decide whether to inflate the podcast menu. onCreate must bind views and
 * inject services before onResume reads settingService and subscriptionDao. The selected tab id is
 * saved under "navigationItem" and selected again on restore.
 */
package com.quasario.podbyte;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.fragment.DownloadsFragment;
import com.quasario.podbyte.fragment.EpisodesFragment;
import com.quasario.podbyte.fragment.PodcastsFragment;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.SettingService;

import hotchemi.android.rate.AppRate;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity {

    private final static int FILE_SELECTOR_ACTION = 123;
    /**
     * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
     */
    private static final long DELAY_BETWEEN_REFRESHING_FEEDS = 15 * 60 * 1000;
    @BindView(R.id.navigation)
    protected BottomNavigationView navigationView;
    /**
     * The fragment currently in R.id.content; its type decides which tab counts as shown and
     * whether the podcast menu is inflated.
     */
    protected Fragment activeFragment;
    @Inject
    protected SubscriptionDao subscriptionDao;
    @Inject
    protected SettingService settingService;
    /**
     * A fragment is replaced only when the current one is of a different type, so selecting the
     * shown tab again keeps its fragment and state but still resets the title and menu. Returning
     * true marks the item as selected; an unknown id returns false.
     */
    protected BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_podcasts:
                    if (!(activeFragment instanceof PodcastsFragment)) {
                        activeFragment = new PodcastsFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, activeFragment).commit();
                    }
                    setTitle(R.string.fragment_podcasts_name);
                    invalidateOptionsMenu();
                    return true;
                case R.id.navigation_feed:
                    if (!(activeFragment instanceof EpisodesFragment)) {
                        activeFragment = new EpisodesFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, activeFragment).commit();
                    }
                    setTitle(R.string.fragment_episodes_name);
                    invalidateOptionsMenu();
                    return true;
                case R.id.navigation_downloads:
                    if (!(activeFragment instanceof DownloadsFragment)) {
                        activeFragment = new DownloadsFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, activeFragment).commit();
                    }
                    setTitle(R.string.fragment_downloads_name);
                    invalidateOptionsMenu();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Views are bound after setContentView so the navigation view exists, and injection
        // follows so settingService is set before onResume runs.
        ButterKnife.bind(this);

        PodbyteApplication.inject(getApplicationContext(), this);

        // The podcasts tab is added on a fresh start. On restore, the fragment manager has already
        // restored the saved tab's fragment, which is kept, and the saved tab is reselected below.
        if (savedInstanceState == null) {
            activeFragment = new PodcastsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, activeFragment).commit();
        } else {
            activeFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        }
        // The listener must be set before setSelectedItemId so that restoring a saved tab also
        // sets its title.
        navigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);

        // Default title for a fresh start, where the podcasts tab is the one shown.
        setTitle(R.string.fragment_podcasts_name);
        if (savedInstanceState != null) {
            navigationView.setSelectedItemId(savedInstanceState.getInt("navigationItem"));
        }

        // monitor() counts launches, and showRateDialogIfMeetsConditions shows the rating prompt
        // only once the app has been installed 10 days and launched 10 times; the prompt has no
        // later button.
        AppRate.with(this)
                .setInstallDays(10)
                .setLaunchTimes(10)
                .setShowLaterButton(false)
                .setDebug(false)
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this, R.style.RateAlertDialogTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: with the last refresh stored at T, a resume at T plus 10 minutes gives 600000,
        // which is not above 900000, so nothing runs; a resume at T plus 16 minutes gives 960000
        // and starts a refresh.
        long timeNow = new Date().getTime();
        if (timeNow - settingService.getLastAutoRefreshTime() > DELAY_BETWEEN_REFRESHING_FEEDS) {
            // The time is stored before any feed is read, so a failed read still postpones the
            // next attempt by fifteen minutes, and a resume during the reads does not start them
            // again.
            settingService.setLastAutoRefreshTime(timeNow);
            for (String feedUrl : subscriptionDao.subscribedFeedUrls(SubscriptionDao.SortOption.None)) {
                // Each feed is read on RxJava's single shared worker thread, so the reads run one
                // after another off the main thread; emitted FeedModels are ignored here, and
                // errors are passed to RxObserver's onError.
                new RxFeedReader(getApplicationContext(), feedUrl, false)
                        .subscribeOn(Schedulers.single())
                        .observeOn(Schedulers.single())
                        .subscribe(new RxObserver<FeedModel>() {
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }

                            @Override
                            public void onNext(FeedModel feedModel) {
                            }
                        });
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu in the tab listener; only the podcasts tab
        // gets menu items, and true is returned either way.
        if (activeFragment instanceof PodcastsFragment) {
            getMenuInflater().inflate(R.menu.podcast_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the settings item opens an activity; every item is reported as handled by returning
        // true.
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one read in onCreate; the stored value is a menu item id such as
        // R.id.navigation_downloads.
        outState.putInt("navigationItem", navigationView.getSelectedItemId());
        super.onSaveInstanceState(outState);
    }

}
