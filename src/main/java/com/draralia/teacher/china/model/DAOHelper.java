/*
 * Opens the app's SQLite database through ORMLite and builds all its tables on first open. On a
 * version rise it wipes and rebuilds every table, and it hands out one cached Dao object per bean
 * class. Each getter fills its field on the first call through getDao and returns that same object
 * on later calls. close() shuts the database and clears every cached field, so the next getter
 * call builds a new Dao. Schema errors are rethrown as unchecked exceptions, while a getDao error
 * is only printed and that getter returns null.
 */
package com.draralia.teacher.china.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draralia.teacher.china.model.bean.AlbumBean;
import com.draralia.teacher.china.model.bean.CenterMenuBean;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.CommBookBean;
import com.draralia.teacher.china.model.bean.CommentBean;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.model.bean.HappeningBean;
import com.draralia.teacher.china.model.bean.MessageBean;
import com.draralia.teacher.china.model.bean.MomentBean;
import com.draralia.teacher.china.model.bean.MomentPhotoBean;
import com.draralia.teacher.china.model.bean.PhotoBean;
import com.draralia.teacher.china.model.bean.PhotoForRecordUploadBean;
import com.draralia.teacher.china.model.bean.PhotoForUploadBean;
import com.draralia.teacher.china.model.bean.PortfolioBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UploadAlbumBean;
import com.draralia.teacher.china.model.bean.UploadStudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.model.bean.WeeklyUpdateBean;
import com.draralia.teacher.china.model.teacherdevelop.SearchBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite open helper for the "draralia_db" database. It creates every table and caches one lazily
 * built DAO per table. Every bean created in onCreate must also be dropped in onUpgrade.
 */
