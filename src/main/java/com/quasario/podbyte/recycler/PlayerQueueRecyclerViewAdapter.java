/*
 * Shows the player's queue in a RecyclerView, one row per QueueModel, and uses a separate layout
 * for the active entry. Binding a row looks up its feed item through the injected DAO and fills in
 * the title and duration; the show artwork is loaded by an Rx downloader. Taps are published on a
 * subject for outside subscribers. A long press records the entry so the context menu's remove
 * action can be matched to it. Touching the drag handle asks the listener to start a drag.
 */
package com.quasario.podbyte.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class PlayerQueueRecyclerViewAdapter extends RecyclerView.Adapter<PlayerQueueRecyclerViewAdapter.PlayerQueueViewHolder> {

    /**
     * A PublishSubject delivers only the clicks that happen after a subscriber attaches; earlier
     * taps are not replayed.
     */
    private final PublishSubject<QueueModel> onClickSubject = PublishSubject.create();
    protected List<QueueModel> queues;
    /**
     * Set on long press and read back through getLongPressedQueue, typically when the context menu
     * item is chosen. It keeps the last pressed entry until it is overwritten.
     */
    protected QueueModel longPressedQueue;
    protected final OnStartDragListener dragStartListener;
    protected Context context;
    @Inject
    protected FeedItemModelDao feedItemModelDao;

    public PlayerQueueRecyclerViewAdapter(Context context, List<QueueModel> queues, OnStartDragListener dragStartListener) {
        this.context = context.getApplicationContext();
        this.queues = queues;
        this.dragStartListener = dragStartListener;
        // feedItemModelDao is read only in updateWith, so this injection must finish before any
        // row is bound.
        PodbyteApplication.inject(context, this);
    }

    @Override
    public PlayerQueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_player_queue : R.layout.item_player_queue_active, parent, false);
        return new PlayerQueueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerQueueViewHolder holder, final int position) {
        QueueModel queueModel = queues.get(position);
        holder.updateWith(queueModel);

        // The listeners capture the entry for this position. Rebinding a recycled holder replaces
        // them, so a tap reports the entry currently shown.
        holder.outerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubject.onNext(queueModel);
            }
        });

        holder.outerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setLongPressedQueue(queueModel);
                // Returning false leaves the long click unconsumed, so the view goes on to show
                // the context menu built by the holder.
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // For example, if the entry at position 2 is active, this returns 1 and that row is
        // inflated from the active layout.
        return queues.get(position).getActive() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows and getItemViewType is
        // never reached.
        return queues != null ? queues.size() : 0;
    }

    public List<QueueModel> getQueues() {
        return queues;
    }

    public void setQueues(List<QueueModel> queues) {
        this.queues = queues;
    }

    public PublishSubject<QueueModel> getOnClickSubject() {
        return onClickSubject;
    }

    public QueueModel getLongPressedQueue() {
        return longPressedQueue;
    }

    public void setLongPressedQueue(QueueModel longPressedQueue) {
        this.longPressedQueue = longPressedQueue;
    }

    class PlayerQueueViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        @BindView(R.id.outerView)
        protected ViewGroup outerView;
        @BindView(R.id.queueHandle)
        protected ImageView handle;
        @BindView(R.id.episodeName)
        protected TextView episodeName;
        @BindView(R.id.duration)
        protected TextView duration;
        @BindView(R.id.showImage)
        protected ImageView showImage;

        protected RxBitmapDownloader bitmapDownloader;

        protected QueueModel queueModel;

        PlayerQueueViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            outerView.setLongClickable(true);

            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the initial press on the handle starts a drag. Returning false leaves
                    // the touch unconsumed.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        dragStartListener.onStartDrag(PlayerQueueViewHolder.this);
                    }
                    return false;
                }
            });

            view.setOnCreateContextMenuListener(this);
        }

        public void updateWith(QueueModel queueModel) {
            // If there is no feed guid or no matching feed item, the row's views keep whatever
            // they showed before.
            if (queueModel.getFeedGuid() != null) {
                FeedItemModel model = feedItemModelDao.getForKey(queueModel.getFeedGuid());

                if (model != null) {
                    episodeName.setText(model.getTitle());
                    duration.setText(model.durationString(context));

                    if (bitmapDownloader != null) {
                        bitmapDownloader.unsubscribeOn(Schedulers.computation());
                    }

                    bitmapDownloader = new RxBitmapDownloader(context, model.getFeedModel().getImageLink(), 300);
                    // The observer holds the image view weakly, so a pending download does not
                    // keep a strong reference to it.
                    final WeakReference<ImageView> weakShowImage = new WeakReference<>(showImage);
                    bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            weakShowImage.get().setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }

        public QueueModel getQueueModel() {
            return queueModel;
        }

        public void setQueueModel(QueueModel queueModel) {
            this.queueModel = queueModel;
        }


        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Adds a single remove item with group, id and order all set to 0. Its handler can
            // find the row through getLongPressedQueue.
            contextMenu.add(0, 0, 0, R.string.queue_context_menu_remove);
        }
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }
}
