/*
 * Opens the app's "jiemo" SQLite database through ORMLite. On first run it creates every table and
 * fills UserConfig from a bundled JSON asset; on a version change it drops most tables and
 * recreates all of them. It also builds and caches DAOs. createDao maps a bean's simple class name
 * to a specialised DAO, or else to a generic CommonDao, and keeps one instance per name.
 * getListCacheDao keeps a separate ListCacheDao for each table-and-request pair and rebinds it to
 * the newest Request on every call.
 */
package com.lib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.Advert;
import com.lib.bean.data.Article;
import com.lib.bean.data.BindInfo;
import com.lib.bean.data.Block;
import com.lib.bean.data.Cache;
import com.lib.bean.data.ListCache;
import com.lib.bean.data.RelationBean;
import com.lib.bean.data.Report;
import com.lib.bean.data.Request;
import com.lib.bean.data.Room;
import com.lib.bean.data.RoomGroup;
import com.lib.bean.data.SystemConfig;
import com.lib.bean.data.UserConfig;
import com.lib.bean.data.UserInfo;
import com.lib.util.FileUtils;
import com.lib.util.ViewUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private ECApplication mApp;
    /**
     * Raising this number makes the helper run onUpgrade on existing installs, which drops and
     * rebuilds the tables listed there.
     */
    private static final int DATABASE_VERSION = 5;
    private List<Class> dblist = new ArrayList<Class>();
    /**
     * DAOs created through createDao, keyed by bean simple class name, so each bean type shares
     * one DAO for the helper's lifetime.
     */
    private HashMap<String, CommonDao> daos = new HashMap<String, CommonDao>();
    /**
     * ListCacheDaos keyed by table name joined to request name, kept apart from daos so each list
     * request has its own cursor state.
     */
    private HashMap<String, ListCacheDao> listCacheDaoMap = new HashMap<String, ListCacheDao>();

    public DBHelper(Context context) {
        super(context, "jiemo", null, DATABASE_VERSION);
        this.mApp = (ECApplication) context.getApplicationContext();
    }

    public double getSize() {
        // Measures the file at the database's path, opening a readable database first if none is
        // open.
        return FileUtils.getDirSize(new File(getReadableDatabase().getPath()));
    }

    @SuppressWarnings("unchecked")
    public <T extends JSONResponseData> CommonDao<T> createDao(String cla) {
        String key = cla;
        CommonDao dao = null;
        // A name seen for the first time builds its DAO once and stores it; later calls return
        // that same instance.
        if (daos.get(key) == null) {
            dao = createANewDao(key);
            daos.put(key, dao);
        } else {
            dao = daos.get(key);
        }
        return dao;
    }

    /**
     * Picks a DAO subclass by matching the key against bean simple names. An unmatched key falls
     * through to a CommonDao for the class of that name in Article's package, e.g. "Report"
     * becomes "com.lib.bean.data.Report".
     */
    public <T extends JSONResponseData> CommonDao createANewDao(String key) {
        CommonDao dao;
        if (UserInfo.class.getSimpleName().equals(key)) {
            dao = new UserDao(mApp);
        } else if (UserConfig.class.getSimpleName().equals(key)) {
            dao = new UserConfigDao(mApp);
        } else if (BindInfo.class.getSimpleName().equals(key)) {
            dao = new BaiduDao(mApp);
        } else if (Cache.class.getSimpleName().equals(key)) {
            dao = new CacheDao(mApp);
        } else if (Article.class.getSimpleName().equals(key)) {
            dao = new ArticleDao(mApp);
        } else if (SystemConfig.class.getSimpleName().equals(key)) {
            dao = new SystemConfigDao(mApp);
        } else if (RelationBean.class.getSimpleName().equals(key)) {
            dao = new RelationToolDao(mApp);
        } else if (ListCache.class.getSimpleName().equals(key)) {
            dao = new ListCacheDao(mApp);
        } else if (Block.class.getSimpleName().equals(key)) {
            dao = new BlockDao(mApp);
        } else if (RelationBean.class.getSimpleName().equals(key)) {
            dao = new RelationToolDao(mApp);
        } else if (Room.class.getSimpleName().equals(key)) {
            dao = new RoomDao(mApp);
        } else if (RoomGroup.class.getSimpleName().equals(key)) {
            dao = new RoomGroupDao(mApp);
        } else {
            dao = new CommonDao<T>(Article.class.getPackage().getName() + "." + key, mApp);
        }
        return dao;
    }

    public <T extends JSONResponseData> CommonDao<T> createDao(Class<T> cla) {
        // Keys the cache by simple name, so this overload and the String overload share instances.
        return createDao((cla.getSimpleName()));
    }

    public ListCacheDao getListCacheDao(Request request) {
        // The request is prepared first because its table name and name form the cache key below.
        ViewUtils.createRequest(request, mApp);
        // Example: table "Article" with request name "hot" gives the key "Articlehot".
        String key = request.getTableName() + request.getName();
        ListCacheDao dao = listCacheDaoMap.get(key);
        if (dao == null) {
            // Built with createANewDao rather than createDao, so it bypasses the shared daos map
            // and each key gets its own instance.
            dao = (ListCacheDao) createANewDao(ListCache.class.getSimpleName());
            listCacheDaoMap.put(key, dao);
        }
        // setRequest must come before initDetailDao, which reads the request's table name and
        // writes its primary field.
        dao.setRequest(request);
        dao.initDetailDao();
        return dao;
    }

    public ListCacheDao getListCacheDao(String tableName) {
        // Returns null unless the Request overload already stored a DAO under exactly this key.
        return listCacheDaoMap.get(tableName);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // 创建表
        createAllTable(connectionSource, db);
        // The choices of the profile's groups, educations and nations ship with the app.
        try {
            // The asset is parsed as a UserConfig array, and each element becomes one row; any
            // failure is printed and leaves the tables empty but created.
            Reader in = new InputStreamReader(mApp.getAssets().open("user_config.json"), "UTF-8");
            Dao<UserConfig, Long> dao = getDao(UserConfig.class);
            for (UserConfig config : Constant.gson.fromJson(in, UserConfig[].class)) {
                dao.create(config);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dropTable(SQLiteDatabase db, Class table) {
        String tableName = table.getSimpleName();
        try {
            // The table name is the bean's simple class name, matching the names ORMLite created;
            // errors such as a missing table are ignored.
            db.execSQL("DROP TABLE " + tableName + " ;");
        } catch (Exception e) {
        }
    }

     private void createTable(SQLiteDatabase db, Class table,
     ConnectionSource connectionSource) {
     try {
        // Creating only missing tables lets createAllTable run after a partial drop without
        // failing on tables that survived.
        TableUtils.createTableIfNotExists(connectionSource, table);
     } catch (Exception e) {
     }
     }

     @Override
     public void onUpgrade(SQLiteDatabase db, ConnectionSource
     connectionSource,
                          int oldVersion, int newVersion) {
        // UserInfo and RoomGroup are not dropped here, so their rows survive an upgrade while the
        // other listed tables are emptied.
        dropTable(db, Advert.class);
        dropTable(db, SystemConfig.class);
        dropTable(db, UserConfig.class);
        dropTable(db, BindInfo.class);
        dropTable(db, Report.class);
        dropTable(db, Cache.class);
        dropTable(db, Article.class);
        dropTable(db, Block.class);
        dropTable(db, RelationBean.class);
        dropTable(db, ListCache.class);
        dropTable(db, Room.class);
        createAllTable(connectionSource, db);

    }

    private void createAllTable(ConnectionSource connectionSource,
                                SQLiteDatabase db) {
        // 创建表
        createTable(db, Advert.class, connectionSource);
        createTable(db, SystemConfig.class, connectionSource);
        createTable(db, UserInfo.class, connectionSource);
        createTable(db, UserConfig.class, connectionSource);
        createTable(db, BindInfo.class, connectionSource);
        createTable(db, Report.class, connectionSource);
        createTable(db, Cache.class, connectionSource);
        createTable(db, Article.class, connectionSource);
        createTable(db, Block.class, connectionSource);
        createTable(db, RelationBean.class, connectionSource);
        createTable(db, ListCache.class, connectionSource);
        createTable(db, Room.class, connectionSource);
        createTable(db, RoomGroup.class, connectionSource);
    }


}