public class DAOHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "draralia_db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the database file. Raising it
     * makes onUpgrade run on the next open, and onUpgrade drops every table, so any increase
     * erases all locally stored rows. Lowering it sends the open to onDowngrade, which this class
     * does not override.
     */
    private static final int DATABASE_VERSION = 21780;
    /**
     * Each Dao field stays null until its getter first runs, and close() sets it back to null.
     */
    private Dao<UserBean, Integer> userDao;
    private Dao<AlbumBean, Integer> albumDao;
    private Dao<ClassBean, Integer> classDao;
    private Dao<StudentBean, Integer> studentDao;
    private Dao<MomentBean, Integer> momentDao;
    private Dao<MomentPhotoBean, Integer> momentPhotoDao;
    private Dao<CommentBean, Integer> commentDao;
    private Dao<PhotoForUploadBean, Integer> photoUploadDao;
    private Dao<UploadAlbumBean, Integer> uploadAlbumDao;
    private Dao<UploadStudentBean, Integer> uploadStudentDao;
    private Dao<MessageBean, Integer> messageDao;
    private Dao<HappeningBean, Integer> happeningDao;
    private Dao<WeeklyUpdateBean, Integer> weeklyUpdateDao;
    private Dao<PortfolioBean,Integer> portfolioDao;
    /**
     * Unlike the other DAOs, this one is keyed by Long, so id-based calls on it take long ids.
     */
    private Dao<CommBookBean,Long> commbookDao;
    private Dao<DrawsBean,Integer> localDrawsDao;

    /**
     * The record-upload, center-menu and search DAOs follow the same lazy pattern as the fields
     * above and are cleared in close() like them.
     */
    private Dao<PhotoForRecordUploadBean,Integer> photoRecordUploadDao;
    private Dao<CenterMenuBean,Integer> centerMenuDao;

    private Dao<SearchBean,Integer> searchDao;

    public DAOHelper(Context context) {
        // The null argument selects the default cursor factory. The name and version given here
        // decide which file is opened and whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        // The framework calls this when the database file has no schema yet, and onUpgrade calls
        // it again after dropping the tables. PhotoBean gets a table here even though no Dao
        // getter exists for it in this class.
        try {
            TableUtils.createTable(source, UserBean.class);
            TableUtils.createTable(source, AlbumBean.class);
            TableUtils.createTable(source, ClassBean.class);
            TableUtils.createTable(source, PhotoBean.class);
            TableUtils.createTable(source, StudentBean.class);
            TableUtils.createTable(source, MomentBean.class);
            TableUtils.createTable(source, MomentPhotoBean.class);
            TableUtils.createTable(source, CommentBean.class);
            TableUtils.createTable(source, PhotoForUploadBean.class);
            TableUtils.createTable(source, UploadAlbumBean.class);
            TableUtils.createTable(source, UploadStudentBean.class);
            TableUtils.createTable(source, MessageBean.class);
            TableUtils.createTable(source, HappeningBean.class);
            TableUtils.createTable(source, WeeklyUpdateBean.class);
            TableUtils.createTable(source, PortfolioBean.class);
            TableUtils.createTable(source,CommBookBean.class);
            TableUtils.createTable(source,DrawsBean.class);
            TableUtils.createTable(source,CenterMenuBean.class);
            TableUtils.createTable(source,PhotoForRecordUploadBean.class);
            TableUtils.createTable(source, SearchBean.class);

        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped. The failure aborts
            // the open, and because SQLiteOpenHelper runs onCreate inside a transaction it does
            // not mark successful, tables created before the error are rolled back.
            throw new RuntimeException(e);
        }
    }

    // 更新版本的时候调用该方法
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
                          int oldVersion, int newVersion) {
        // For example, a stored version of 21779 against DATABASE_VERSION 21780 passes this check.
        // Every table is then dropped and recreated, and all previous rows are lost.
        if (newVersion > oldVersion) {
            try {
                // Passing true tells dropTable to ignore errors. A table that an older schema
                // never had therefore does not stop the remaining drops.
                TableUtils.dropTable(source, UserBean.class, true);
                TableUtils.dropTable(source, AlbumBean.class, true);
                TableUtils.dropTable(source, ClassBean.class, true);
                TableUtils.dropTable(source, PhotoBean.class, true);
                TableUtils.dropTable(source, StudentBean.class, true);
                TableUtils.dropTable(source, MomentBean.class, true);
                TableUtils.dropTable(source, MomentPhotoBean.class, true);
                TableUtils.dropTable(source, CommentBean.class, true);
                TableUtils.dropTable(source, PhotoForUploadBean.class, true);
                TableUtils.dropTable(source, UploadAlbumBean.class, true);
                TableUtils.dropTable(source, UploadStudentBean.class, true);
                TableUtils.dropTable(source, MessageBean.class, true);
                TableUtils.dropTable(source, HappeningBean.class, true);
                TableUtils.dropTable(source, WeeklyUpdateBean.class, true);
                TableUtils.dropTable(source, PortfolioBean.class, true);
                TableUtils.dropTable(source, CommBookBean.class, true);
                TableUtils.dropTable(source,DrawsBean.class,true);
                TableUtils.dropTable(source,CenterMenuBean.class,true);
                TableUtils.dropTable(source,PhotoForRecordUploadBean.class,true);
                TableUtils.dropTable(source, SearchBean.class, true);

                // Recreation must come after all the drops, because createTable on a table that
                // still exists raises an error and the whole upgrade would fail.
                onCreate(database, source);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void close() {
        // The connection is closed first and then the cached DAOs are cleared. Later getter calls
        // then build fresh DAOs instead of returning ones made before the close.
        super.close();
        userDao = null;
        albumDao = null;
        classDao = null;
        studentDao = null;
        momentDao = null;
        momentPhotoDao = null;
        commentDao = null;
        photoUploadDao  = null;
        uploadAlbumDao = null;
        uploadStudentDao =null;
        messageDao = null;
        happeningDao = null;
        weeklyUpdateDao = null;
        portfolioDao = null;
        commbookDao = null;
        localDrawsDao = null;
        photoRecordUploadDao = null;
        centerMenuDao = null;
        searchDao= null;
    }


    /**
     * On the first call this builds the Dao through getDao and stores it. If getDao throws, the
     * stack trace is printed and null is returned, so callers must cope with null. The next call
     * tries getDao again because the field is still null.
     */
    public Dao<UserBean, Integer> getUserDao() {
        if (userDao == null) {
            try {
                userDao = getDao(UserBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return userDao;
    }

    /**
     * This follows the same lazy, null-on-failure pattern. The bean comes from the teacherdevelop
     * package but is stored in this same database.
     */
    public Dao<SearchBean, Integer> getsearchDao() {
        if (searchDao== null) {
            try {
                searchDao = getDao(SearchBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return searchDao;
    }

    public Dao<AlbumBean, Integer> getAlbumDao() {
        if (albumDao == null) {
            try {
                albumDao = getDao(AlbumBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return albumDao;
    }

    public Dao<ClassBean, Integer> getClassDao() {
        if(classDao == null) {
            try {
                classDao = getDao(ClassBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return classDao;
    }

    public Dao<StudentBean, Integer> getStudentDao() {
        if(studentDao == null) {
            try {
                studentDao = getDao(StudentBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return studentDao;
    }

    public Dao<MomentBean, Integer> getMomentDao() {
        if(momentDao == null) {
            try {
                momentDao = getDao(MomentBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return momentDao;
    }

    public Dao<MomentPhotoBean, Integer> getMomentPhotoDao() {
        if(momentPhotoDao == null) {
            try {
                momentPhotoDao = getDao(MomentPhotoBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return momentPhotoDao;
    }

    public Dao<CommentBean, Integer> getCommentDao() {
        if(commentDao == null) {
            try {
                commentDao = getDao(CommentBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return commentDao;
    }

    /**
     * The field and getter are named photoUpload, but the Dao serves PhotoForUploadBean rows.
     */
    public Dao<PhotoForUploadBean, Integer> getPhotoUploadDao() {
        if (photoUploadDao == null) {
            try {
                photoUploadDao = getDao(PhotoForUploadBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return photoUploadDao;
    }


    public Dao<UploadAlbumBean, Integer> getUploadAlbumDao() {
        if (uploadAlbumDao == null) {
            try {
                uploadAlbumDao = getDao(UploadAlbumBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadAlbumDao;
    }

    public Dao<UploadStudentBean, Integer> getUploadStudentDao() {
        if(uploadStudentDao == null) {
            try {
                uploadStudentDao = getDao(UploadStudentBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadStudentDao;
    }

    public Dao<MessageBean, Integer> getMessageDao() {
        if(messageDao == null) {
            try {
                messageDao = getDao(MessageBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return messageDao;
    }

    /**
     * The returned Dao takes Long ids, matching the field's declared type. On a getDao failure it
     * returns null like the other getters.
     */
    public Dao<CommBookBean, Long> getCommbookDao() {
        if(commbookDao == null) {
            try {
                commbookDao = getDao(CommBookBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return commbookDao;
    }

    public Dao<HappeningBean, Integer> getHappeningDao() {
        if(happeningDao == null) {
            try {
                happeningDao = getDao(HappeningBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return happeningDao;

    }

    public Dao<WeeklyUpdateBean, Integer> getWeeklyUpdateDao(){
        if (weeklyUpdateDao == null){
            try {
                weeklyUpdateDao = getDao(WeeklyUpdateBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return weeklyUpdateDao;

    }

    /**
     * This returns the PhotoForRecordUploadBean Dao, which is separate from getPhotoUploadDao's
     * table.
     */
    public Dao<PhotoForRecordUploadBean, Integer> getPhotoRecordUploadDao(){
        if (photoRecordUploadDao == null){
            try {
                photoRecordUploadDao = getDao(PhotoForRecordUploadBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return photoRecordUploadDao;
    }

    public Dao<PortfolioBean, Integer> getPortfolioDao() {
        if (portfolioDao == null){
            try {
                portfolioDao = getDao(PortfolioBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return portfolioDao;
    }

    /**
     * The name says localDraws, but the Dao is built for DrawsBean, which is the same table
     * onCreate creates.
     */
    public Dao<DrawsBean, Integer> getLocalDrawsDao(){
        if (localDrawsDao == null){
            try {
                localDrawsDao = getDao(DrawsBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return localDrawsDao;
    }

    /**
     * This is the last getter, built lazily like the others. Its field is also cleared in close().
     */
    public Dao<CenterMenuBean, Integer> getCenterMenuDao(){
        if (centerMenuDao == null){
            try {
                centerMenuDao = getDao(CenterMenuBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return centerMenuDao;
    }
}
