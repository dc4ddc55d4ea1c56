/*
 * Declares the injection contract that DaggerPBComponent implements, with one void inject overload
 * per class that receives dependencies into its fields. All targets are served from a single
 * @Singleton scope, so scoped bindings are shared across every object injected by one component
 * instance. The annotation names the modules the component draws its bindings from.
 */
package com.quasario.podbyte.dagger.component;

import com.quasario.podbyte.DiscoverActivity;
import com.quasario.podbyte.EpisodeActivity;
import com.quasario.podbyte.MainActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.SettingsActivity;
import com.quasario.podbyte.ShowActivity;
import com.quasario.podbyte.dagger.module.DAOModule;
import com.quasario.podbyte.dagger.module.DownloadServiceModule;
import com.quasario.podbyte.dagger.module.ItunesServiceCallFactoryModule;
import com.quasario.podbyte.dagger.module.MessagingServiceModule;
import com.quasario.podbyte.dagger.module.PodbyteBackendServiceCallFactoryModule;
import com.quasario.podbyte.dagger.module.QueueServiceModule;
import com.quasario.podbyte.dagger.module.SettingServiceModule;
import com.quasario.podbyte.dagger.module.SubscribeServiceModule;
import com.quasario.podbyte.fragment.DownloadsFragment;
import com.quasario.podbyte.fragment.EpisodesFragment;
import com.quasario.podbyte.fragment.PlayerQueueFragment;
import com.quasario.podbyte.fragment.PodcastsFragment;
import com.quasario.podbyte.receiver.DownloadReceiver;
import com.quasario.podbyte.recycler.EpisodesRecyclerViewAdapter;
import com.quasario.podbyte.recycler.PlayerQueueRecyclerViewAdapter;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.rxjava.RxOPMLImporter;
import com.quasario.podbyte.service.MediaPlayerService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(
        modules = {DAOModule.class,
                ItunesServiceCallFactoryModule.class,
                DownloadServiceModule.class,
                QueueServiceModule.class,
                PodbyteBackendServiceCallFactoryModule.class,
                MessagingServiceModule.class,
                SubscribeServiceModule.class,
                SettingServiceModule.class})
public interface PBComponent {
    // Each method fills the given object's injected members and returns nothing. Calling it again
    // overwrites those members. Because the overload is picked by the argument's static type, a
    // subclass passed as its superclass type receives only the superclass's members.
    void inject(EpisodesFragment episodesFragment);
    void inject(PodcastsFragment podcastsFragment);
    void inject(RxFeedReader rxFeedReader);
    void inject(RxOPMLImporter rxOPMLImporter);
    void inject(ShowActivity showActivity);
    void inject(PlayerQueueRecyclerViewAdapter playerQueueRecyclerViewAdapter);
    void inject(EpisodesRecyclerViewAdapter episodesRecyclerViewAdapter);
    void inject(DiscoverActivity discoverActivity);
    void inject(EpisodeActivity episodeActivity);
    void inject(DownloadReceiver downloadReceiver);
    // Services and broadcast receivers are targets too, so they receive the same singletons that
    // activities and fragments do.
    void inject(MediaPlayerService mediaPlayerService);
    void inject(PlayerQueueFragment playerQueueFragment);
    void inject(DownloadsFragment downloadsFragment);
    void inject(MainActivity mainActivity);
    void inject(SettingsActivity settingsActivity);
    void inject(PodbyteApplication podbyteApplication);
}
