/*
 * Assigns the five collaborators of a MediaPlayerService (queue, feed item DAO, messaging,
 * settings and downloads) by writing its fields directly. That is why those fields must be
 * reachable from this package. Each provider is held at construction and asked for a value only
 * when injection runs. The static inject methods can also set a single field without a provider.
 */
package com.quasario.podbyte.service;

import com.quasario.podbyte.dao.FeedItemModelDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field, in the same order in which injectMembers uses them.
 */
public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
    private final Provider<QueueService> queueServiceProvider;

    private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

    private final Provider<MessagingService> messagingServiceProvider;

    private final Provider<SettingService> settingServiceProvider;

    private final Provider<DownloadService> downloadServiceProvider;

    public MediaPlayerService_MembersInjector(
        Provider<QueueService> queueServiceProvider,
        Provider<FeedItemModelDao> feedItemModelDaoProvider,
        Provider<MessagingService> messagingServiceProvider,
        Provider<SettingService> settingServiceProvider,
        Provider<DownloadService> downloadServiceProvider) {
        this.queueServiceProvider = queueServiceProvider;
        this.feedItemModelDaoProvider = feedItemModelDaoProvider;
        this.messagingServiceProvider = messagingServiceProvider;
        this.settingServiceProvider = settingServiceProvider;
        this.downloadServiceProvider = downloadServiceProvider;
    }

    /**
     * Static factory with the same argument order as the constructor. Mixing up two providers of
     * the same type would not be caught.
     */
    public static MembersInjector<MediaPlayerService> create(
        Provider<QueueService> queueServiceProvider,
        Provider<FeedItemModelDao> feedItemModelDaoProvider,
        Provider<MessagingService> messagingServiceProvider,
        Provider<SettingService> settingServiceProvider,
        Provider<DownloadService> downloadServiceProvider) {
        return new MediaPlayerService_MembersInjector(queueServiceProvider, feedItemModelDaoProvider, messagingServiceProvider, settingServiceProvider, downloadServiceProvider);
    }

    /**
     * Calls each provider's get() once per call, in a fixed order: queue, DAO, messaging,
     * settings, downloads. Whether a call returns a shared or a new object depends on the
     * provider.
     */
    @Override
    public void injectMembers(MediaPlayerService instance) {
        injectQueueService(instance, queueServiceProvider.get());
        injectFeedItemModelDao(instance, feedItemModelDaoProvider.get());
        injectMessagingService(instance, messagingServiceProvider.get());
        injectSettingService(instance, settingServiceProvider.get());
        injectDownloadService(instance, downloadServiceProvider.get());
    }

    /**
     * Each static injector writes one field and ignores the others. A null argument is stored as
     * it is.
     */
    public static void injectQueueService(MediaPlayerService instance, QueueService queueService) {
        instance.queueService = queueService;
    }

    public static void injectFeedItemModelDao(MediaPlayerService instance,
            FeedItemModelDao feedItemModelDao) {
        instance.feedItemModelDao = feedItemModelDao;
    }

    public static void injectMessagingService(MediaPlayerService instance,
            MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectSettingService(MediaPlayerService instance,
            SettingService settingService) {
        instance.settingService = settingService;
    }

    public static void injectDownloadService(MediaPlayerService instance,
            DownloadService downloadService) {
        instance.downloadService = downloadService;
    }
}
