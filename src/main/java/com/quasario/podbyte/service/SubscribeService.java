/*
 * Creates and removes feed subscriptions through SubscriptionDao. subscribe also sends a
 * subscription message through MessagingService, while subscribeFromImport stores the subscription
 * without sending one. unsubscribe first deletes the feed's recorded plays, then the subscription
 * itself.
 */
package com.quasario.podbyte.service;

import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.model.orm.FeedModel;

public class SubscribeService {

    protected SubscriptionDao subscriptionDao;
    protected MessagingService messagingService;
    protected SubscriptionPlayDao subscriptionPlayDao;

    public SubscribeService(SubscriptionDao subscriptionDao, MessagingService messagingService, SubscriptionPlayDao subscriptionPlayDao){
        this.subscriptionDao = subscriptionDao;
        this.messagingService = messagingService;
        this.subscriptionPlayDao = subscriptionPlayDao;
    }

    public boolean isSubscribed(String feedUrl) {
        return subscriptionDao.isSubscribed(feedUrl);
    }

    public void unsubscribe(String feedUrl) {
        subscriptionPlayDao.deletePlaysForFeedUrl(feedUrl);
        subscriptionDao.delete(feedUrl);
    }

    public void subscribe(FeedModel feedModel){
        subscriptionDao.subscribeTo(feedModel.getFeedUrl());
        messagingService.sendSubscriptionMessage(feedModel);
    }

    /**
     * Same local effect as subscribe, but no message is sent.
     */
    public void subscribeFromImport(FeedModel feedModel) {
        subscriptionDao.subscribeTo(feedModel.getFeedUrl());
    }
}
