/*
 * Keeps the application Context from the constructor and uses it to build the MessagingService;
 * @Singleton makes the component hand out that one instance, which QueueServiceModule and
 * SubscribeServiceModule also draw on through their includes.
 */
package com.quasario.podbyte.dagger.module;

import android.content.Context;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.service.MessagingService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MessagingServiceModule {

    private Context context;

    public MessagingServiceModule(PodbyteApplication application){
        this.context = application.getApplicationContext();
    }

    @Provides @Singleton
    public MessagingService provideMessagingService(){
        return new MessagingService(this.context);
    }
}
