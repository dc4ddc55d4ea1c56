/*
 * Builds SubscribeService from the subscription DAOs and MessagingService; DAOModule and
 * MessagingServiceModule are included so those three inputs resolve.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.service.MessagingService;
import com.quasario.podbyte.service.SubscribeService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = {DAOModule.class, MessagingServiceModule.class})
public class SubscribeServiceModule {

    // @Singleton yields one SubscribeService per component, sharing the component's single
    // MessagingService.
    @Provides @Singleton
    public SubscribeService providesSubscribeService(SubscriptionDao subscriptionDao, MessagingService messagingService, SubscriptionPlayDao subscriptionPlayDao) {
        return new SubscribeService(subscriptionDao, messagingService, subscriptionPlayDao);
    }
}
