/*
 * Pages cached list results stored in the ListCache table. Each row links one object's primary key
 * to a table name and a request name, and carries a sortId that orders it and a hasNext flag.
 * Callers must call setRequest and then initDetailDao before using the methods that read mRequest
 * or detailDao; DBHelper.getListCacheDao does this. getLocalData reads rows in descending sortId
 * one page at a time and moves the shared cursor to the last row of each page. saveData writes
 * rows and details and then marks the lowest sortId as the one with a following page. When
 * setUserLoginId(true) is set, every query and delete is also limited to the logged-in user's id.
 */
package com.lib.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.ListCache;
import com.lib.bean.data.Request;
import com.lib.util.L;
import com.lib.util.SharePrefUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListCacheDao extends CommonDao<ListCache> {

    /**
     * ORMLite's orderBy treats false as descending, so queries return the highest sortId first.
     */
    private static final boolean sortAsc = false;
    /**
     * Paging position shared by getLastRecord, getLocalData and getCursor. A sortId of 0 means no
     * page has been read yet.
     */
    private ListCache cursor;
    private Request mRequest;
    private CommonDao detailDao;
    private static final String tableName = ListCache.class.getSimpleName();
    private static final String LOGINUSERID = "loginUserId";
    private static final String SORT_ID = "sortId";
    /**
     * Off by default, so cached lists are shared across users until setUserLoginId(true) is
     * called.
     */
    private boolean isUseLoginId = false;

    public ListCacheDao(ECApplication app) {
        super(ListCache.class, app);
        cursor = new ListCache();
        initCursor();
    }

    public void setUserLoginId(boolean use) {
        isUseLoginId = use;
    }

    /**
     * Adds the user filter in one of two ways. With a Where builder it appends the condition to
     * that builder and returns an empty string. With null it returns a raw SQL fragment, e.g. "
     * and loginUserId = 42", for string-built statements. It returns an empty string whenever the
     * flag is off.
     */
    private String getLoginUserIdWhere(Where<ListCache, Long> where) {
        String whereStr = "";
        if (!isUseLoginId) {//不是登录的用户id
        } else {
            long userid = mApp.getUserManager().getUserId();
            if (where != null) {
                try {
                    where.and().like(LOGINUSERID, userid);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                whereStr = " and " + LOGINUSERID + " = " + userid;
            }
        }
        return whereStr;
    }

    /**
     * Type 0 gives the column name and type 1 gives the current user id as text; any other type,
     * or the flag being off, gives an empty string. exist() checks for empty to decide whether to
     * add the column.
     */
    private String getLoginUserIdWhere(int type) {
        String whereStr = "";
        if (!isUseLoginId) {//不是登录的用户id
        } else {
            switch (type) {
                case 0:
                    whereStr = LOGINUSERID;
                    break;
                case 1:
                    whereStr = mApp.getUserManager().getUserId() + "";
                    break;
                default:
                    break;
            }
        }
        return whereStr;
    }

    /**
     * 初始化游标
     */
    public void initCursor() {
        cursor.setHasNext(1);
        // A sortId of 0 makes getLocalData skip its lt filter, so the next read starts from the
        // newest row.
        cursor.setSortId(0L);
    }

    public void setRequest(Request request) {
        mRequest = request;

    }

    /**
     * 单表主键只存一个字段
     */
    public void initDetailDao() {
        // Resolves the DAO for the cached objects' own table and copies its unique column into the
        // request; getLocalData later uses that column to load each item.
        detailDao = mApp.getDao(mRequest.getTableName());
        mRequest.setPrimaryField(detailDao.getUniqueField());
    }

    /**
     * 获取最后一次更新的游标
     */
    public void getLastRecord() {
        QueryBuilder<ListCache, Long> builder = mDao.queryBuilder();

        Where<ListCache, Long> where = builder.where();
        try {
            where.like("tableName", mRequest.getTableName()).and()
                    .like("requestName", mRequest.getName());

            getLoginUserIdWhere(where);
            // Descending with limit 1 picks the row with the largest sortId for this table and
            // request. If there are no rows, the cursor stays as it was.
            builder.orderBy(SORT_ID, sortAsc).limit(1);
            List<ListCache> caches = mDao.query(builder.prepare());
            if (caches.size() > 0) {
                cursor = caches.get(0);
                // The loaded row's own flag is overridden so callers treat the list as having more
                // to read.
                cursor.setHasNext(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除某一条数据的list cache
     *
     * @param bean
     * @return
     */
    public int deleteCacheBean(JSONResponseData bean) {
        String where = getCommonWhere();
        String[] args = getCommonWhereArgs();
        if (bean != null) {
            where = where + " and objectId = ?";
            args = new String[]{args[0], args[1], String.valueOf(bean.getPrimaryKey())};
        }

        return deleteCache(where, args);
    }

    private int deleteCache(String where, String... args) {
        // The where clause must start with a space and " where"; the user filter is appended after
        // it.
        String sql = "delete from " + tableName + where + getLoginUserIdWhere(null);
        int result = executeSql(sql, args);
        L.count(sql + "  result :" + result);
        return result;
    }

    public int deleteCache(String tName, long objectId) {
        // The table name is bound as a parameter while the numeric object id is concatenated into
        // the SQL, which removes that object from every request list of the table.
        return deleteCache(" where tableName like ?  and objectId = " + objectId, String.valueOf(tName));
    }

    private int executeSql(String sql, String... args) {
        try {
            // Returns the number of rows changed, or 0 when ORMLite throws, so callers cannot tell
            // a failure from a no-op.
            return mDao.executeRaw(sql, args);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取本地缓存数据
     *
     * @return
     */
    public List getLocalData() {
        List data = new ArrayList();
        QueryBuilder<ListCache, Long> builder = mDao.queryBuilder();

        Where<ListCache, Long> where = builder.where();
        try {
            where.like("tableName", mRequest.getTableName()).and()
                    .like("requestName", mRequest.getName());
            getLoginUserIdWhere(where);

            // lt is exclusive, so the next page starts after the row at the cursor's sortId.
            if (cursor.getSortId() > 0) {
                where.and().lt(SORT_ID, cursor.getSortId());
            }

            // Page size comes from the request's pager, and each call returns at most that many
            // rows.
            builder.orderBy(SORT_ID, sortAsc).limit(mRequest.getPager().getPageSize());

            List<ListCache> caches = mDao.query(builder.prepare());
            if (caches.size() > 0)
                cursor = caches.get(caches.size() - 1);
            CommonDao detailDao = mApp.getDao(mRequest.getTableName());
            for (ListCache bean : caches) {
                // Each cached row only points at an object, so the full item is read from its own
                // table by the primary field set in initDetailDao.
                data.add(detailDao.getItem(mRequest.getPrimaryField(), bean.getPrimaryKey()));
            }
            L.count(cursor.toString());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 缓存的游标
     *
     * @return
     */
    public ListCache getCursor() {
        // Looks up the stored row for the cursor's object and, when one exists, refreshes the
        // cursor's sortId from it.
        ListCache cache = exist(cursor);
        if (cache != null)
            cursor.setSortId(cache.getSortId());
        return cursor;
    }

    /**
     * 是否存在已有的缓存数据
     *
     * @param bean
     * @return
     */
    private ListCache exist(ListCache bean) {
        String[] whereColsFields = {"tableName", "requestName", "objectId"};
        Object[] whereColsValues = {mRequest.getTableName(), mRequest.getName(), bean.getPrimaryKey()};

        // The login column and value are added only when the user filter is on, keeping the field
        // and value arrays the same length.
        if (!TextUtils.isEmpty(getLoginUserIdWhere(0))) {
            whereColsFields = new String[]{"tableName", "requestName", "objectId", getLoginUserIdWhere(0)};
            whereColsValues = new Object[]{mRequest.getTableName(), mRequest.getName(), bean.getPrimaryKey(), getLoginUserIdWhere(1)};
        }
        List<ListCache> d = findByColumn(whereColsFields, whereColsValues,
                new String[]{SORT_ID}, new boolean[1], 1L, 0L);

        return d.size() > 0 ? d.get(0) : null;
    }

    private String getCommonWhere() {
        // Carries two ? placeholders, for table name and request name, plus the inline user
        // filter; callers must pass args in that order.
        return " where tableName like ? and requestName"
                + " like ?" + getLoginUserIdWhere(null);

    }

    private String[] getCommonWhereArgs() {
        return new String[]{String.valueOf(mRequest.getTableName()), String.valueOf(mRequest.getName())};
    }

    /**
     * 添加缓存，并把排序号最小的记录标记为还有下一页。
     *
     * @param data
     */
    public <TT extends JSONResponseData> void saveData(List data) {
        int size = data.size();
        if (size > 0) {
            String[] commonArgs = getCommonWhereArgs();
            // Clears hasNext on every existing row of this list before the new rows are written.
            String sql = "update " + tableName + " set hasNext = 0 "
                    + getCommonWhere();
            executeSql(sql, commonArgs);
            for (int i = 0; i < size; i++) {
                ListCache cache = new ListCache();
                JSONResponseData bean = (JSONResponseData) data.get(i);
                // Only the last item of the batch starts with hasNext 1.
                cache.setHasNext(i == size - 1 ? 1 : 0);
                cache.setObjectId(bean.getPrimaryKey());
                cache.setTableName(mRequest.getTableName());
                cache.setRequestName(mRequest.getName());
                cache.setLoginUserId(getLoginUserId());
                cache.setCacheTime(mRequest.getRequestTime());
                // The lookup runs before sortId is set; it matches on table, request, object id
                // and, when enabled, user.
                ListCache exist = exist(cache);

                if (bean.getSortId() == 0) {
                    // Items without their own sortId get a value counting down from a fixed
                    // ceiling, e.g. auto id 5 gives 9999999999994, so a larger auto id sorts
                    // lower.
                    cache.setSortId(9999999999999L
                            - SharePrefUtils.getInstance().getAutoId());
                } else {
                    cache.setSortId(bean.getSortId());
                }
                // The full object goes into its own table so getLocalData can load it by primary
                // field later.
                detailDao.saveOrUpdate(bean);
                try {
                    mApp.getUserManager().addUserId(cache);
                    if (exist == null) {
                        mDao.createOrUpdate(cache);
                    } else {
                        // Reusing the found row's idgen turns this into an update of that row
                        // instead of a second row for the same object.
                        cache.setIdgen(exist.getIdgen());
                        mDao.update(cache);
                    }
                } catch (SQLException e) {

                }
            }

            // The subquery repeats the common where clause, which is why the four arguments below
            // repeat the table and request names twice.
            String sqlIn = " select min(sortId) from " + tableName
                    + getCommonWhere();
            sql = "update  " + tableName + " set hasNext = 1 " + getCommonWhere()
                    + " and sortId in (" + sqlIn + ")";
            executeSql(sql, commonArgs[0], commonArgs[1], commonArgs[0], commonArgs[1]);
        }
    }

}
