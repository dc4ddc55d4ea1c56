/*
 * Wires the app's object graph: the Builder collects module instances, build() fills in defaults
 * or rejects missing ones, and the constructor hands the modules to initialize(), which creates
 * one Provider per binding in dependency order. The database helper, the services and the two REST
 * call factories sit behind DoubleCheck, so each is made once per component on its first get() and
 * then shared. The DAOs are requested from DAOModule again on every use. Each public inject(...)
 * overload forwards to a private method that writes dependencies into an existing target through
 * its MembersInjector; nothing here constructs the activities, fragments or services themselves.
 */
package com.quasario.podbyte.dagger.component;

import com.quasario.podbyte.DiscoverActivity;
import com.quasario.podbyte.DiscoverActivity_MembersInjector;
import com.quasario.podbyte.EpisodeActivity;
import com.quasario.podbyte.EpisodeActivity_MembersInjector;
import com.quasario.podbyte.MainActivity;
import com.quasario.podbyte.MainActivity_MembersInjector;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.PodbyteApplication_MembersInjector;
import com.quasario.podbyte.SettingsActivity;
import com.quasario.podbyte.SettingsActivity_MembersInjector;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.ShowActivity_MembersInjector;
import com.quasario.podbyte.dagger.module.DAOModule;
import com.quasario.podbyte.dagger.module.DAOModule_ProvidesFeedItemModelDaoFactory;
import com.quasario.podbyte.dagger.module.DAOModule_ProvidesFeedModelDaoFactory;
import com.quasario.podbyte.dagger.module.DAOModule_ProvidesQueueModelDaoFactory;
import com.quasario.podbyte.dagger.module.DAOModule_ProvidesSubscriptionDaoFactory;
import com.quasario.podbyte.dagger.module.DAOModule_ProvidesSubscriptionPlayDaoFactory;
import com.quasario.podbyte.dagger.module.DatabaseHelperModule;
import com.quasario.podbyte.dagger.module.DatabaseHelperModule_ProvideDatabaseHelperFactory;
import com.quasario.podbyte.dagger.module.DownloadServiceModule;
import com.quasario.podbyte.dagger.module.DownloadServiceModule_ProvidesDownloadServiceFactory;
import com.quasario.podbyte.dagger.module.ItunesServiceCallFactoryModule;
import com.quasario.podbyte.dagger.module.ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory;
import com.quasario.podbyte.dagger.module.MessagingServiceModule;
import com.quasario.podbyte.dagger.module.MessagingServiceModule_ProvideMessagingServiceFactory;
import com.quasario.podbyte.dagger.module.PodbyteBackendServiceCallFactoryModule;
import com.quasario.podbyte.dagger.module.PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory;
import com.quasario.podbyte.dagger.module.QueueServiceModule;
import com.quasario.podbyte.dagger.module.QueueServiceModule_ProvidesQueueServiceFactory;
import com.quasario.podbyte.dagger.module.SettingServiceModule;
import com.quasario.podbyte.dagger.module.SettingServiceModule_ProvidesSettingServiceFactory;
import com.quasario.podbyte.dagger.module.SubscribeServiceModule;
import com.quasario.podbyte.dagger.module.SubscribeServiceModule_ProvidesSubscribeServiceFactory;
import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.QueueModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.fragment.DownloadsFragment;
import com.quasario.podbyte.fragment.DownloadsFragment_MembersInjector;
import com.quasario.podbyte.fragment.EpisodesFragment;
import com.quasario.podbyte.fragment.EpisodesFragment_MembersInjector;
import com.quasario.podbyte.fragment.PlayerQueueFragment;
import com.quasario.podbyte.fragment.PlayerQueueFragment_MembersInjector;
import com.quasario.podbyte.fragment.PodcastsFragment;
import com.quasario.podbyte.fragment.PodcastsFragment_MembersInjector;
import com.quasario.podbyte.receiver.DownloadReceiver;
import com.quasario.podbyte.receiver.DownloadReceiver_MembersInjector;
import com.quasario.podbyte.recycler.EpisodesRecyclerViewAdapter;
import com.quasario.podbyte.recycler.EpisodesRecyclerViewAdapter_MembersInjector;
import com.quasario.podbyte.recycler.PlayerQueueRecyclerViewAdapter;
import com.quasario.podbyte.recycler.PlayerQueueRecyclerViewAdapter_MembersInjector;
import com.quasario.podbyte.rest.ItunesServiceCallFactory;
import com.quasario.podbyte.rest.PodbyteBackendServiceCallFactory;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.rxjava.RxFeedReader_MembersInjector;
import com.quasario.podbyte.rxjava.RxOPMLImporter;
import com.quasario.podbyte.rxjava.RxOPMLImporter_MembersInjector;
import com.quasario.podbyte.service.DownloadService;
import com.quasario.podbyte.service.MediaPlayerService;
import com.quasario.podbyte.service.MediaPlayerService_MembersInjector;
import com.quasario.podbyte.service.MessagingService;
import com.quasario.podbyte.service.QueueService;
import com.quasario.podbyte.service.SettingService;
import com.quasario.podbyte.service.SubscribeService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Can only be obtained through builder().build() because the constructor is private. The provider
 * fields are assigned once, in initialize() during construction, and are not reassigned
 * afterwards.
 */
