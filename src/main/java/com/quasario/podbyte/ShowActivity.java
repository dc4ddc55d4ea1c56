/*
 * Shows one podcast: a header image, a toolbar title and a list of episodes from
 * ShowRecyclerViewAdapter. The screen starts from either a Show extra or a FeedModel extra. A Show
 * triggers an image load and a background feed read. A FeedModel is filled in from the DAO when
 * onResume calls refreshShow. Every path ends in updateForFeedModel, which replaces feedModel,
 * refreshes the adapter and starts an artwork download whose bitmap also sets swatchRgb. Scrolling
 * the list moves the header up and fades in a toolbar background tinted by swatchRgb, and the
 * adapter calls back here for subscribe toggles and episode taps.
 */
package com.quasario.podbyte;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.model.Show;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.recycler.ShowRecyclerViewAdapter;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.rxjava.RxPicasso;
import com.quasario.podbyte.rxjava.RxRecyclerScroll;
import com.quasario.podbyte.service.SubscribeService;
import com.quasario.podbyte.utils.BitmapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ShowActivity extends AppCompatActivity implements ShowRecyclerViewAdapter.ShowRecyclerViewAdapterDelegate {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.podcastImage)
    protected ImageView podcastImage;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;

    protected RxBitmapDownloader bitmapDownloader;
    protected Disposable bitmapDisposable;

    @Inject
    protected FeedModelDao feedModelDao;

    @Inject
    protected SubscribeService subscribeService;

    protected FeedModel feedModel;

    protected Disposable refreshFeedDisposable;

    /**
     * Colour taken from the latest artwork bitmap by BitmapUtils.swatchForBitmap. It stays 0 until
     * a bitmap arrives, so until then the scroll tint in setupViews draws a fully transparent
     * colour.
     */
    protected int swatchRgb = 0;

    protected PicassoObserver picassoObserver = new PicassoObserver();

    protected ShowRecyclerViewAdapter showRecyclerViewAdapter;

    /**
     * Shared by both image sources, the RxPicasso load in updateForShow and the download in
     * updateForFeedModel. Only the swatch is kept from each bitmap, and a later bitmap overwrites
     * an earlier one's colour.
     */
    protected class PicassoObserver extends RxObserver<Bitmap> {
        @Override
        public void onNext(Bitmap bitmap) {
            swatchRgb = BitmapUtils.swatchForBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show);

        // Views must be bound before setupViews, updateForShow and the refresh listener touch
        // them.
        ButterKnife.bind(this);

        // Fills feedModelDao and subscribeService, which updateForShow and refreshShow use
        // straight away.
        PodbyteApplication.inject(this, this);

        swipeRefresh.setProgressViewOffset(false, 0, 200);

        // Must run before updateForShow, because that method writes to showRecyclerViewAdapter.
        setupViews();

        // A Show extra wins. The FeedModel extra is read only when no Show is present, and it is
        // only stored here; the views are filled later, when onResume calls refreshShow.
        Show show = getIntent().getParcelableExtra("show");
        if (show != null) {
            updateForShow(show);
        } else {
            feedModel = getIntent().getParcelableExtra("feedModel");
        }

        WeakReference<ShowActivity> weakSelf = new WeakReference<>(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no feed there is nothing to re-read, so the spinner is stopped at once.
                // When a feed exists, the model emitted by the reader is not applied here; only
                // the spinner is stopped, on success or error.
                if (weakSelf.get().feedModel != null) {
                    new RxFeedReader(weakSelf.get().getApplicationContext(), weakSelf.get().feedModel.getFeedUrl(), false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxObserver<FeedModel>() {
                                @Override
                                public void onNext(FeedModel feedModel) {
                                    weakSelf.get().swipeRefresh.setRefreshing(false);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    weakSelf.get().swipeRefresh.setRefreshing(false);
                                }
                            });
                } else {
                    weakSelf.get().swipeRefresh.setRefreshing(false);
                }
            }
        });

        // Together with onSupportNavigateUp, the close icon acts as back and ends this screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.close));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending artwork download so it cannot deliver a bitmap after the activity is
        // gone.
        if (bitmapDownloader != null) {
            bitmapDisposable.dispose();
        }
        bitmapDownloader = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the subscription made in onResume; each resume creates a new one, so each
        // pause ends it.
        refreshFeedDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from the DAO first, then listens for later feed refreshes while the screen is
        // visible.
        refreshShow();

        WeakReference<ShowActivity>weakActivity = new WeakReference<ShowActivity>(this);
        refreshFeedDisposable = RxFeedReader.refreshSubject.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FeedModel>() {
            @Override
            public void accept(FeedModel feedModel) throws Exception {
                // Refreshes for other feeds are ignored. A matching feed URL only triggers a
                // reload from the DAO, so the emitted model itself is never displayed.
                if (weakActivity.get().feedModel != null && feedModel.getFeedUrl().equals(weakActivity.get().feedModel.getFeedUrl())) {
                    weakActivity.get().refreshShow();
                }
            }
        });
    }

    /**
     * Swaps feedModel for the DAO's copy. If the DAO has none, feedModel and the view stay as they
     * were.
     */
    protected void refreshShow() {
        // A missing model or URL, for example when no extra was passed, leaves the screen
        // untouched.
        if (feedModel != null && feedModel.getFeedUrl() != null) {
            FeedModel storedModel = this.feedModelDao.getForKey(feedModel.getFeedUrl());
            if (storedModel != null) {
                updateForFeedModel(storedModel);
            }
        }
    }

    /**
     * Central render step that every source of data calls; showRecyclerViewAdapter must already
     * exist. Each call restarts the artwork download and disposes the previous one, so an older
     * image cannot land after a newer one.
     */
    protected void updateForFeedModel(final FeedModel feedModel) {
        this.feedModel = feedModel;
        toolbar.setTitle(feedModel.getTitle());
        // Subscription state is read fresh from the service on every update, not carried in the
        // model.
        showRecyclerViewAdapter.setSubscribed(subscribeService.isSubscribed(feedModel.getFeedUrl()));
        showRecyclerViewAdapter.setFeed(feedModel);
        showRecyclerViewAdapter.notifyDataSetChanged();

        if (bitmapDownloader != null) {
            bitmapDisposable.dispose();
        }
        bitmapDownloader = new RxBitmapDownloader(this, feedModel.getImageLink(), 1500);

        WeakReference<ShowActivity> weakActivity = new WeakReference<>(this);
        bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that the next updateForFeedModel call or onDestroy can cancel this
                // download.
                bitmapDisposable = d;
            }

            @Override
            public void onNext(Bitmap bitmap) {
                weakActivity.get().podcastImage.setImageBitmap(bitmap);
                // The same bitmap also updates swatchRgb for the scroll tint.
                weakActivity.get().picassoObserver.onNext(bitmap);
            }
        });
    }

    /**
     * Paints what the Show already carries first: its name, its art and a FeedModel built from it.
     * It then reads the full feed on the io scheduler and renders again when that arrives. A
     * failed read shows an alert with the error text.
     */
    protected void updateForShow(final Show show) {
        toolbar.setTitle(show.getName());
        showRecyclerViewAdapter.setSubscribed(subscribeService.isSubscribed(show.getFeedUrl()));

        RxPicasso rxPicasso = new RxPicasso(this, show.getArtUrl(), podcastImage);
        rxPicasso.subscribe(picassoObserver);

        // Gives feedModel a value before the network read finishes, which handleSubscribeTouched
        // and refreshShow depend on.
        updateForFeedModel(FeedModel.modelFromShow(show));

        WeakReference<ShowActivity> weakActivity = new WeakReference<>(this);
        new RxFeedReader(getApplicationContext(), show.getFeedUrl(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<FeedModel>() {
                    @Override
                    public void onNext(FeedModel feedModel) {
                        updateForFeedModel(feedModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        AlertDialog.Builder builder = new AlertDialog.Builder(weakActivity.get());
                        builder.setMessage("Failed to load show: \n" + throwable.getLocalizedMessage());
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alert11 = builder.create();
                        try {
                            alert11.show();
                        } catch (Exception e) {
                            // Failures to show the dialog are ignored
                        }
                    }
                });
    }

    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no feed and not subscribed; updateForFeedModel fills both in later.
        showRecyclerViewAdapter = new ShowRecyclerViewAdapter(null, false, this);
        showRecyclerViewAdapter.setDelegate(this);
        recyclerView.setAdapter(showRecyclerViewAdapter);

        WeakReference<ShowActivity> weakActivity = new WeakReference<>(this);
        RxRecyclerScroll.fromRecyclerView(recyclerView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // Each scroll delta moves the header by delta/1.25, clamped to at most 0,
                        // so it never goes below its starting place. For example, from y 0 a delta
                        // of 50 gives -40, and a delta of -100 from -40 gives min(40, 0), which is
                        // 0.
                        float newY = Math.min(weakActivity.get().podcastImage.getY() - integer / 1.25f, 0);
                        weakActivity.get().podcastImage.setY(newY);

                        Drawable colorDrawable = new ColorDrawable(weakActivity.get().swatchRgb);
                        // Alpha grows with the header's offset and reaches 255 once the header has
                        // moved a third of its height. For example, with height 300 and newY -50:
                        // 50/100 is 0.5, so alpha is round(127.5), which is 128.
                        int alpha = Math.round(Math.min(Math.abs(newY) / (weakActivity.get().podcastImage.getHeight() / 3f), 1) * 255);
                        colorDrawable.setAlpha(alpha);
                        // Title text fades in as white with the same alpha as the background.
                        weakActivity.get().toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                        weakActivity.get().toolbar.setBackground(colorDrawable);
                    }
                });
    }

    @Override
    public void handleSubscribeTouched() {
        // Toggles against the service's current state, not the adapter's flag, and relies on
        // feedModel having been set by updateForFeedModel.
        if (subscribeService.isSubscribed(feedModel.getFeedUrl())) {
            subscribeService.unsubscribe(feedModel.getFeedUrl());
            showRecyclerViewAdapter.setSubscribed(false);
        } else {
            subscribeService.subscribe(feedModel);
            showRecyclerViewAdapter.setSubscribed(true);
        }
        showRecyclerViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void handleEpisodeTouched(FeedItemModel feedItemModel) {
        // EpisodeActivity receives the tapped item under the key "feedItemModel".
        Intent intent = new Intent(this, EpisodeActivity.class);
        intent.putExtra("feedItemModel", feedItemModel);
        startActivity(intent);
    }
}
