/*
 * Keeps the set of subscribed feeds, keyed by feed url. It lists them in a chosen order using raw
 * SQL joined against the feed, feed item and play tables.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.quasario.podbyte.model.orm.Subscription;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class SubscriptionDao extends GenericDao<Subscription, String>
{
	public static enum SortOption 
	{
		/**
		 * None, and any value without its own case, leaves the query unsorted.
		 */
		None, Alphabetical, LatestEpisode, SubscribedDate, MostListened
	}
	
	SubscriptionDao(OrmLiteSqliteOpenHelper helper) throws SQLException
	{
		super(Subscription.class, helper);
	}

	public void subscribeTo(String feedUrl)
	{
		try
		{
			Subscription model = new Subscription();
			model.setFeedUrl(feedUrl);
			// The subscription time is stored in milliseconds since the epoch and is what the
			// SubscribedDate sort orders by.
			model.setSubscribedDate(new Date().getTime());
			
			// If the feed is already subscribed, the existing row and its original date are kept.
			dao.createIfNotExists(model);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public boolean isSubscribed(String feedUrl)
	{		
		// A null url is answered as not subscribed without touching the database.
		if (feedUrl == null)
			return false;
		
		try
		{
			return dao.idExists(feedUrl);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<String> subscribedFeedUrls(SortOption sort)
	{
		try
		{
			String query = "SELECT s.* FROM subscription s ";
			
			// A null sort option makes this switch throw a NullPointerException.
			switch (sort)
			{
			case Alphabetical:
				// The inner join drops subscriptions whose feed has no cached row, so they do not
				// appear in the result at all.
				query += "INNER JOIN feed_cache fc ON fc.feed_url = s.feedUrl ";
				query += "ORDER BY fc.title ASC";
			break;
			
			case LatestEpisode:
				// Subscriptions with no cached items are dropped. The rest are ordered by their
				// newest item.
				query += "INNER JOIN feed_item_cache fic ON fic.feed_model = s.feedUrl ";
				query += "GROUP BY s.feedUrl ";
				query += "ORDER BY max(fic.publication_date) DESC";
			break;
			
			case SubscribedDate:
				query += "ORDER BY s.subscribedDate DESC";
			break;
			
			case MostListened:
				// The outer join keeps feeds that were never played. They count zero plays and
				// sort last.
				query += "LEFT OUTER JOIN subscription_play sp ON sp.subscription_id = s.feedUrl ";
				query += "GROUP BY s.feedUrl ";
				query += "ORDER BY count(sp.playedGuid) DESC";
			break;
			
			default:
			break;
			}
			
			RawRowMapper<String> mapper = new RawRowMapper<String>()
			{

				@Override
				public String mapRow(String[] columnNames,
						String[] resultColumns) throws SQLException
				{
					// Only the first column of each row is kept, which this method returns as the
					// feed url. This depends on the column order of the subscription table.
					return resultColumns[0];
				}
			};

			GenericRawResults<String> results = dao.queryRaw(
					query,
					mapper);

			return results.getResults();
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
}
