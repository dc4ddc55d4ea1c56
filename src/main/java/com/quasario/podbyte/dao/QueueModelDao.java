/*
 * Loads the play queue: every queue entry that points at a feed item, sorted by ascending
 * position.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quasario.podbyte.model.orm.QueueModel;

import java.sql.SQLException;
import java.util.List;

public class QueueModelDao extends GenericDao<QueueModel, String> {
	
	QueueModelDao(OrmLiteSqliteOpenHelper helper) throws SQLException
	{
		super(QueueModel.class, helper);
	}
	
	/*
	 * Return all queue entries that reference a feed item, ordered by position
	 */
	public List<QueueModel> allQueues()
	{
        try
        {
			QueryBuilder<QueueModel, String> builder = dao.queryBuilder();
			// Entries with a null feedGuid are skipped.
			builder.where().isNotNull("feedGuid");
			builder.orderBy("position", true);
	        
        	return builder.query();
        } catch (SQLException exception) 
        {
            throw new java.lang.RuntimeException(exception);
        }
	}
}
