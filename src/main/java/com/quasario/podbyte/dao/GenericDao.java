/*
 * Base for every DAO in this layer. It wraps the ORMLite DAO for one entity class and turns each
 * checked SQLException into a RuntimeException. Subclasses get the protected dao handle for their
 * own queries. The methods here cover key lookup, delete, insert-or-update, load all, an IN lookup
 * on any column, and turning a prepared query into a raw Android cursor result.
 */
package com.quasario.podbyte.dao;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public abstract class GenericDao<ENTITY_TYPE, KEY_TYPE> {

    protected Dao<ENTITY_TYPE, KEY_TYPE> dao;

    public GenericDao(Class<ENTITY_TYPE> cls, OrmLiteSqliteOpenHelper helper) throws SQLException {
        // The helper supplies the ORMLite DAO for the entity class.
        dao = helper.getDao(cls);
    }

    public void delete(KEY_TYPE id) {
        try {
            dao.deleteById(id);
        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
    }

    public ENTITY_TYPE getForKey(KEY_TYPE id) {
        try {
            // Returns null when no row has the given key.
            return dao.queryForId(id);
        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
    }

    public void persist(ENTITY_TYPE entity) {

        try {

            // createOrUpdate inserts when the entity's id is not stored yet and updates that row
            // when it is.
            dao.createOrUpdate(entity);

        } catch (SQLException exception) {

            throw new RuntimeException(exception);
        }
    }

    public List<ENTITY_TYPE> fetchAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * column is a database column name; rows whose value in it matches any of the keys are
     * returned, in no set order.
     */
    public List<ENTITY_TYPE> fetchForKeys(List<KEY_TYPE> keys, String column) {
        try {
	        QueryBuilder<ENTITY_TYPE, KEY_TYPE> qb = dao.queryBuilder();
	        qb.where().in(column, keys);
	        PreparedQuery<ENTITY_TYPE> preparedQuery = qb.prepare();
	        List<ENTITY_TYPE> entities = dao.query(preparedQuery);
	        
	        return entities;
        } catch (SQLException exception) {
        	throw new RuntimeException(exception);
        }
    }
    
    public AndroidDatabaseResults resultsForQuery(PreparedQuery<ENTITY_TYPE> query)
    {
        try
        {
        	CloseableIterator<ENTITY_TYPE> iterator = dao.iterator(query);
        	// The cast holds only for the Android connection source. The returned results wrap the
        	// iterator's open cursor, so the caller must close them when done.
        	AndroidDatabaseResults results = (AndroidDatabaseResults) iterator.getRawResults();
        	
        	return results;
        } catch (SQLException exception) 
        {
        	throw new java.lang.RuntimeException(exception);
        }
    }
}
