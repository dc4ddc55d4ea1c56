/*
 * Starts app-wide services when the process starts: analytics, Joda time zone data, and a
 * dependency component built from seven modules, several of which receive this Application as
 * their context. The component is then used to fill this object's own fields. Other classes call
 * the static inject with any Context, which reaches this instance and finds the component's inject
 * method for the target's exact runtime class by reflection. Because pbComponent is set only in
 * onCreate, injection works only after the application's onCreate has run.
 */
package com.quasario.podbyte;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.AppInitializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quasario.podbyte.dagger.component.DaggerPBComponent;
import com.quasario.podbyte.dagger.component.PBComponent;
import com.quasario.podbyte.dagger.module.DAOModule;
import com.quasario.podbyte.dagger.module.DatabaseHelperModule;
import com.quasario.podbyte.dagger.module.DownloadServiceModule;
import com.quasario.podbyte.dagger.module.MessagingServiceModule;
import com.quasario.podbyte.dagger.module.QueueServiceModule;
import com.quasario.podbyte.dagger.module.SettingServiceModule;
import com.quasario.podbyte.dagger.module.SubscribeServiceModule;
import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.service.QueueService;

import java.lang.reflect.Method;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;
import net.danlew.android.joda.JodaTimeInitializer;

public class PodbyteApplication extends Application {

    @Inject
    protected QueueService queueService;
    @Inject
    protected DatabaseHelper databaseHelper;

    private PBComponent pbComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The returned analytics instance is not kept; the call only makes sure it is created at
        // startup.
        FirebaseAnalytics.getInstance(this);

        JodaTimeAndroid.init(this);
        // No manifest merger registers the library's androidx.startup initializer, so run it here.
        AppInitializer.getInstance(this).initializeComponent(JodaTimeInitializer.class);

        pbComponent = DaggerPBComponent.builder()
                .downloadServiceModule(new DownloadServiceModule(this))
                .queueServiceModule(new QueueServiceModule())
                .messagingServiceModule(new MessagingServiceModule(this))
                .dAOModule(new DAOModule())
                .databaseHelperModule(new DatabaseHelperModule(this))
                .subscribeServiceModule(new SubscribeServiceModule())
                .settingServiceModule(new SettingServiceModule(this))
                .build();

        inject(this, this);
    }

    public void inject(@NonNull final Object target) {
        try {
            // getMethod needs an exact parameter type match, so a subclass of an injectable class
            // has no matching method and ends in the NoSuchMethodException branch.
            Method method = pbComponent.getClass().getMethod("inject", target.getClass());
            method.invoke(pbComponent, target);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Inject method missing for target class " + target.toString());
        } catch (Exception e) {
            // Other reflection failures, including an exception thrown inside inject, are rethrown
            // wrapped.
            throw new RuntimeException(e);
        }
    }

    /**
     * The application context must be a PodbyteApplication, otherwise the cast throws
     * ClassCastException.
     */
    public static void inject(final Context context, final Object target) {
        ((PodbyteApplication) context.getApplicationContext()).inject(target);
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public void resetQueue() {
        // Empties the collection returned by getQueues in place; nothing is reloaded.
        queueService.getQueues().clear();
    }
}
