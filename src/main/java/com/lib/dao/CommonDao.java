/*
 * Generic ORMLite-backed DAO that the entity DAOs here extend. A save looks up the stored row by
 * getUniqueField() and the bean's primary key, then either creates the row or merges the incoming
 * data into the stored copy via copyOtherData. Queries build eq or in clauses joined by AND.
 * Subclasses hook in through updateRelation after saves and updates, deleteRelation after deletes
 * and searchRelation after queries, and may override getUniqueField. Database errors are caught
 * and turned into fallback return values rather than thrown.
 */
package com.lib.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.service.common.HttpService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommonDao<T extends JSONResponseData> {

    /**
     * Stays null when getDao throws in the constructor; the exception is only printed.
     */
    protected Dao<T, Long> mDao;

    protected ECApplication mApp;


    public CommonDao(Class<T> cls, ECApplication app) {
        mApp = app;
        try {
            mDao = app.getDbHelper().getDao(cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves the entity class from its fully qualified name; an unknown name or a helper failure
     * leaves mDao null.
     */
    public CommonDao(String cls, ECApplication app) {
        mApp = app;
        try {
            mDao = (Dao<T, Long>) app.getDbHelper().getDao((Class) Class.forName(cls));
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs saveOrUpdateAllSync on a thread from HttpService.execThread and returns at once, so the
     * rows may not be written yet when this returns.
     */
    public void saveOrUpdateAll(final List<T> data) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                saveOrUpdateAllSync(data);
            }
        };
        HttpService.execThread(run);
    }

    public void saveOrUpdateAllSync(List<T> data) {
        for (T t : data) {
            saveOrUpdate(t);
        }
    }

    /**
     * Column that saveOrUpdate matches against getPrimaryKey(); ArticleDao and BlockDao return
     * their own key columns.
     */
    public String getUniqueField() {
        return "idgen";
    }


    /**
     * Returns -1 for a null bean or a null key. When no row matches, addUserId is applied to the
     * bean before createOrUpdate and the result stays -1. When a row matches, the stored copy
     * takes whatever its copyOtherData merges and the row count from update is returned.
     * updateRelation receives the incoming bean, not the stored copy. A SQLException is swallowed,
     * leaving -1 or whatever count was already set.
     */
    public int saveOrUpdate(T t) {
        int result = -1;
        try {
            if (t == null || t.getPrimaryKey() == null) {
                return result;
            }
            T data = getItem(getUniqueField(), t.getPrimaryKey());
            if (data == null) {
                mApp.getUserManager().addUserId(t);
                mDao.createOrUpdate(t);
            } else {
                data.copyOtherData(t);
                result = mDao.update(data);
            }
            updateRelation(t);
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * When isSync is true the save is posted to HttpService.execThread; when it is false the save
     * runs on the calling thread. Neither path returns a result.
     */
    public void saveOrUpdate(final T t, boolean isSync) {
        if (isSync) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    saveOrUpdate(t);
                }
            };
            HttpService.execThread(run);
        } else {
            saveOrUpdate(t);
        }
    }


    public void update(T t) {
        try {
            mDao.update(t);
            updateRelation(t);
        } catch (SQLException e) {
        }
    }

    /**
     * Returns ORMLite's deleted-row count, or -2 if the delete or deleteRelation throws.
     * deleteRelation runs only after a delete that didn't throw.
     */
    public int delete(T t) {
        int rs = -2;
        try {
            rs = mDao.delete(t);
            deleteRelation(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rs;
    }

    public List<T> findByColumn(String col, Object arg) {
        return findByColumn(new String[]{col}, new Object[]{arg});
    }

    public List<T> findByColumn(String[] col, Object[] arg) {
        return findByColumn(col, arg, null, null, 0, 0);
    }

    public List<T> findByColumn(String[] col, Object[] arg, String[] orders,
                                boolean[] orderValue, long limit, long offest) {
        return findByColumn(col, arg, orders, orderValue, limit, offest, true);
    }

    public T getItem(String col, Object arg, boolean relation) {
        return getItem(new String[]{col}, new Object[]{arg}, relation);
    }

    /**
     * Asks for a single row (limit 1, offset 0) and returns it or null; relation decides whether
     * searchRelation runs.
     */
    public T getItem(String[] col, Object[] arg, boolean relation) {
        List<T> data = findByColumn(col, arg, null, null, 1, 0, relation);
        return data.size() > 0 ? data.get(0) : null;
    }

    /**
     * Each non-null column adds col = arg, joined by AND, with arg matched to col by index. A null
     * or empty col array uses a LIKE on loginUserId instead. orders pairs with orderValue by
     * index, where true means ascending. limit and offset apply only when one of them is non-zero,
     * so 0 and 0 means no paging. A SQLException yields an empty list.
     */
    public List<T> findByColumn(String[] col, Object[] arg,
                                String[] orders, boolean[] orderValue, long limit, long offest,
                                boolean relation) {
        List<T> data = new ArrayList<>();
        QueryBuilder<T, Long> queryBuilder = mDao.queryBuilder();
        Where<T, Long> where = queryBuilder.where();
        try {

            int size = 0;
            if (col != null) {
                size = col.length;
                for (int i = 0; i < size; i++) {
                    if (col[i] != null) {
                        where.eq(col[i], arg[i]);
                        if (i != size - 1) {
                            where.and();
                        }
                    }
                }
            }
            if (size == 0) {
                where.like("loginUserId","'%%'");
            }
            if (orders != null) {
                for (int i = 0; i < orderValue.length; i++) {
                    queryBuilder.orderBy(orders[i], orderValue[i]);
                }
            }
            if (limit != 0 || offest != 0) {
                queryBuilder.limit(limit);
                queryBuilder.offset(offest);
            }
            queryBuilder.prepareStatementString();
            data = mDao.query(queryBuilder.prepare());
            if (relation)
                searchRelation(data);

        } catch (SQLException e) {

        }
        return data;
    }

    /**
     * Full column-match query with relations and no paging, returning only the first row or null.
     */
    public T getItems(String[] col, Object[] arg) {
        List<T> data = findByColumn(col, arg);
        return (data != null && data.size() > 0) ? data.get(0) : null;
    }

    public T getItem(String col, Object arg) {
        return getItems(new String[]{col}, new Object[]{arg});
    }

    public List<T> findByColumnIn(String col, List arg) {
        return findByColumnIn(col, arg, null, true);
    }

    public List<T> findByColumnIn(String col, List arg, String order,
                                  boolean asc) {
        return findByColumnIn(new String[]{col}, new List[]{arg},
                new String[]{order}, asc);
    }

    /**
     * Each column adds col IN arg, joined by AND. Only order[0] is used, and only when it is not
     * empty, so {"tm","id"} sorts by tm alone in the asc direction. searchRelation runs on the
     * results, and errors give an empty list.
     */
    public List<T> findByColumnIn(String[] col, List[] arg,
                                  String[] order, boolean asc) {
        List<T> data = new ArrayList<T>();
        QueryBuilder<T, Long> queryBuilder = mDao.queryBuilder();
        Where<T, Long> where = queryBuilder.where();
        try {
            Where<T, Long> where1 = where;
            for (int i = 0; i < col.length; i++) {
                where1.in(col[i], arg[i]);
                if (i != col.length - 1) {
                    where1.and();
                }
            }
            if (order != null) {
                for (int i = 0; i < order.length; i++) {
                    String orderItem = order[i];
                    if (i == 0 && !TextUtils.isEmpty(orderItem)) {
                        queryBuilder.orderBy(orderItem, asc);
                    }
                }
            }
            queryBuilder.prepareStatementString();
            data = mDao.query(queryBuilder.prepare());
            searchRelation(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the count from executeRaw, or 0 if the statement throws.
     */
    public int execRawSql(String sql) {
        int result = 0;
        try {
            result = mDao.executeRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 关联保存
     */
    public boolean updateRelation(T bean) {
        return true;
    }

    /**
     * 删除关系
     */
    public boolean deleteRelation(T bean) {
        return true;
    }

    /**
     * 搜索关联内容，查询保存
     */
    public void searchRelation(T bean) {

    }

    /**
     * 搜索关联内容，查询保存
     */
    public void searchRelation(List<T> bean) {

    }


    /**
     * Id of the current user taken from the user manager; the relation DAOs pass it to
     * relationTool.
     */
    public Long getLoginUserId(){
        return mApp.getUserManager().getUserId();
    }

}