public final class DaggerPBComponent implements PBComponent {
  /**
   * Holds the single DatabaseHelper per component. Every DAO provider and DAO helper method below
   * reads through it, so the first DAO request is what creates the helper.
   */
  private Provider<DatabaseHelper> provideDatabaseHelperProvider;

  private Provider<SettingService> providesSettingServiceProvider;

  /**
   * Unscoped, so each get() asks DAOModule again using the shared DatabaseHelper. It is a field
   * because the SubscribeService and QueueService factories take it as a dependency.
   */
  private Provider<SubscriptionDao> providesSubscriptionDaoProvider;

  /**
   * Unscoped like the subscription DAO provider; only the SubscribeService factory consumes it.
   */
  private Provider<SubscriptionPlayDao> providesSubscriptionPlayDaoProvider;

  /**
   * Unscoped; shared as a dependency by the DownloadService and QueueService factories.
   */
  private Provider<FeedItemModelDao> providesFeedItemModelDaoProvider;

  /**
   * Unscoped; only the QueueService factory consumes it.
   */
  private Provider<QueueModelDao> providesQueueModelDaoProvider;

  private Provider<MessagingService> provideMessagingServiceProvider;

  private Provider<SubscribeService> providesSubscribeServiceProvider;

  private Provider<DownloadService> providesDownloadServiceProvider;

  private Provider<QueueService> providesQueueServiceProvider;

  private Provider<ItunesServiceCallFactory> provideItunesServiceCallFactoryProvider;

  private Provider<PodbyteBackendServiceCallFactory>
      providePodbyteBackendServiceCallFactoryProvider;

  /**
   * Kept for the private DAO helper methods, which call the module's provider methods directly
   * instead of going through a Provider field. FeedModelDao has no provider field and is reached
   * only this way.
   */
  private final DAOModule dAOModule;

  /**
   * Called only from Builder.build(), which has already replaced absent optional modules with
   * defaults and rejected absent required ones, so none of these parameters is null.
   */
  private DaggerPBComponent(
      DAOModule daoModuleParam,
      DatabaseHelperModule databaseHelperModuleParam,
      ItunesServiceCallFactoryModule itunesServiceCallFactoryModuleParam,
      DownloadServiceModule downloadServiceModuleParam,
      QueueServiceModule queueServiceModuleParam,
      MessagingServiceModule messagingServiceModuleParam,
      PodbyteBackendServiceCallFactoryModule podbyteBackendServiceCallFactoryModuleParam,
      SubscribeServiceModule subscribeServiceModuleParam,
      SettingServiceModule settingServiceModuleParam) {
    this.dAOModule = daoModuleParam;
    initialize(
        daoModuleParam,
        databaseHelperModuleParam,
        itunesServiceCallFactoryModuleParam,
        downloadServiceModuleParam,
        queueServiceModuleParam,
        messagingServiceModuleParam,
        podbyteBackendServiceCallFactoryModuleParam,
        subscribeServiceModuleParam,
        settingServiceModuleParam);
  }

