/*
 * Tracks plays per subscription. It reports the three most played feeds and deletes the play
 * history of a feed.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.quasario.podbyte.model.orm.SubscriptionPlay;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlayDao extends GenericDao<SubscriptionPlay, String>
{
	SubscriptionPlayDao(OrmLiteSqliteOpenHelper helper) throws SQLException
	{
		super(SubscriptionPlay.class, helper);
	}

	/*
	 * Up to three most played feed urls, most played first
	 */
	public List<String> commonFeedUrls()
	{
		List<String> feedUrls = new ArrayList<String>();
		
		try
		{
			// Rows are grouped by subscription and ordered by play count, highest first.
			String query = "select subscription_id from subscription_play group by subscription_id order by count(playedGuid) desc";
			CloseableIterator<Object[]> results = dao.queryRaw(query, new DataType[]{DataType.STRING}).closeableIterator();
			
			int i = 0;
			while (results.hasNext())
			{
				Object[] next = results.next();
				
				// The check runs before adding, so at most three urls are kept. Rows with i at 0,
				// 1 and 2 are added, and the fourth row, with i at 3, stops the loop.
				if (i > 2)
					break;
				
				String id = (String) next[0];
				
				feedUrls.add(id);
				i++;
			}
			// This closes the cursor behind the raw results once the loop ends.
			results.closeQuietly();
			
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
		
		return feedUrls;
	}
	
	public void deletePlaysForFeedUrl(String feedUrl)
	{
		try
		{
			DeleteBuilder<SubscriptionPlay, String> qb = dao.deleteBuilder();
			// Every play row whose feed_url equals the given url is removed.
			qb.where().eq("feed_url", feedUrl);
			dao.delete(qb.prepare());
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
}
