/*
 * Opens the app's SQLite database through ORMLite and owns its schema. On first install it creates
 * the five entity tables. On upgrade it applies version steps in order. It also hands out one
 * cached DAO per table, which the rest of the data layer shares. All SQL failures are rethrown as
 * unchecked exceptions, so a failed create or upgrade aborts the open instead of leaving a partial
 * schema in use. A test hook drops every table and rebuilds it.
 */
package com.quasario.podbyte.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.model.orm.Subscription;
import com.quasario.podbyte.model.orm.SubscriptionPlay;

import java.sql.SQLException;

	/*
	 * Naming convention: Table: [name]Dao
	 */

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    public static final String DATABASE_NAME = "database.db";
    /**
     * Existing installs only change schema through the steps in onUpgrade, so raising this value
     * also needs a matching step there.
     */
    private static final int DATABASE_VERSION = 17;
    
    /**
     * Each DAO field stays null until its getter first runs, and the getter then reuses that
     * instance.
     */
    protected SubscriptionDao subscriptionDao;
    protected FeedModelDao feedModelDao;
    protected FeedItemModelDao feedItemModelDao;
    protected QueueModelDao queueModelDao;
    protected SubscriptionPlayDao subscriptionPlayDao;
    
    public DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Passing true to dropTable ignores errors, so a table that is already gone does not stop the
     * reset.
     */
    public void resetForTesting()
    {
        try
        {
            // The tables are dropped and made again as on a new install.
            TableUtils.dropTable(connectionSource, Subscription.class, true);
            TableUtils.dropTable(connectionSource, FeedItemModel.class, true);
            TableUtils.dropTable(connectionSource, FeedModel.class, true);
            TableUtils.dropTable(connectionSource, QueueModel.class, true);
            TableUtils.dropTable(connectionSource, SubscriptionPlay.class, true);
        } catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    	// The cached DAO fields are not cleared here, so the getters keep returning the instances
    	// they built before the reset.
    	onCreate(getWritableDatabase(), connectionSource);
    }

    /**
     * The open helper calls this only when the database file has no schema yet. The tables are
     * created in the order listed, and a failure is rethrown so the open fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
    {
        try
        {
        	Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, Subscription.class);
            TableUtils.createTable(connectionSource, FeedItemModel.class);
            TableUtils.createTable(connectionSource, FeedModel.class);
            TableUtils.createTable(connectionSource, QueueModel.class);
            TableUtils.createTable(connectionSource, SubscriptionPlay.class);
        } catch (SQLException e)
        {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
    	Log.i(DatabaseHelper.class.getName(), "onUpgrade");
        
    	// Steps are keyed to the version being crossed, not to the exact old version. For example,
    	// old 14 to new 17 runs both blocks in order, while old 16 to new 17 runs only the index
    	// step.
    	if (newVersion > 15 && oldVersion <= 15)
    	{
	        try
	        {
	        	// SQLite gives the new column NULL for every subscription that already exists.
	        	db.execSQL("ALTER TABLE subscription ADD COLUMN subscribedDate INTEGER");
	        } catch (android.database.SQLException e)
	        {
	            Log.e(DatabaseHelper.class.getName(), "Can't upgrade databases", e);
	            throw new RuntimeException(e);
	        }
    	}
    	
    	if (newVersion > 16 && oldVersion <= 16)
    	{
	        try
	        {
	        	// IF NOT EXISTS makes a repeated run harmless. The index covers publication_date,
	        	// which the feed item queries sort by.
	        	db.execSQL("CREATE INDEX IF NOT EXISTS "
						+ "feed_item_pub_date_sort" + " ON " + "feed_item_cache"
						+ " (" + "publication_date" + ")");
	        } catch (android.database.SQLException e)
	        {
	            Log.e(DatabaseHelper.class.getName(), "Can't upgrade databases", e);
	            throw new RuntimeException(e);
	        }
    	}
    }

    /**
     * After closing, only subscriptionDao is cleared, so its next getter call builds a new one.
     * The other DAO fields keep their instances.
     */
    @Override
    public void close()
    {
        super.close();
        this.subscriptionDao = null;
    }

    public SubscriptionDao subscriptionDao()
            throws SQLException
    {
        if (this.subscriptionDao == null)
        {
            this.subscriptionDao = new SubscriptionDao(this);
        }
        return this.subscriptionDao;
    }
    
    public FeedModelDao feedModelDao() 
    		throws SQLException
	{
		if (this.feedModelDao == null) 
		{
			// The item DAO comes from its own getter, so the feed DAO and every other caller share
			// a single FeedItemModelDao.
			this.feedModelDao = new FeedModelDao(this, feedItemModelDao());
		}

		return this.feedModelDao;
	}
    
    public FeedItemModelDao feedItemModelDao() 
    		throws SQLException
	{
		if (this.feedItemModelDao == null) 
		{
			this.feedItemModelDao = new FeedItemModelDao(this);
		}

		return this.feedItemModelDao;
	}
    
    public QueueModelDao queueModelDao() 
    		throws SQLException
	{
		if (this.queueModelDao == null) 
		{
			this.queueModelDao = new QueueModelDao(this);
		}

		return this.queueModelDao;
	}
    
    public SubscriptionPlayDao subscriptionPlayDao()
    	throws SQLException
	{
		if (this.subscriptionPlayDao == null) 
		{
			this.subscriptionPlayDao = new SubscriptionPlayDao(this);
		}

		return this.subscriptionPlayDao;
	}
}
