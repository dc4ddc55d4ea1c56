/*
 * Assembles QueueService from three DAOs and MessagingService; the includes list brings in
 * DAOModule and MessagingServiceModule so all four constructor inputs have bindings in the
 * component.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.dao.QueueModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.service.MessagingService;
import com.quasario.podbyte.service.QueueService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = {DAOModule.class, MessagingServiceModule.class})
public class QueueServiceModule {

    // Scoped @Singleton, so the four inputs are resolved once, when the service is first built,
    // and stay fixed for that component.
    @Provides @Singleton
    public QueueService providesQueueService(QueueModelDao queueDao, FeedItemModelDao feedItemDao, SubscriptionDao subscriptionDao, MessagingService messagingService) {
        return new QueueService(queueDao, feedItemDao, subscriptionDao, messagingService);
    }
}
