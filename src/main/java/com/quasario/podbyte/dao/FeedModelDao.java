/*
 * Stores feeds and queries their items by joining the item table to the feed table. It holds the
 * shared item DAO and uses that DAO's ORMLite handle to build item queries filtered by feed url
 * and sorted newest first. Saving a feed also inserts any of its items that are not yet stored.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;

import java.sql.SQLException;
import java.util.List;

public class FeedModelDao extends GenericDao<FeedModel, String> {
	
	/**
	 * This is the instance DatabaseHelper shares; it is reached in the same package, including its
	 * protected dao field.
	 */
	protected FeedItemModelDao feedItemModelDao;

	FeedModelDao(OrmLiteSqliteOpenHelper helper, FeedItemModelDao feedItemModelDao) throws SQLException
	{
		super(FeedModel.class, helper);
		this.feedItemModelDao = feedItemModelDao;
	}
	
	@Override
	public void persist(FeedModel entity)
	{
		// The feed row is written first, with insert or update. Each item is then inserted only if
		// its guid is new. For example, a feed with three items, two of them already stored,
		// writes one item. Items that are already stored keep their old values.
		super.persist(entity);
		
		// getItems must not return null, or the loop throws a NullPointerException after the feed
		// row is already saved.
		for (FeedItemModel model : entity.getItems())
		{
			if (feedItemModelDao.getForKey(model.getGuid()) == null)
			{
				feedItemModelDao.persist(model);
			}
		}
	}
	
	public List<FeedItemModel> feedItemsForUrls(List<String> feedUrls)
	{
        try
        {
        	QueryBuilder<FeedItemModel, String> itemBuilder = feedItemModelDao.dao.queryBuilder();
        	QueryBuilder<FeedModel, String> modelBuilder = dao.queryBuilder();
        	
        	itemBuilder.orderBy("publication_date", false);
        	modelBuilder.where().in("feed_url", feedUrls);
    		// The ORMLite join links item rows to feed rows through the foreign field between the
    		// two classes, so only items of the listed feeds remain, newest publication date
    		// first.
    		itemBuilder.join(modelBuilder);
    		
        	return itemBuilder.query();
        } catch (SQLException exception) 
        {
        	throw new java.lang.RuntimeException(exception);
        }
	}
	
	/**
	 * This builds the same query as feedItemsForUrls but returns it prepared, for cursor-based
	 * display instead of a loaded list.
	 */
	public PreparedQuery<FeedItemModel> feedItemForUrlsQuery(List<String> feedUrls)
	{
        try
        {
        	QueryBuilder<FeedItemModel, String> itemBuilder = feedItemModelDao.dao.queryBuilder();
        	QueryBuilder<FeedModel, String> modelBuilder = dao.queryBuilder();
        	
        	itemBuilder.orderBy("publication_date", false);
        	modelBuilder.where().in("feed_url", feedUrls);
    		itemBuilder.join(modelBuilder);
    		
        	return itemBuilder.prepare();
        } catch (SQLException exception) 
        {
        	throw new java.lang.RuntimeException(exception);
        }
	}
	
	public PreparedQuery<FeedItemModel> feedItemForFeedModel(FeedModel feedModel)
	{
        try
        {
        	QueryBuilder<FeedItemModel, String> itemBuilder = feedItemModelDao.dao.queryBuilder();
        	QueryBuilder<FeedModel, String> modelBuilder = dao.queryBuilder();
        	
        	itemBuilder.orderBy("publication_date", false);
        	// With a single url, the in clause works as an equality test on that feed.
        	modelBuilder.where().in("feed_url", feedModel.getFeedUrl());
    		itemBuilder.join(modelBuilder);
    		
        	return itemBuilder.prepare();
        } catch (SQLException exception) 
        {
        	throw new java.lang.RuntimeException(exception);
        }
	}
	
	public String latestPublishedGuid(FeedModel model)
	{
        try
        {
			QueryBuilder<FeedItemModel, String> itemBuilder = feedItemModelDao.dao.queryBuilder();
			QueryBuilder<FeedModel, String> modelBuilder = dao.queryBuilder();
			
			itemBuilder.orderBy("publication_date", false);
			modelBuilder.where().in("feed_url", model.getFeedUrl());
			itemBuilder.join(modelBuilder);
			// Only the guid column is selected, so the first row, the newest item, carries nothing
			// else.
			itemBuilder.selectColumns("guid");
        	FeedItemModel result = itemBuilder.queryForFirst();
        	
        	// A feed with no stored items has no latest guid.
        	return result != null ? result.getGuid() : null;
        } catch (SQLException exception) 
        {
        	throw new java.lang.RuntimeException(exception);
        }
	}
	
	public AndroidDatabaseResults resultsForFeedItemModelQuery(PreparedQuery<FeedItemModel> query)
	{
		// The query is over items, so the item DAO runs it.
		return feedItemModelDao.resultsForQuery(query);
	}
}
