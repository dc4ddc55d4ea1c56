/*
 * Captures the application Context at construction and builds a DatabaseHelper from it; @Singleton
 * makes the component reuse that one helper for every DAO request.
 */
package com.quasario.podbyte.dagger.module;

import android.content.Context;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.dao.DatabaseHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseHelperModule {
    private Context context;

    public DatabaseHelperModule(PodbyteApplication application) {
        this.context = application.getApplicationContext();
    }

    @Provides @Singleton
    public DatabaseHelper provideDatabaseHelper() {
        return new DatabaseHelper(this.context);
    }
}
