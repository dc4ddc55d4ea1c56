/*
 * Reads and updates cached feed items, keyed by guid. It looks up an item by download id, writes
 * only the playback progress column, and prepares a newest-first query of downloaded items to run
 * later.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.quasario.podbyte.model.orm.FeedItemModel;

import java.sql.SQLException;
import java.util.List;

public class FeedItemModelDao extends GenericDao<FeedItemModel, String> {

	FeedItemModelDao(OrmLiteSqliteOpenHelper helper) throws SQLException
	{
		super(FeedItemModel.class, helper);
	}
	
	public FeedItemModel feedItemForDownloadId(Long downloadId)
	{
        try
        {
			QueryBuilder<FeedItemModel, String> builder = dao.queryBuilder();
			builder.where().eq("download_id", downloadId);
	        
        	List<FeedItemModel> result = builder.query();
        	
        	// With several matches the query sets no order, so which item is returned is not
        	// fixed. With no match the method returns null.
        	if (result.size() > 0)
        	{
        		return result.get(0);
        	}
        	else
        	{
        		return null;
        	}
        } catch (SQLException exception) 
        {
            throw new java.lang.RuntimeException(exception);
        }
	}
	
	public void updateElapsedTime(FeedItemModel model, long newTime)
	{
		try
		{
			UpdateBuilder<FeedItemModel, String> builder = dao.updateBuilder();
			
			// SelectArg binds the guid as a parameter, so quotes or other characters in a guid
			// cannot change the SQL.
			SelectArg selectArg = new SelectArg(model.getGuid());
			builder.where().eq("guid", selectArg);
			// Only the progress column of the matching rows is written. The passed model's other
			// fields and its in-memory state are left untouched.
			builder.updateColumnValue("progress", newTime);
			builder.update();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/*
	 * Prepared query for all downloaded feed items, newest first
	 */
	public PreparedQuery<FeedItemModel> downloadedFeedItems()
	{
        try
        {
			QueryBuilder<FeedItemModel, String> builder = dao.queryBuilder();
			builder.orderBy("publication_date", false);
			builder.where().eq("downloaded", true);
	        
        	// The query is prepared, not run, so a caller can execute it later, for example
        	// through resultsForQuery to get a cursor.
        	PreparedQuery<FeedItemModel> result = builder.prepare();
        	
        	return result;
        } catch (SQLException exception) 
        {
            throw new java.lang.RuntimeException(exception);
        }
	}
}
