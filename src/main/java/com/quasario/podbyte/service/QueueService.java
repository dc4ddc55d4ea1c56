/*
 * Keeps the play queue in memory as the list queues, loaded from QueueModelDao, and writes each
 * change back to the DAO. List order is play order. resetPositions rewrites each row's position to
 * its list index. The active flag marks the entry to play. Adding, activating and removing entries
 * emit the whole list on stateSubject. Membership tests build a fresh QueueModel holding only a
 * feed guid, so they find an entry only if QueueModel.equals matches entries with the same guid.
 */
package com.quasario.podbyte.service;

import android.content.Context;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.dao.QueueModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.model.orm.Subscription;
import com.quasario.podbyte.model.orm.SubscriptionPlay;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

public class QueueService {
    protected QueueModelDao queueModelDao;
    protected FeedItemModelDao feedItemModelDao;
    protected SubscriptionDao subscriptionDao;
    protected MessagingService messagingService;
    protected List<QueueModel> queues;

    /**
     * Emits the live list object itself, so subscribers see later changes to it.
     */
    private final PublishSubject<List<QueueModel>> stateSubject = PublishSubject.create();

    public QueueService(QueueModelDao queueModelDao, FeedItemModelDao feedItemModelDao, SubscriptionDao subscriptionDao, MessagingService messagingService){
        this.queueModelDao = queueModelDao;
        this.feedItemModelDao = feedItemModelDao;
        this.subscriptionDao = subscriptionDao;
        this.messagingService = messagingService;

        refresh();
    }

    public void refresh(){
        queues = queueModelDao.allQueues();

        resetPositions();
    }

    /**
     * Persists every row with its list index, so [A, B, C] gets positions 0, 1 and 2. removeitem
     * relies on positions equalling indexes.
     */
    protected void resetPositions(){
        for(QueueModel queueModel: queues){
            queueModel.setPosition(new Long(queues.indexOf(queueModel)));
            queueModelDao.persist(queueModel);
        }
    }

    /**
     * Returns the item of the first active entry, or null when the queue is empty or no entry is
     * active.
     */
    public FeedItemModel activeFeedItem(){
        for(QueueModel queueModel : queues){
            if(queueModel.getActive()){
                return feedItemModelDao.getForKey(queueModel.getFeedGuid());
            }
        }
        return null;
    }

    /**
     * Null guids are ignored. A new episode is inserted at the front and then activated. An
     * episode already in the queue keeps its place and is only activated.
     */
    public void addAndPlayFeedItem(FeedItemModel feedItemModel) {
        if(feedItemModel.getGuid() != null) {
            QueueModel queueModel = new QueueModel();
            queueModel.setFeedGuid(feedItemModel.getGuid());

            if(!queues.contains(queueModel)) {
                // add feeditem to beginning of play queue
                addFeeditemAtBeginning(feedItemModel);
            }

            // make feeditem active
            makeQueueItemActive(queueModel);
        }
    }

    /**
     * Swaps the argument for the stored element, so the flag change happens on the list entry. If
     * the argument is not in the list, all entries end up inactive.
     */
    public void makeQueueItemActive(QueueModel queueModel){

        if(queues.contains(queueModel)){
            queueModel = queues.get(queues.indexOf(queueModel));
            queueModel.setActive(true);
            queueModelDao.persist(queueModel);
        }

        for(QueueModel qm : queues){
            if(!qm.equals(queueModel)){
                qm.setActive(false);
                queueModelDao.persist(qm);
            }
        }

        stateSubject.onNext(queues);
    }

    /**
     * Appends at the end. The new entry is active only when the queue was empty. For example, an
     * empty queue gives active and position 0, and three entries give inactive and position 3. The
     * list is emitted and a play is recorded even when the episode was already queued.
     */
    public void addFeeditem(FeedItemModel feedItemModel) {
        if(feedItemModel.getGuid() != null) {
            QueueModel queueModel = new QueueModel();
            queueModel.setFeedGuid(feedItemModel.getGuid());
            queueModel.setActive(queues.size()<1);
            queueModel.setPosition(new Long(queues.size()));

            if(!queues.contains(queueModel)) {
                queueModelDao.persist(queueModel);
                queues.add(queueModel);
            }

            stateSubject.onNext(queues);

            markPlayed(feedItemModel);
        }
    }

