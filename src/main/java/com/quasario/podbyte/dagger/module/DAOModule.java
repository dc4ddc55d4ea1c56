/*
 * Supplies the five DAO types by asking the injected DatabaseHelper for each one, so consumers
 * never build DAOs themselves. None of these methods is scoped, so every injection calls the
 * helper's DAO method again.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.QueueModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;

import dagger.Provides;

import java.sql.SQLException;

/**
 * Including DatabaseHelperModule means any component that installs this module also gets the
 * DatabaseHelper binding that every method here takes as its parameter.
 */
@dagger.Module(includes = DatabaseHelperModule.class)
public class DAOModule
{
    @Provides
    public SubscriptionDao providesSubscriptionDao(DatabaseHelper databaseHelper)
    {
        try
        {
            return databaseHelper.subscriptionDao();
        }
        catch (SQLException e)
        {
            // SQLException is checked and Provider.get() declares no checked exceptions, so the
            // failure is rethrown unchecked with the original as cause; the injection that needed
            // the DAO fails instead of receiving null.
            throw new RuntimeException(e);
        }
    }

    @Provides
    public FeedModelDao providesFeedModelDao(DatabaseHelper databaseHelper)
    {
        try
        {
            return databaseHelper.feedModelDao();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Provides
    public FeedItemModelDao providesFeedItemModelDao(DatabaseHelper databaseHelper)
    {
        try
        {
            return databaseHelper.feedItemModelDao();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }

    }

    @Provides
    public QueueModelDao providesQueueModelDao(DatabaseHelper databaseHelper)
    {
        try
        {
            return databaseHelper.queueModelDao();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Provides
    public SubscriptionPlayDao providesSubscriptionPlayDao(DatabaseHelper databaseHelper)
    {
        try
        {
            return databaseHelper.subscriptionPlayDao();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }
}
