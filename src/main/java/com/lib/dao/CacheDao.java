/*
 * Cache-table DAO that adds a lookup by URL, a newest-first listing and a full wipe on top of
 * CommonDao.
 */
package com.lib.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.norrirex.ECApplication;
import com.lib.bean.data.Cache;

import java.sql.SQLException;
import java.util.List;

public class CacheDao extends CommonDao<Cache> {


	public CacheDao(ECApplication app) {
		super(Cache.class, app);
	}

    public void saveCache() {

    }

    /**
     * Returns the first row whose url matches, or null when none does.
     */
    public Cache findCacheByUrl(String url){
		List<Cache> data=findByColumn("url", url);
		if (data==null||data.size()<=0) {
			return null;
		}
		return data.get(0);
	}

	

	/**
	 * Sorted by tm descending. Returns null rather than an empty list if the query throws.
	 */
	public List loadAll(){
		List caches=null;
		try {
			QueryBuilder<Cache, Long> builder=mDao.queryBuilder();
			builder.orderBy("tm", false);
			caches=mDao.query(builder.prepare());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return caches;
	}
	
	
	/**
	 * Raw SQL delete of every Cache row; the count returned by execRawSql is dropped.
	 */
	public void deleteAll(){
		String sql=" delete  from Cache ";
		execRawSql(sql);
	}

}
