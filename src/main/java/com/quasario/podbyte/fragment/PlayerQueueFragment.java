/*
 * Shows the play queue in a RecyclerView where entries can be tapped to make them active, dragged
 * to reorder and removed from a context menu, and tints the toolbar from the current show's
 * artwork. The queue list comes from QueueService, first as a snapshot in onCreateView and then
 * through its state subject, which is subscribed in onStart and disposed in onStop. When the media
 * player connects, the current feed item and each later one go to updateForEpisode, which
 * downloads the show image through RxBitmapDownloader and passes the bitmap to picassoObserver to
 * set the toolbar color. onCreateView must run before onStart, because injection and the adapter
 * are set up there.
 */
package com.quasario.podbyte.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.recycler.ItemTouchHelperAdapter;
import com.quasario.podbyte.recycler.PlayerQueueRecyclerViewAdapter;
import com.quasario.podbyte.recycler.SimpleItemTouchHelperCallback;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.MediaPlayer;
import com.quasario.podbyte.service.MediaPlayerService;
import com.quasario.podbyte.service.QueueService;
import com.quasario.podbyte.utils.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * The adapter calls onStartDrag when a drag handle is touched, and the touch helper callback
 * receives this fragment as its ItemTouchHelperAdapter for moves and dismissals.
 */
public class PlayerQueueFragment extends MediaPlayerBoundFragment  implements PlayerQueueRecyclerViewAdapter.OnStartDragListener, ItemTouchHelperAdapter {
    @Inject protected QueueService queueService;
    @Inject protected FeedItemModelDao feedItemModelDao;

    protected RecyclerView recyclerView;
    protected Toolbar toolbar;
    protected Context context;
    protected PlayerQueueRecyclerViewAdapter playerQueueRecyclerViewAdapter;
    protected Disposable currentFeedItemDisposable;
    protected ItemTouchHelper itemTouchHelper;
    protected Observable<List<QueueModel>> stateObserver;
    protected Disposable stateDisposable;
    protected MediaPlayer mediaPlayer;
    protected RxBitmapDownloader bitmapDownloader;

    /**
     * Alpha is zero, so this is a fully transparent color until the first artwork bitmap is
     * processed.
     */
    protected int swatchRgb = 0x00000000;


    /**
     * The fragment holds this observer strongly, while the download callback in updateForEpisode
     * reaches it only through a weak reference.
     */
    protected PicassoObserver picassoObserver = new PicassoObserver();

    protected class PicassoObserver extends RxObserver<Bitmap> {
        @Override
        public void onNext(Bitmap bitmap) {
            swatchRgb = BitmapUtils.swatchForBitmap(bitmap);
            Drawable cd = new ColorDrawable(swatchRgb);
            cd.setAlpha(255);
            toolbar.setBackground(cd);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without the container as parent, so the XML root's layout params
        // are not resolved against it.
        View rootView = inflater.inflate(R.layout.fragment_player_queue, null);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();

        // Injection has to come before the next line, which reads queueService.
        PodbyteApplication.inject(getActivity(), this);

        playerQueueRecyclerViewAdapter = new PlayerQueueRecyclerViewAdapter(getActivity(), queueService.getQueues(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(playerQueueRecyclerViewAdapter);

        final WeakReference<PlayerQueueFragment> weakFragment = new WeakReference<PlayerQueueFragment>(this);
        playerQueueRecyclerViewAdapter.getOnClickSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<QueueModel>(){
                    @Override
                    public void onNext(QueueModel queueModel) {
                        // A tap makes the tapped entry the active one in QueueService and then
                        // starts MediaPlayerService from the hosting activity.
                        weakFragment.get().queueService.makeQueueItemActive(queueModel);
                        MediaPlayerService.startService(weakFragment.get().getActivity());
                    }
                });

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Long presses on the list open a context menu, and the chosen item is handled in
        // onContextItemSelected.
        this.registerForContextMenu(recyclerView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Updates are delivered on the main thread because onNext below touches the adapter.
        stateObserver = queueService.getStateSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final WeakReference<PlayerQueueFragment> weakFragment = new WeakReference<PlayerQueueFragment>(this);
        stateObserver.subscribe(new RxObserver<List<QueueModel>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so onStop can end this subscription; the next onStart makes a new one.
                    stateDisposable = d;
                }

                @Override
                public void onNext(List<QueueModel> queueModels) {
                    // Each emission replaces the whole list and redraws every row.
                    weakFragment.get().playerQueueRecyclerViewAdapter.setQueues(queueModels);
                    weakFragment.get().playerQueueRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    public void onStop() {
        super.onStop();
        // stateDisposable is set in onSubscribe during onStart, so this relies on onStart having
        // run first.
        stateDisposable.dispose();
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The service is updated first and the adapter reloads its order from it, so the list
        // matches the stored order; notifyItemMoved then animates just that row, for example
        // moving position 0 to 2.
        queueService.moveItem(fromPosition, toPosition);
        playerQueueRecyclerViewAdapter.setQueues(queueService.getQueues());
        playerQueueRecyclerViewAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A swipe dismissal leaves the queue unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    public void updateForEpisode(FeedItemModel feedItemModel) {
        // With no episode the toolbar keeps its current tint.
        if (feedItemModel == null) {
            return;
        }

        // Called on the previous downloader before the field is overwritten below.
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }

        bitmapDownloader = new RxBitmapDownloader(context, feedItemModel.getFeedModel().getImageLink(), 1500);

        // The loaded bitmap is forwarded to picassoObserver, which computes the swatch and sets
        // the toolbar background.
        final WeakReference<PicassoObserver> weakPicassoObserver = new WeakReference<PicassoObserver>(picassoObserver);
        bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                weakPicassoObserver.get().onNext(bitmap);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Same handling as in updateForEpisode, followed by dropping the reference.
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }
        bitmapDownloader = null;

        super.onDestroy();
    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Renders the episode that is already loaded, before subscribing to later changes.
        updateForEpisode(mediaPlayer.getFeedItem());

        final WeakReference<PlayerQueueFragment> weakFragment = new WeakReference<PlayerQueueFragment>(this);
        // Stored so handleDisconnect can end this subscription.
        this.currentFeedItemDisposable = mediaPlayer.getCurrentFeedItemSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FeedItemModel>() {
                    @Override
                    public void accept(FeedItemModel feedItem) throws Exception {
                        weakFragment.get().updateForEpisode(feedItem);
                    }
                });
    }

    @Override
    public void handleDisconnect() {
        // A disconnect without a prior connect, or a repeated one, does nothing.
        if (currentFeedItemDisposable != null) {

            currentFeedItemDisposable.dispose();
            currentFeedItemDisposable = null;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The entry comes from the adapter's last long press, and the menu item itself is not
        // checked, so any selected item removes that entry.
        final QueueModel queue = playerQueueRecyclerViewAdapter.getLongPressedQueue();
        final FeedItemModel feedItem = feedItemModelDao.getForKey(queue.getFeedGuid());
        final boolean active = queue.getActive();
        // Removing the active entry while connected pauses playback first, then restarts the
        // service only if entries remain; for a queue holding just the active entry, playback
        // pauses, the entry is removed and the service is not started.
        if (active && mediaPlayer != null) {
            mediaPlayer.pause();
        }
        queueService.removeitem(feedItem);
        if (active && mediaPlayer != null && queueService.getQueues().size() > 0) {
            MediaPlayerService.startService(context);
        }

        return true;
    }
}