  /**
   * Each build() on a new Builder yields an independent component with its own DoubleCheck
   * providers, and so its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call asks DAOModule for a FeedModelDao built on the shared DatabaseHelper. Nothing is
   * cached here, so two injections can receive distinct DAOs unless the module itself caches them.
   */
  private FeedModelDao feedModelDao() {
    return DAOModule_ProvidesFeedModelDaoFactory.providesFeedModelDao(
        dAOModule, provideDatabaseHelperProvider.get());
  }

  /**
   * Same pattern as feedModelDao(), bypassing providesSubscriptionDaoProvider: this method serves
   * direct injection, and the provider field serves the service factories.
   */
  private SubscriptionDao subscriptionDao() {
    return DAOModule_ProvidesSubscriptionDaoFactory.providesSubscriptionDao(
        dAOModule, provideDatabaseHelperProvider.get());
  }

  private SubscriptionPlayDao subscriptionPlayDao() {
    return DAOModule_ProvidesSubscriptionPlayDaoFactory.providesSubscriptionPlayDao(
        dAOModule, provideDatabaseHelperProvider.get());
  }

  private FeedItemModelDao feedItemModelDao() {
    return DAOModule_ProvidesFeedItemModelDaoFactory.providesFeedItemModelDao(
        dAOModule, provideDatabaseHelperProvider.get());
  }