    /**
     * Inserts an inactive entry at index 0. The new row is stored only by resetPositions, which
     * also moves every other entry up by one.
     */
    public void addFeeditemAtBeginning(FeedItemModel feedItemModel) {
        if(feedItemModel.getGuid() != null) {
            QueueModel queueModel = new QueueModel();
            queueModel.setFeedGuid(feedItemModel.getGuid());
            queueModel.setActive(false);
            queueModel.setPosition(0L);

            if(!queues.contains(queueModel)) {
                queues.add(0, queueModel);
                resetPositions();
            }

            stateSubject.onNext(queues);

            markPlayed(feedItemModel);
        }
    }

    /**
     * A SubscriptionPlay is added only when the episode's feed has a subscription and that play is
     * not yet in its list. The play message is sent in every case.
     */
    protected void markPlayed(FeedItemModel feedItemModel){
        // mark played
        Subscription subscription = subscriptionDao.getForKey(feedItemModel.getFeedModel().getFeedUrl());

        if(subscription != null) {
            SubscriptionPlay subscriptionPlay = new SubscriptionPlay();
            subscriptionPlay.setPlayedGuid(feedItemModel.getGuid());
            subscriptionPlay.setSubscription(subscription);
            subscriptionPlay.setFeedUrl(feedItemModel.getFeedModel().getFeedUrl());

            if (!subscription.getPlays().contains(subscriptionPlay)) {
                subscription.getPlays().add(subscriptionPlay);
                subscriptionDao.persist(subscription);
            }
        }
        messagingService.sendPlayMessage(feedItemModel);
    }

    /**
     * When the removed entry is active, the next position becomes active, wrapping to 0. With
     * three entries and position 2 active, 3 is not below 3, so position 0 becomes active. With a
     * single entry, the entry marked is the one being removed. The list is emitted even when the
     * guid was not queued.
     */
    public void removeitem(FeedItemModel feedItemModel) {
        QueueModel queueModel = new QueueModel();
        queueModel.setFeedGuid(feedItemModel.getGuid());

        if(queues.contains(queueModel)) {
            queueModel = queues.get(queues.indexOf(queueModel));

            if(queueModel.getActive()){
                long newActivePosition = queueModel.getPosition()+1;
                if(newActivePosition >= queues.size()){
                    newActivePosition = 0;
                }
                if(newActivePosition < queues.size()) {
                    QueueModel newActive = queues.get((int) newActivePosition);
                    newActive.setActive(true);
                    queueModelDao.persist(newActive);
                }
            }

            queues.remove(queueModel);
            queueModelDao.delete(queueModel.getFeedGuid());

            // reset positions
            resetPositions();
        }

        stateSubject.onNext(queues);
    }

    /**
     * Swaps the two entries rather than shifting the ones between them, so moveItem(0, 2) turns
     * [A, B, C] into [C, B, A]. Only the two rows are persisted, and nothing is emitted.
     */
    public void moveItem(int from, int to) {
        QueueModel fromQueue = queues.get(from);
        QueueModel toQueue = queues.get(to);

        Long toPosition = toQueue.getPosition();

        toQueue.setPosition(fromQueue.getPosition());
        fromQueue.setPosition(toPosition);

        queueModelDao.persist(fromQueue);
        queueModelDao.persist(toQueue);

        Collections.swap(queues, from, to);
    }

    /**
     * Activates the entry after the active one, wrapping from last to first, and starts
     * MediaPlayerService. Nothing happens when there are fewer than two entries or none is active.
     */
    public void playNext(Context ctx) {
        QueueModel newActiveQueue = null;

        if(queues.size()>1) {
            for (int i = 0; i < queues.size(); i++) {
                QueueModel qm = queues.get(i);
                if (qm.getActive()) {
                    if (i == queues.size() - 1) {
                        newActiveQueue = queues.get(0);
                    } else {
                        newActiveQueue = queues.get(i + 1);
                    }
                    break;
                }
            }
        }

        if(newActiveQueue != null){
            makeQueueItemActive(newActiveQueue);
            MediaPlayerService.startService(ctx);
        }
    }

    /**
     * The mirror of playNext: the entry before the active one, wrapping from first to last.
     */
    public void playPrevious(Context ctx) {
        QueueModel newActiveQueue = null;

        if(queues.size()>1) {
            for (int i = 0; i < queues.size(); i++) {
                QueueModel qm = queues.get(i);
                if (qm.getActive()) {
                    if (i == 0) {
                        newActiveQueue = queues.get(queues.size() - 1);
                    } else {
                        newActiveQueue = queues.get(i - 1);
                    }
                    break;
                }
            }
        }

        if(newActiveQueue != null){
            makeQueueItemActive(newActiveQueue);
            MediaPlayerService.startService(ctx);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<QueueModel> getQueues() {
        return queues;
    }

    public PublishSubject<List<QueueModel>> getStateSubject() {
        return stateSubject;
    }
}