  /**
   * Assignments run in dependency order because each create() captures the Provider references it
   * is given; moving the SubscriptionDao line below the SubscribeService line, for example, would
   * hand that factory null. No object is built here; creation waits for the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final DAOModule daoModuleParam,
      final DatabaseHelperModule databaseHelperModuleParam,
      final ItunesServiceCallFactoryModule itunesServiceCallFactoryModuleParam,
      final DownloadServiceModule downloadServiceModuleParam,
      final QueueServiceModule queueServiceModuleParam,
      final MessagingServiceModule messagingServiceModuleParam,
      final PodbyteBackendServiceCallFactoryModule podbyteBackendServiceCallFactoryModuleParam,
      final SubscribeServiceModule subscribeServiceModuleParam,
      final SettingServiceModule settingServiceModuleParam) {

    // The first get() runs the module's provider method, and later calls return that same
    // DatabaseHelper; DoubleCheck guards against concurrent first calls.
    this.provideDatabaseHelperProvider =
        DoubleCheck.provider(
            DatabaseHelperModule_ProvideDatabaseHelperFactory.create(
                databaseHelperModuleParam));

    // Has no graph dependencies, only its module.
    this.providesSettingServiceProvider =
        DoubleCheck.provider(
            SettingServiceModule_ProvidesSettingServiceFactory.create(
                settingServiceModuleParam));

    // Not wrapped in DoubleCheck, so every get() produces a DAO through the module again.
    this.providesSubscriptionDaoProvider =
        DAOModule_ProvidesSubscriptionDaoFactory.create(
            daoModuleParam, provideDatabaseHelperProvider);

    // Must be assigned before SubscribeService and QueueService, both of whose factories take this
    // provider.
    this.provideMessagingServiceProvider =
        DoubleCheck.provider(
            MessagingServiceModule_ProvideMessagingServiceFactory.create(
                messagingServiceModuleParam));

    this.providesSubscriptionPlayDaoProvider =
        DAOModule_ProvidesSubscriptionPlayDaoFactory.create(
            daoModuleParam, provideDatabaseHelperProvider);

    // SubscribeService receives providers rather than instances, so its three dependencies are
    // resolved only when the service itself is first created; after that, DoubleCheck returns that
    // one service.
    this.providesSubscribeServiceProvider =
        DoubleCheck.provider(
            SubscribeServiceModule_ProvidesSubscribeServiceFactory.create(
                subscribeServiceModuleParam,
                providesSubscriptionDaoProvider,
                provideMessagingServiceProvider,
                providesSubscriptionPlayDaoProvider));

    // Shared by the DownloadService and QueueService factories below, so it must be assigned
    // before both.
    this.providesFeedItemModelDaoProvider =
        DAOModule_ProvidesFeedItemModelDaoFactory.create(
            daoModuleParam, provideDatabaseHelperProvider);

    // Example: the first of EpisodesRecyclerViewAdapter, EpisodeActivity, DownloadReceiver or
    // MediaPlayerService to be injected triggers the DatabaseHelper (if not yet made), a
    // FeedItemModelDao and this DownloadService; every later injection gets the same service.
    this.providesDownloadServiceProvider =
        DoubleCheck.provider(
            DownloadServiceModule_ProvidesDownloadServiceFactory.create(
                downloadServiceModuleParam, providesFeedItemModelDaoProvider));

    this.providesQueueModelDaoProvider =
        DAOModule_ProvidesQueueModelDaoFactory.create(
            daoModuleParam, provideDatabaseHelperProvider);

    // Depends on four providers that must all be assigned above; on first get() it resolves a
    // QueueModelDao, a FeedItemModelDao, a SubscriptionDao and the shared MessagingService.
    this.providesQueueServiceProvider =
        DoubleCheck.provider(
            QueueServiceModule_ProvidesQueueServiceFactory.create(
                queueServiceModuleParam,
                providesQueueModelDaoProvider,
                providesFeedItemModelDaoProvider,
                providesSubscriptionDaoProvider,
                provideMessagingServiceProvider));

    // Scoped with no dependencies; only DiscoverActivity uses it, and only through a Lazy wrapper.
    this.provideItunesServiceCallFactoryProvider =
        DoubleCheck.provider(
            ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory.create(
                itunesServiceCallFactoryModuleParam));

    this.providePodbyteBackendServiceCallFactoryProvider =
        DoubleCheck.provider(
            PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory
                .create(podbyteBackendServiceCallFactoryModuleParam));
  }

  /**
   * Each inject overload forwards to the matching private method and discards the returned
   * instance; the overload is chosen by the argument's static type.
   */
  @Override
  public void inject(EpisodesFragment target) {
    injectEpisodesFragment(target);
  }

  @Override
  public void inject(PodcastsFragment target) {
    injectPodcastsFragment(target);
  }

  @Override
  public void inject(RxFeedReader rxFeedReader) {
    injectRxFeedReader(rxFeedReader);
  }

  @Override
  public void inject(RxOPMLImporter rxOPMLImporter) {
    injectRxOPMLImporter(rxOPMLImporter);
  }

  @Override
  public void inject(ShowActivity showActivity) {
    injectShowActivity(showActivity);
  }

  @Override
  public void inject(PlayerQueueRecyclerViewAdapter playerQueueRecyclerViewAdapter) {
    injectPlayerQueueRecyclerViewAdapter(playerQueueRecyclerViewAdapter);
  }

  @Override
  public void inject(EpisodesRecyclerViewAdapter episodesRecyclerViewAdapter) {
    injectEpisodesRecyclerViewAdapter(episodesRecyclerViewAdapter);
  }

  @Override
  public void inject(DiscoverActivity discoverActivity) {
    injectDiscoverActivity(discoverActivity);
  }

  @Override
  public void inject(EpisodeActivity episodeActivity) {
    injectEpisodeActivity(episodeActivity);
  }

  @Override
  public void inject(DownloadReceiver downloadReceiver) {
    injectDownloadReceiver(downloadReceiver);
  }

  @Override
  public void inject(MediaPlayerService mediaPlayerService) {
    injectMediaPlayerService(mediaPlayerService);
  }

  @Override
  public void inject(PlayerQueueFragment playerQueueFragment) {
    injectPlayerQueueFragment(playerQueueFragment);
  }

  @Override
  public void inject(DownloadsFragment downloadsFragment) {
    injectDownloadsFragment(downloadsFragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(PodbyteApplication podbyteApplication) {
    injectPodbyteApplication(podbyteApplication);
  }

  /**
   * Injecting the same fragment twice replaces both fields with newly requested DAOs.
   */
  private EpisodesFragment injectEpisodesFragment(EpisodesFragment instance) {
    EpisodesFragment_MembersInjector.injectFeedModelDao(instance, feedModelDao());
    EpisodesFragment_MembersInjector.injectSubscriptionDao(instance, subscriptionDao());
    return instance;
  }

  /**
   * The three DAOs come fresh from the module on each call, while SettingService is the
   * component-wide instance.
   */
  private PodcastsFragment injectPodcastsFragment(PodcastsFragment instance) {
    PodcastsFragment_MembersInjector.injectSubscriptionDao(instance, subscriptionDao());
    PodcastsFragment_MembersInjector.injectSubscriptionPlayDao(instance, subscriptionPlayDao());
    PodcastsFragment_MembersInjector.injectFeedModelDao(instance, feedModelDao());
    PodcastsFragment_MembersInjector.injectSettingService(instance, providesSettingServiceProvider.get());
    return instance;
  }

  private RxFeedReader injectRxFeedReader(RxFeedReader instance) {
    RxFeedReader_MembersInjector.injectFeedModelDao(instance, feedModelDao());
    return instance;
  }

  /**
   * On first use, requesting SubscribeService here creates it together with its SubscriptionDao,
   * SubscriptionPlayDao and MessagingService dependencies.
   */
  private RxOPMLImporter injectRxOPMLImporter(RxOPMLImporter instance) {
    RxOPMLImporter_MembersInjector.injectSubscribeService(
        instance, providesSubscribeServiceProvider.get());
    return instance;
  }

  private ShowActivity injectShowActivity(ShowActivity instance) {
    ShowActivity_MembersInjector.injectFeedModelDao(instance, feedModelDao());
    ShowActivity_MembersInjector.injectSubscribeService(
        instance, providesSubscribeServiceProvider.get());
    return instance;
  }

  private PlayerQueueRecyclerViewAdapter injectPlayerQueueRecyclerViewAdapter(
      PlayerQueueRecyclerViewAdapter instance) {
    PlayerQueueRecyclerViewAdapter_MembersInjector.injectFeedItemModelDao(
        instance, feedItemModelDao());
    return instance;
  }

  /**
   * Both services are scoped, so every adapter instance shares them with the activities and
   * services injected by this component.
   */
  private EpisodesRecyclerViewAdapter injectEpisodesRecyclerViewAdapter(
      EpisodesRecyclerViewAdapter instance) {
    EpisodesRecyclerViewAdapter_MembersInjector.injectDownloadService(
        instance, providesDownloadServiceProvider.get());
    EpisodesRecyclerViewAdapter_MembersInjector.injectQueueService(
        instance, providesQueueServiceProvider.get());
    return instance;
  }

  /**
   * Passes Lazy wrappers instead of instances: each call factory is created only when the activity
   * first calls get() on it, and repeated get() on one Lazy returns the same object. The
   * underlying providers are also DoubleCheck-scoped, so every DiscoverActivity shares one factory
   * of each kind.
   */
  private DiscoverActivity injectDiscoverActivity(DiscoverActivity instance) {
    DiscoverActivity_MembersInjector.injectItunesServiceCallFactory(
        instance,
        DoubleCheck.lazy(
            provideItunesServiceCallFactoryProvider));
    DiscoverActivity_MembersInjector.injectPodbyteBackendServiceCallFactory(
        instance,
        DoubleCheck.lazy(
            providePodbyteBackendServiceCallFactoryProvider));
    return instance;
  }

  /**
   * Services are the shared singletons; the FeedItemModelDao is requested anew from the module.
   */
  private EpisodeActivity injectEpisodeActivity(EpisodeActivity instance) {
    EpisodeActivity_MembersInjector.injectDownloadService(
        instance, providesDownloadServiceProvider.get());
    EpisodeActivity_MembersInjector.injectQueueService(
        instance, providesQueueServiceProvider.get());
    EpisodeActivity_MembersInjector.injectFeedItemModelDao(instance, feedItemModelDao());
    return instance;
  }

  private DownloadReceiver injectDownloadReceiver(DownloadReceiver instance) {
    DownloadReceiver_MembersInjector.injectDownloadService(
        instance, providesDownloadServiceProvider.get());
    return instance;
  }

  /**
   * Receives five dependencies. The four services are the same instances handed to fragments,
   * activities and adapters by this component, for example the same QueueService that
   * PlayerQueueFragment receives.
   */
  private MediaPlayerService injectMediaPlayerService(MediaPlayerService instance) {
    MediaPlayerService_MembersInjector.injectQueueService(
        instance, providesQueueServiceProvider.get());
    MediaPlayerService_MembersInjector.injectFeedItemModelDao(instance, feedItemModelDao());
    MediaPlayerService_MembersInjector.injectMessagingService(
        instance, provideMessagingServiceProvider.get());
    MediaPlayerService_MembersInjector.injectSettingService(
        instance, providesSettingServiceProvider.get());
    MediaPlayerService_MembersInjector.injectDownloadService(
            instance, providesDownloadServiceProvider.get());
    return instance;
  }

  private PlayerQueueFragment injectPlayerQueueFragment(PlayerQueueFragment instance) {
    PlayerQueueFragment_MembersInjector.injectQueueService(
        instance, providesQueueServiceProvider.get());
    PlayerQueueFragment_MembersInjector.injectFeedItemModelDao(instance, feedItemModelDao());
    return instance;
  }

  /**
   * Only a FeedItemModelDao, requested anew on each injection.
   */
  private DownloadsFragment injectDownloadsFragment(DownloadsFragment instance) {
    DownloadsFragment_MembersInjector.injectFeedItemModelDao(instance, feedItemModelDao());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectSettingService(instance, providesSettingServiceProvider.get());
    MainActivity_MembersInjector.injectSubscriptionDao(instance, subscriptionDao());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectSettingService(
        instance, providesSettingServiceProvider.get());
    return instance;
  }

  /**
   * Gets the DatabaseHelper first; the QueueService request that follows resolves its DAOs against
   * that same helper instance.
   */
  private PodbyteApplication injectPodbyteApplication(PodbyteApplication instance) {
    PodbyteApplication_MembersInjector.injectDatabaseHelper(
        instance, provideDatabaseHelperProvider.get());
    PodbyteApplication_MembersInjector.injectQueueService(instance, providesQueueServiceProvider.get());
    return instance;
  }

  /**
   * Setters reject null through Preconditions.checkNotNull, which throws NullPointerException.
   * Calling a setter twice keeps the last module passed.
   */
  public static final class Builder {
    private DAOModule dAOModule;

    private DatabaseHelperModule databaseHelperModule;

    private ItunesServiceCallFactoryModule itunesServiceCallFactoryModule;

    private DownloadServiceModule downloadServiceModule;

    private QueueServiceModule queueServiceModule;

    private MessagingServiceModule messagingServiceModule;

    private PodbyteBackendServiceCallFactoryModule podbyteBackendServiceCallFactoryModule;

    private SubscribeServiceModule subscribeServiceModule;

    private SettingServiceModule settingServiceModule;

    private Builder() {}

    /**
     * Optional: build() falls back to new DAOModule() when it is unset.
     */
    public Builder dAOModule(DAOModule dAOModule) {
      this.dAOModule = Preconditions.checkNotNull(dAOModule);
      return this;
    }

    /**
     * Required: build() throws IllegalStateException when it is unset.
     */
    public Builder databaseHelperModule(DatabaseHelperModule databaseHelperModule) {
      this.databaseHelperModule = Preconditions.checkNotNull(databaseHelperModule);
      return this;
    }

    /**
     * Optional: build() creates a default module when it is unset.
     */
    public Builder itunesServiceCallFactoryModule(
        ItunesServiceCallFactoryModule itunesServiceCallFactoryModule) {
      this.itunesServiceCallFactoryModule =
          Preconditions.checkNotNull(itunesServiceCallFactoryModule);
      return this;
    }

    /**
     * Required: build() throws IllegalStateException when it is unset.
     */
    public Builder downloadServiceModule(DownloadServiceModule downloadServiceModule) {
      this.downloadServiceModule = Preconditions.checkNotNull(downloadServiceModule);
      return this;
    }

    /**
     * Optional: build() creates a default module when it is unset.
     */
    public Builder queueServiceModule(QueueServiceModule queueServiceModule) {
      this.queueServiceModule = Preconditions.checkNotNull(queueServiceModule);
      return this;
    }

    /**
     * Required: build() throws IllegalStateException when it is unset.
     */
    public Builder messagingServiceModule(MessagingServiceModule messagingServiceModule) {
      this.messagingServiceModule = Preconditions.checkNotNull(messagingServiceModule);
      return this;
    }

    /**
     * Optional: build() creates a default module when it is unset.
     */
    public Builder podbyteBackendServiceCallFactoryModule(
        PodbyteBackendServiceCallFactoryModule podbyteBackendServiceCallFactoryModule) {
      this.podbyteBackendServiceCallFactoryModule =
          Preconditions.checkNotNull(podbyteBackendServiceCallFactoryModule);
      return this;
    }

    /**
     * Optional: build() creates a default module when it is unset.
     */
    public Builder subscribeServiceModule(SubscribeServiceModule subscribeServiceModule) {
      this.subscribeServiceModule = Preconditions.checkNotNull(subscribeServiceModule);
      return this;
    }

    /**
     * Required: build() throws IllegalStateException when it is unset.
     */
    public Builder settingServiceModule(SettingServiceModule settingServiceModule) {
      this.settingServiceModule = Preconditions.checkNotNull(settingServiceModule);
      return this;
    }

    /**
     * Four modules must be set (DatabaseHelper, DownloadService, Messaging, SettingService); the
     * other five get no-arg defaults. Checks run top to bottom, so when several are missing the
     * first one fails: setting only the DatabaseHelper, DownloadService and Messaging modules
     * throws naming SettingServiceModule. Defaults are written back into the Builder's fields, so
     * a second build() reuses those same module objects.
     */
    public PBComponent build() {
      if (dAOModule == null) {
        this.dAOModule = new DAOModule();
      }
      if (databaseHelperModule == null) {
        throw new IllegalStateException(
            DatabaseHelperModule.class.getCanonicalName() + " must be set");
      }
      if (itunesServiceCallFactoryModule == null) {
        this.itunesServiceCallFactoryModule = new ItunesServiceCallFactoryModule();
      }
      if (downloadServiceModule == null) {
        throw new IllegalStateException(
            DownloadServiceModule.class.getCanonicalName() + " must be set");
      }
      if (queueServiceModule == null) {
        this.queueServiceModule = new QueueServiceModule();
      }
      if (messagingServiceModule == null) {
        throw new IllegalStateException(
            MessagingServiceModule.class.getCanonicalName() + " must be set");
      }
      if (podbyteBackendServiceCallFactoryModule == null) {
        this.podbyteBackendServiceCallFactoryModule =
            new PodbyteBackendServiceCallFactoryModule();
      }
      if (subscribeServiceModule == null) {
        this.subscribeServiceModule = new SubscribeServiceModule();
      }
      if (settingServiceModule == null) {
        throw new IllegalStateException(
            SettingServiceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPBComponent(
          dAOModule,
          databaseHelperModule,
          itunesServiceCallFactoryModule,
          downloadServiceModule,
          queueServiceModule,
          messagingServiceModule,
          podbyteBackendServiceCallFactoryModule,
          subscribeServiceModule,
          settingServiceModule);
    }
  }
}
