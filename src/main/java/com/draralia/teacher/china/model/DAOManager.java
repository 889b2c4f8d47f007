/*
 * Keeps one ORMLite database helper and its DAOs in a process-wide singleton, which the app uses
 * as a local cache for the user, classes, students, moments, albums, communication-book summaries,
 * drafts, menus, search entries and pending photo uploads. Network responses come in through the
 * save methods, which copy response fields into bean rows inside a transaction. The query methods
 * read rows back and, for moments and uploads, turn them into view objects with their comments,
 * photos, students and albums attached. Pending uploads are tied to students and albums through
 * join tables, which the insert methods fill and the subquery builders read. getInstance must come
 * before any other call, and close drops the singleton so that the next getInstance builds a new
 * one.
 */
package com.draralia.teacher.china.model;

import android.content.Context;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Message;
import com.draralia.teacher.china.bean.Moment;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.NetworkBean;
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
import com.draralia.teacher.china.model.bean.PhotoForRecordUploadBean;
import com.draralia.teacher.china.model.bean.PhotoForUploadBean;
import com.draralia.teacher.china.model.bean.PortfolioBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UploadAlbumBean;
import com.draralia.teacher.china.model.bean.UploadStudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.model.bean.WeeklyUpdateBean;
import com.draralia.teacher.china.model.teacherdevelop.SearchBean;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every DAO is fetched once in the constructor, so all methods share one helper and one connection
 * source. The public DAO fields are also read and written directly by callers outside this class.
 */
public class DAOManager {

    /**
     * Volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference to a manager whose DAO fields are not yet assigned.
     */
    public static volatile DAOManager manager;

    /**
     * Obtained through OpenHelperManager's reference count. close releases it and sets this field
     * to null, so this instance must not be used after close.
     */
    public DAOHelper helper;

    public Dao<UserBean, Integer> userDao;
    private Dao<AlbumBean, Integer> albumDao;
    private Dao<ClassBean, Integer> classDao;
    private Dao<StudentBean, Integer> studentDao;
    private Dao<MomentBean, Integer> momentDao;
    private Dao<MomentPhotoBean, Integer> momentPhotoDao;
    private Dao<CommentBean, Integer> commentDao;
    private Dao<PhotoForUploadBean, Integer> photoUploadDao;
    private Dao<UploadStudentBean, Integer> uploadStudentDao;
    private Dao<UploadAlbumBean, Integer> uploadAlbumDao;
    public Dao<MessageBean, Integer> messageDao;
    public Dao<HappeningBean, Integer> happeningDao;
    public Dao<WeeklyUpdateBean, Integer> weeklyUpdateDao;
    public Dao<PortfolioBean, Integer> portfolioDao;
    /**
     * This is the only DAO here keyed by Long; every other DAO uses an Integer id.
     */
    public Dao<CommBookBean, Long> commBookDao;
    public Dao<DrawsBean, Integer> localDrawsDao;
    private Dao<PhotoForRecordUploadBean, Integer> photoRecordUploadDao;
    public Dao<CenterMenuBean, Integer> centerMenuDao;
    private Dao<SearchBean, Integer> searchDao;

    /**
     * Private so that getInstance is the only way to build a manager. OpenHelperManager.getHelper
     * hands back the shared helper and counts the reference, and each DAO field is then taken from
     * that helper.
     */
    private DAOManager(Context ctx) {
        //初始化dao
        helper = OpenHelperManager.getHelper(ctx, DAOHelper.class);
        userDao = helper.getUserDao();
        albumDao = helper.getAlbumDao();
        classDao = helper.getClassDao();
        studentDao = helper.getStudentDao();
        momentDao = helper.getMomentDao();
        momentPhotoDao = helper.getMomentPhotoDao();
        commentDao = helper.getCommentDao();
        photoUploadDao = helper.getPhotoUploadDao();
        uploadStudentDao = helper.getUploadStudentDao();
        uploadAlbumDao = helper.getUploadAlbumDao();
        messageDao = helper.getMessageDao();
        happeningDao = helper.getHappeningDao();
        weeklyUpdateDao = helper.getWeeklyUpdateDao();
        portfolioDao = helper.getPortfolioDao();
        commBookDao = helper.getCommbookDao();
        localDrawsDao = helper.getLocalDrawsDao();
        photoRecordUploadDao = helper.getPhotoRecordUploadDao();
        centerMenuDao = helper.getCenterMenuDao();
        searchDao = helper.getsearchDao();
    }

    /**
     * Only the first call's context is used to build the manager; later calls ignore ctx and
     * return the same instance. The second null check inside the lock stops two threads that both
     * passed the first check from each building a manager.
     */
    public static DAOManager getInstance(Context ctx) {
        if (manager == null) {
            synchronized (DAOManager.class) {
                if (manager == null) {
                    manager = new DAOManager(ctx);
                }
            }
        }
        return manager;
    }

    /**
     * 释放资源
     */
    public void close() {
        // The helper is closed first and then released back to OpenHelperManager; the field is
        // cleared afterwards so that this object no longer refers to it.
        if (helper != null) {
            helper.close();
        }
        OpenHelperManager.releaseHelper();
        helper = null;
        // The singleton is cleared only if it still points at this object, so calling close on an
        // older instance does not discard a newer one built by getInstance.
        synchronized (DAOManager.class) {
            if (manager == this) {
                manager = null;
            }
        }
    }

    /**
     * ORMLite's update matches the row by the bean's id field. A null user is ignored instead of
     * raising an error.
     */
    public void updateUser(UserBean user) throws SQLException {
        if (user != null) {
            userDao.update(user);
        }
    }

    /**
     * createOrUpdate inserts the bean when no row has its id and updates that row otherwise. A
     * null bean is skipped.
     */
    public void addSearch(SearchBean bean) throws SQLException {
        if (bean != null) {
            searchDao.createOrUpdate(bean);
        }
    }

    /**
     * The filter is on the centerId column even though the parameter is named for a user. Rows are
     * ordered by id descending. An empty list is returned when nothing matches.
     */
    public List<SearchBean> querySearchByUserId(int senterId) throws SQLException {
        return searchDao.queryBuilder().orderBy("id", false)
                .where()
                .eq("centerId", senterId)
                .query();
    }

    /**
     * A DeleteBuilder with no where clause removes every row of the search table.
     */
    public void deleteSearchDao() throws SQLException {
        DeleteBuilder<SearchBean, Integer> deleteBuilder = searchDao.deleteBuilder();
        deleteBuilder.delete();
    }


    /**
     * Returns the first row whose name column matches, or null. saveUserAndStudent fills that
     * column with the login name it is given.
     */
    public UserBean queryUserByName(String userName) throws SQLException {
        List<UserBean> results = userDao.queryBuilder().where().eq("name", userName).query();
        if (results.size() > 0) return results.get(0);
        return null;
    }

    /**
     * Matches the classId column, which holds the server's class id rather than the row key.
     * Returns the first match or null.
     */
    public ClassBean queryClassByClassId(int classId) throws SQLException {
        List<ClassBean> results = classDao.queryBuilder().where().eq("classId", classId).query();
        if (results.size() > 0) return results.get(0);
        return null;
    }

    /**
     * Matches the studentId column, which holds the server's student id. Returns the first match
     * or null.
     */
    public StudentBean queryStudentById(long studentId) throws SQLException {
        List<StudentBean> results = studentDao.queryBuilder().where().eq("studentId", studentId).query();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Looks the student up by server id, sets the face image on it and writes it back. Returns the
     * updated bean, or null when no row has that studentId.
     */
    public StudentBean updateStudentFaceById(long studentId, String face_recognition_image) throws SQLException {
        List<StudentBean> results = studentDao.queryBuilder().where().eq("studentId", studentId).query();
        StudentBean student = null;
        if (results.size() > 0) {
            student = results.get(0);
            student.setFace_recognition_image(face_recognition_image);
        }
        studentDao.update(student);
        return student;
    }

    /**
     * Although the parameter is named face_recognition_image, its value is written into the avatar
     * field. Apart from that, this works the same way as updateStudentFaceById.
     */
    public StudentBean updateStudentAvatarById(long studentId, String face_recognition_image) throws SQLException {
        List<StudentBean> results = studentDao.queryBuilder().where().eq("studentId", studentId).query();
        StudentBean student = null;
        if (results.size() > 0) {
            student = results.get(0);
            student.setAvatar(face_recognition_image);
        }
        studentDao.update(student);
        return student;
    }

    /**
     * For a bean whose id is unset, createOrUpdate inserts a new row. For one loaded from the
     * table, it updates that row.
     */
    public void addOrUpdateMoment(MomentBean moment) throws SQLException {
        if (moment != null) {
            momentDao.createOrUpdate(moment);
        }
    }

    /**
     * batchId is the natural key that saveMoments and saveReply use to find an existing moment.
     * Returns the first match or null.
     */
    public MomentBean queryMomentByBatchId(long batchId) throws SQLException {
        List<MomentBean> results = momentDao.queryBuilder().where().eq("batchId", batchId).query();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * queryForAll returns rows in whatever order the database gives them, and that order is kept
     * in the converted list.
     */
    public List<Moment> queryAllMoments() throws SQLException {
        List<MomentBean> moments = momentDao.queryForAll();
        if (moments == null) return new ArrayList<>();
        return momentBean2Vo(moments);
    }

    /**
     * Converts each bean into a Moment view object and copies its comment and photo child
     * collections. When either collection is null, the moment gets an empty list, so callers can
     * iterate cList and pList without a null check. The bean's comment field ends up in
     * comAndObse.
     */
    private List<Moment> momentBean2Vo(List<MomentBean> momentBeans) {
        List<Moment> moments = new ArrayList<>();
        if (momentBeans != null) {
            for (MomentBean bean : momentBeans) {
                ArrayList<Comment> list = new ArrayList<>();
                ArrayList<Photo> plist = new ArrayList<>();
                Moment moment = new Moment();
                moment.setAvatar(bean.getAvatar());
                moment.setBatchId(bean.getBatchId());
                moment.setComAndObse(bean.getComment());
                moment.setOwnerName(bean.getOwnerName());
                moment.setPublishAt(bean.getPublishAt());
                moment.setHumanizeEn(bean.getHumanizeEn());
                moment.setHumanizeZh(bean.getHumanizeZh());
                if (bean.getComments() != null) {
                    //把数据库查出的评论放入评论集合
                    for (CommentBean comment : bean.getComments()) {
                        Comment c = new Comment();
                        c.setById(comment.getById());
                        c.setByName(comment.getByName());
                        // The stored comment date becomes the view's cDate.
                        c.setcDate(comment.getDate());
                        c.setCommentid(comment.getCommentId());
                        c.setcText(comment.getText());
                        c.setFrom(comment.getFrom());
                        c.setHumanizeEn(comment.getHumanizeEn());
                        c.setHumanizeZh(comment.getHumanizeZh());
                        c.setAvatar(comment.getAvatar());
                        list.add(c);
                    }
                }
                moment.setcList(list);
                if (bean.getPhotos() != null) {
                    //把查询出来的照片放入集合
                    for (MomentPhotoBean photo : bean.getPhotos()) {
                        Photo p = new Photo();
                        p.setCaption(photo.getCaption());
                        p.setComments(photo.getComments());
                        p.setLocation(photo.getLocation());
                        p.setPhoto(photo.getPhoto());
                        p.setPhotoId(photo.getPhotoId());
                        // The bean's takeDate is copied into the view's takendate.
                        p.setTakendate(photo.getTakeDate());
                        p.setThumb(photo.getThumb());
                        plist.add(p);
                    }
                }
                moment.setpList(plist);
                moments.add(moment);
            }
        }
        return moments;
    }

    /**
     * A null photo bean is skipped. Otherwise the row is inserted or updated according to its id.
     */
    public void addOrUpdateMomentPhoto(MomentPhotoBean photoBean) throws SQLException {
        if (photoBean != null) {
            momentPhotoDao.createOrUpdate(photoBean);
        }
    }

    /**
     * Matches the photoId column, which holds the server's photo id. Returns the first match or
     * null.
     */
    public MomentPhotoBean queryMomentPhotoById(int photoId) throws SQLException {
        List<MomentPhotoBean> results = momentPhotoDao.queryBuilder().where().eq("photoId", photoId).query();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * A null comment bean is skipped. A new bean with its id unset is inserted as a new row.
     */
    public void addOrUpdateComment(CommentBean commentBean) throws SQLException {
        if (commentBean != null) {
            commentDao.createOrUpdate(commentBean);
        }
    }

    /**
     * Matches the commentId column, which holds the server's comment id. Returns the first match
     * or null.
     */
    public CommentBean queryCommentById(long commentId) throws SQLException {
        List<CommentBean> results = commentDao.queryBuilder().where().eq("commentId", commentId).query();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;

    }

    /**
     * Inserts or updates a pending upload row according to its id. A null argument is ignored.
     */
    public void addOrUpdatePhotoUpload(PhotoForUploadBean p) throws SQLException {
        if (p != null) {
            photoUploadDao.createOrUpdate(p);
        }
    }

    /**
     * Builds one UploadPhoto per pending row and attaches its students and albums, each found with
     * its own subquery. With 3 pending uploads, that comes to 1 + 3 × 2 = 7 queries. An empty
     * table gives an empty list, never null.
     */
    public List<UploadPhoto> queryPhotoUpload() throws SQLException {
        List<UploadPhoto> photoList = new ArrayList<>();
        List<PhotoForUploadBean> results = photoUploadDao.queryForAll();
        if (results != null) {
            for (PhotoForUploadBean pBean : results) {
                //PhotoForUploadBean转化成vo对象
                UploadPhoto p = new UploadPhoto();
                p.setBatchId(pBean.getBatchId());
                p.setDesc(pBean.getDesc());
                p.setId(pBean.getId());
                p.setLocation(pBean.getLocation());
                p.setPhotoName(pBean.getPhotoName());
                // The stored file path is exposed as the view's photo URI.
                p.setPhotoUri(pBean.getPhotoPath());
                p.setTakenDate(pBean.getTakenDate());
                p.setTitle(pBean.getTitle());
                p.setUuid(pBean.getUuid());
                // The failed flag is copied so callers can tell which uploads have already failed
                // once.
                p.setFailed(pBean.isFailed());
                //查询upload_id对应的student
                List<Student> sList = new ArrayList<>();
                for (StudentBean student : queryStudentsOfUploadPhoto(pBean)) {
                    Student s = new Student();
                    s.setStudentId(student.getStudentId());
                    s.setStudentName(student.getFullName());
                    sList.add(s);
                }
                //把查询出的对应该上传的学生放入对象
                p.setStudents(new ArrayList<>(sList));
                //查询upload_id对应的album
                List<Album> aList = new ArrayList<>();
                for (AlbumBean ab : queryAlbumsOfUploadPhoto(pBean)) {
                    Album a = new Album();
                    a.setAlbumId(ab.getAlbumId());
                    a.setAlbumName(ab.getName());
                    aList.add(a);
                }
                //把查询出的对应该上传的相册放入对象
                p.setAlbums(new ArrayList<>(aList));
                photoList.add(p);
            }
        }
        return photoList;
    }

    /**
     * Only the first row with that uuid is changed. When no row matches, nothing is written.
     */
    public void updateUploadFailByUUID(String uuid, boolean isFailed) throws SQLException {
        List<PhotoForUploadBean> uploadBeanList = photoUploadDao.queryBuilder().where().eq("uuid", uuid).query();
        if (uploadBeanList != null && uploadBeanList.size() > 0) {
            PhotoForUploadBean uploadBean = uploadBeanList.get(0);
            uploadBean.setIsFailed(isFailed);
            photoUploadDao.update(uploadBean);
        }
    }

    /**
     * Clears moments with their photos and comments, plus all pending regular uploads with their
     * link rows, in one transaction. Child rows are deleted before the rows they refer to. Users,
     * classes, students, albums and the other tables are not touched. If any step throws, the
     * transaction is rolled back and the exception is only printed.
     */
    public void deleteAllData() {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // delete(queryForAll()) first loads every row into memory and then deletes
                    // that list.
                    momentPhotoDao.delete(momentPhotoDao.queryForAll());
                    commentDao.delete(commentDao.queryForAll());
                    momentDao.delete(momentDao.queryForAll());
                    uploadAlbumDao.delete(uploadAlbumDao.queryForAll());
                    uploadStudentDao.delete(uploadStudentDao.queryForAll());
                    photoUploadDao.delete(photoUploadDao.queryForAll());
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据uuid删除upload
    public void deleteUploadByUUID(String uuid) throws SQLException {
        List<PhotoForUploadBean> results = photoUploadDao.queryBuilder().where().eq("uuid", uuid).query();
        if (results != null && results.size() > 0) {
            photoUploadDao.delete(results);
        }
    }

    //根据上传photo对象查询对应的students
    private List<StudentBean> queryStudentsOfUploadPhoto(PhotoForUploadBean uploadBean) throws SQLException {
        PreparedQuery<StudentBean> preparedQuery = makeStudentQuery();
        preparedQuery.setArgumentHolderValue(0, uploadBean);
        return studentDao.query(preparedQuery);
    }

    /**
     * Builds the query: select students whose student_id is in (select student_id from the
     * upload-student table where upload_id = ?). The subquery's one SelectArg is carried into the
     * outer query as argument 0. A new query is built on every call.
     */
    private PreparedQuery<StudentBean> makeStudentQuery() throws SQLException {
        QueryBuilder<UploadStudentBean, Integer> uploadStudentBeanIntegerQueryBuilder = uploadStudentDao.queryBuilder();
        uploadStudentBeanIntegerQueryBuilder.selectColumns("student_id");
        SelectArg subUsersSelectArg = new SelectArg();
        uploadStudentBeanIntegerQueryBuilder.where().eq("upload_id", subUsersSelectArg);
        QueryBuilder<StudentBean, Integer> studentBeanIntegerQueryBuilder = studentDao.queryBuilder();
        studentBeanIntegerQueryBuilder.where().in("student_id", uploadStudentBeanIntegerQueryBuilder);
        return studentBeanIntegerQueryBuilder.prepare();
    }

    //根据上传photo对象查询对应的albums
    private List<AlbumBean> queryAlbumsOfUploadPhoto(PhotoForUploadBean uploadBean) throws SQLException {
        PreparedQuery<AlbumBean> preparedQuery = makeAlbumQuery();
        preparedQuery.setArgumentHolderValue(0, uploadBean);
        return albumDao.query(preparedQuery);
    }

    /**
     * Builds the query: select albums whose album_id is in (select album_id from the upload-album
     * table where upload_id = ?). It has one argument slot, which the caller fills with the upload
     * bean.
     */
    private PreparedQuery<AlbumBean> makeAlbumQuery() throws SQLException {
        QueryBuilder<UploadAlbumBean, Integer> uploadAlbumBeanIntegerQueryBuilder = uploadAlbumDao.queryBuilder();
        uploadAlbumBeanIntegerQueryBuilder.selectColumns("album_id");
        SelectArg subUsersSelectArg = new SelectArg();
        uploadAlbumBeanIntegerQueryBuilder.where().eq("upload_id", subUsersSelectArg);
        QueryBuilder<AlbumBean, Integer> albumBeanIntegerQueryBuilder = albumDao.queryBuilder();
        albumBeanIntegerQueryBuilder.where().in("album_id", uploadAlbumBeanIntegerQueryBuilder);
        return albumBeanIntegerQueryBuilder.prepare();
    }

    /**
     * Never returns null. When no row has the uuid, it returns a new, unsaved bean whose id is
     * unset, and createOrUpdate will then insert it as a new row.
     */
    public PhotoForUploadBean queryPhotoUploadByUUID(String uuid) throws SQLException {
        List<PhotoForUploadBean> results = photoUploadDao.queryBuilder().where().eq("uuid", uuid).query();
        if (results != null && !results.isEmpty()) {
            return results.get(0);
        }
        return new PhotoForUploadBean();
    }

    /**
     * For each upload, and all inside one transaction: find or create the row by uuid, copy the
     * fields, reset the failed flag, save the row, read it back, then add one link row per album
     * and per student. Example: one photo with 2 albums and 3 students gives 1 upload row and 5
     * link rows. Link rows are added with create, so saving the same uuid again updates the upload
     * row but adds new link rows.
     */
    public void insertPhotoUpload(final List<UploadPhoto> uploads) {
        if (uploads == null || uploads.isEmpty()) {
            return;
        }
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (UploadPhoto upload : uploads) {
                        //查询该uuid是否已经存在uploadPhoto表中
                        PhotoForUploadBean uploadPhoto = queryPhotoUploadByUUID(upload.getUuid());
                        if (uploadPhoto == null) {
                            uploadPhoto = new PhotoForUploadBean();
                        }
                        uploadPhoto.setBatchId(upload.getBatchId());
                        uploadPhoto.setDesc(upload.getDesc());
                        uploadPhoto.setLocation(upload.getLocation());
                        uploadPhoto.setPhotoName(upload.getPhotoName());
                        uploadPhoto.setPhotoPath(upload.getPhotoUri());
                        uploadPhoto.setTakenDate(upload.getTakenDate());
                        uploadPhoto.setTitle(upload.getTitle());
                        uploadPhoto.setUuid(upload.getUuid());
                        // Setting failed to false on every save makes a queued or re-queued upload
                        // start out as not failed.
                        uploadPhoto.setIsFailed(false);
                        //插入新数据或更新数据到uploads表中
                        addOrUpdatePhotoUpload(uploadPhoto);

                        // The row is read back by uuid so the links point at the stored upload
                        // row.
                        PhotoForUploadBean updatePhoto = queryPhotoUploadByUUID(upload.getUuid());

                        if (upload.getAlbums() != null) {
                            //把album插入关联表
                            for (Album album : upload.getAlbums()) {
                                AlbumBean albumBean = queryAlbumById(album.getAlbumId());
                                UploadAlbumBean uploadAlbumBean = new UploadAlbumBean();
                                uploadAlbumBean.setAlbum(albumBean);
                                uploadAlbumBean.setPhotoForUpload(updatePhoto);
                                addUploadAlbum(uploadAlbumBean);
                            }
                        }
                        if (upload.getStudents() != null) {
                            //把student插入关联表
                            for (Student student : upload.getStudents()) {
                                StudentBean studentBean = queryStudentById(student.getStudentId());
                                UploadStudentBean uploadStudentBean = new UploadStudentBean();
                                uploadStudentBean.setPhotoForUpload(updatePhoto);
                                uploadStudentBean.setStudent(studentBean);
                                addUploadStudent(uploadStudentBean);
                            }
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every album link, but only those student links whose upload_id_v2 is null. Student
     * links belonging to record uploads therefore survive. All regular upload rows are then
     * deleted. The three steps commit together, or roll back together and only print the error.
     */
    public void deleteAllUploadPhotos() {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    uploadAlbumDao.delete(uploadAlbumDao.queryForAll());
                    DeleteBuilder<UploadStudentBean, Integer> studentLinkDelete = uploadStudentDao.deleteBuilder();
                    studentLinkDelete.where().isNull("upload_id_v2");
                    studentLinkDelete.delete();
                    photoUploadDao.delete(photoUploadDao.queryForAll());
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cached user, classes and students with the profile response in one transaction.
     * Unlike most save methods here, it passes SQLException on to the caller. Example: 2 classes
     * with 10 and 12 students give 1 user row, 2 class rows and 22 student rows.
     */
    public void saveUserAndStudent(final NetworkBean.GetTeacherProfileRsp response, final String userName) throws SQLException {
        TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // All three tables are emptied first, so any user, class or student missing from
                // the response disappears from the cache.
                userDao.deleteBuilder().delete();
                studentDao.deleteBuilder().delete();
                classDao.deleteBuilder().delete();

                UserBean user = new UserBean();
                user.setName(userName);
                user.setFullName(response.user.name);
                user.setUserId(response.user.id);
                user.setAvatar(response.user.avatar);
                user.setUserTitle(response.user.type);
                user.setCenterCity(response.user.center_city);
                user.setCenterName(response.user.center_name);
                user.setEmail(response.user.email);
                user.setLastName(response.user.last_name);
                user.setFirstName(response.user.first_name);
                user.setUserName(response.user.username);
                user.setNgportfolio(response.user.ngportfolio);
                user.setType(response.user.type);
                user.setCenter_id(response.user.center_id);
                user.setFace_recognition_enabled(response.user.face_recognition_enabled);
                user.setFacepp_api_secret(response.user.facepp_api_secret);
                user.setFacepp_api_key(response.user.facepp_api_key);
                user.setHq_id(response.user.hq_id);
                userDao.createOrUpdate(user);

                // The user is read back by login name so each class is linked to the stored user
                // row.
                UserBean dbUser = queryUserByName(userName);

                ClassBean classBean = new ClassBean();
                StudentBean studentBean = new StudentBean();

                for (int i = 0; i < response.class_list.length; i++) {
                    classBean = new ClassBean();
                    classBean.setAcademicYear(response.class_list[i].academic_year);
                    classBean.setClassId(response.class_list[i].class_id);
                    classBean.setName(response.class_list[i].name);
                    classBean.setUser(dbUser);
                    classBean.setFacepp_faceset_token(response.class_list[i].facepp_faceset_token);
                    classDao.createOrUpdate(classBean);

                    // Each class is read back by its server id so its students are linked to the
                    // stored class row.
                    ClassBean dbClass = queryClassByClassId(response.class_list[i].class_id);

                    for (int j = 0; j < response.class_list[i].students.length; j++) {
                        studentBean = new StudentBean();
                        studentBean.setAvatar(response.class_list[i].students[j].avatar);
                        studentBean.setDateOfBirth(response.class_list[i].students[j].date_of_birth);
                        studentBean.setEnterDate(response.class_list[i].students[j].enter_date);
                        studentBean.setFullName(response.class_list[i].students[j].fullname);
                        studentBean.setGendar(response.class_list[i].students[j].gender);
                        studentBean.setLeaveDate(response.class_list[i].students[j].leave_date);
                        studentBean.setStudentId(response.class_list[i].students[j].id);
                        studentBean.setThumb(response.class_list[i].students[j].thumb);

                        studentBean.setFace_image_upload_date(response.class_list[i].students[j].face_image_upload_date);
                        studentBean.setFace_recognition_image(response.class_list[i].students[j].face_recognition_image);

                        studentBean.setClassBean(dbClass);
                        studentDao.createOrUpdate(studentBean);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Inserts or updates each moment by batch_id, then its photos by photo id and its comments by
     * comment id, all linked to the moment row read back from the table. Nothing is deleted first,
     * so cached moments that are missing from the response remain. On failure the transaction is
     * rolled back and the error is printed.
     */
    public void saveMoments(final NetworkBean.GetMomentRsp response) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (NetworkBean.Moment moment : response.photos) {
                        MomentBean momentBean = queryMomentByBatchId(moment.batch_id);
                        if (momentBean == null) momentBean = new MomentBean();
                        momentBean.setAvatar(moment.avatar);
                        momentBean.setBatchId(moment.batch_id);
                        momentBean.setOwnerName(moment.owner_name);
                        momentBean.setPublishAt(moment.publish_at);
                        momentBean.setComment(moment.comments_and_observations);
                        momentBean.setDate(moment.back_date);
                        momentBean.setHumanizeZh(moment.publish_at_humanize_zh);
                        momentBean.setHumanizeEn(moment.publish_at_humanize_en);
                        addOrUpdateMoment(momentBean);

                        // The moment is read back so that its photos and comments refer to the
                        // stored row.
                        MomentBean dbMoment = queryMomentByBatchId(moment.batch_id);

                        for (NetworkBean.MomentPhoto photo : moment.uploaded_photos) {
                            MomentPhotoBean photoBean = queryMomentPhotoById(photo.id);
                            if (photoBean == null) photoBean = new MomentPhotoBean();
                            photoBean.setCaption(photo.caption);
                            photoBean.setComments(photo.comments);
                            photoBean.setLocation(photo.location);
                            photoBean.setPhoto(photo.photo);
                            photoBean.setPhotoId(photo.id);
                            photoBean.setTakeDate(photo.takendate);
                            photoBean.setThumb(photo.thumb);
                            photoBean.setMoment(dbMoment);
                            addOrUpdateMomentPhoto(photoBean);
                        }

                        for (NetworkBean.MomentComment comment : moment.comments) {
                            CommentBean commentBean = queryCommentById(comment.id);
                            if (commentBean == null) commentBean = new CommentBean();
                            commentBean.setById(comment.comment_by_id);
                            // A blank or whitespace-only commenter name is replaced by the current
                            // user's full name, so GlobalParams.currentUser must already be set.
                            // Example: "  " trims to "", so the full name is used. The comment
                            // text is stored trimmed.
                            commentBean.setByName("".equals(comment.comment_by_name.trim()) ?
                                    GlobalParams.currentUser.getFullName() : comment.comment_by_name);
                            commentBean.setCommentId(comment.id);
                            commentBean.setDate(comment.comment_date);
                            commentBean.setFrom(comment.from);
                            commentBean.setText(comment.comment_text.trim());
                            commentBean.setHumanizeZh(comment.humanize_zh);
                            commentBean.setHumanizeEn(comment.humanize_en);
                            commentBean.setAvatar(comment.avatar);
                            commentBean.setMoment(dbMoment);
                            addOrUpdateComment(commentBean);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a just-posted reply to the cached moment with the matching batch_number. When that
     * moment is not cached, nothing is stored. A new CommentBean is always built, without looking
     * up the comment id first, so createOrUpdate inserts a new row. Errors are printed and not
     * rethrown.
     */
    public void saveReply(NetworkBean.PostToReplyCommentRsp response) {
        try {
            MomentBean momentBean = queryMomentByBatchId(response.comment.batch_number);
            if (momentBean != null) {
                CommentBean commentBean = new CommentBean();
                commentBean.setById(response.comment.comment_by);
                commentBean.setByName(response.comment.comment_by_name);
                commentBean.setCommentId(response.comment.id);
                commentBean.setDate(response.comment.comment_date);
                commentBean.setFrom(response.comment.be_comment_from);
                commentBean.setText(response.comment.comment_text);
                commentBean.setHumanizeEn(response.comment.humanize_en);
                commentBean.setHumanizeZh(response.comment.humanize_zh);
                commentBean.setMoment(momentBean);
                addOrUpdateComment(commentBean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates an album row according to its id. A null album is ignored.
     */
    public void addOrUpdateAlbum(AlbumBean album) throws SQLException {
        if (album != null) {
            albumDao.createOrUpdate(album);
        }
    }

    /**
     * Matches the albumId column, which holds the server's album id. Returns the first match or
     * null.
     */
    public AlbumBean queryAlbumById(long albumId) throws SQLException {
        List<AlbumBean> results = albumDao.queryBuilder().where().eq("albumId", albumId).query();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Inserts or updates each album from the response, found by its server id, in one transaction.
     * Albums missing from the response stay cached.
     */
    public void saveOrUpdateAlbums(final NetworkBean.GetAlbumsRsp response) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (NetworkBean.Album album : response.albums) {
                        AlbumBean albumBean = queryAlbumById(album.id);
                        if (albumBean == null) {
                            albumBean = new AlbumBean();
                        }
                        albumBean.setAlbumId(album.id);
                        albumBean.setCoverPhoto(album.cover_photo);
                        albumBean.setCoverPhotoThumb(album.cover_photo_thumb);
                        albumBean.setDate(album.date);
                        albumBean.setDescription(album.description);
                        albumBean.setName(album.name);
                        albumBean.setOwnedByAvatar(album.owned_by_avatar);
                        albumBean.setOwnedByName(album.owned_by_name);
                        addOrUpdateAlbum(albumBean);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses create, not createOrUpdate, so every call adds a new link row.
     */
    public void addUploadAlbum(UploadAlbumBean uploadAlbumBean) throws SQLException {
        if (uploadAlbumBean != null) {
            uploadAlbumDao.create(uploadAlbumBean);
        }
    }

    /**
     * Uses create, so every call adds a new student link row, even for a student and upload that
     * are already linked.
     */
    public void addUploadStudent(UploadStudentBean uploadStudentBean) throws SQLException {
        if (uploadStudentBean != null) {
            uploadStudentDao.create(uploadStudentBean);
        }
    }

    /**
     * Inserts or updates a communication-book summary according to its id. A null summary is
     * ignored.
     */
    public void addOrUpdateCommbook(CommBookBean commbook) throws SQLException {
        if (commbook != null) {
            commBookDao.createOrUpdate(commbook);
        }
    }

    /**
     * Matches on both the student and the user, so summaries saved under different logged-in users
     * are kept apart. Returns the first match or null.
     */
    public CommBookBean queryCommbookByStudentId(long studentId, long userId) throws SQLException {
        List<CommBookBean> results = commBookDao.queryBuilder().where().eq("student_id", studentId).and().eq("userId", userId).query();
        if (results != null && !results.isEmpty()) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Replaces the cached summaries with the response. The delete runs before, and outside, the
     * transaction, so it stays in effect even if the later inserts roll back. Each entry gets the
     * current user's id and the current time, so GlobalParams.currentUser must be set.
     */
    public void saveCommBook(final NetworkBean.GetCommbookLatestMsgRsp rsp) {
        try {//有新数据进来就删除旧数据
            commBookDao.deleteBuilder().delete();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (NetworkBean.CommbookLastMsg commbookLastMsg : rsp.commbook) {
                        CommBookBean cb = new CommBookBean();
                        cb.setMsg_content(commbookLastMsg.content);
                        cb.setStudent_id(commbookLastMsg.student_id);
                        cb.setStudent_name(commbookLastMsg.name);
                        cb.setStudent_avatar(commbookLastMsg.avatar);
                        cb.setUnreadCount(commbookLastMsg.count);
                        cb.setUserId(GlobalParams.currentUser.getUserId());
                        cb.setUpdateTime(new Date());
                        addOrUpdateCommbook(cb);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the current user's summary for this student as read and sets its unread count to 0.
     * When no summary exists, nothing is written.
     */
    public void saveCommBookReadByStudentId(long studentId) {
        try {
            CommBookBean commBookBean = queryCommbookByStudentId(studentId, GlobalParams.currentUser.getUserId());
            if (commBookBean != null) {
                commBookBean.setRead(true);
                commBookBean.setUnreadCount(0);
                commBookDao.update(commBookBean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new MessageBean from the view object, including its id, and updates the row with
     * that id. If no row has the id, nothing changes. A null message is ignored.
     */
    public void updateMessage(Message message) throws SQLException {
        if (message != null) {
            MessageBean messageBean = new MessageBean();
            messageBean.setId(message.getId());
            messageBean.setMsg_content(message.getMsgContent());
            messageBean.setMsg_type(message.getMsgType());
            messageBean.setMsgId(message.getMsgId());
            messageBean.setPublishbyid(message.getPublishbyid());
            messageBean.setAttachmentName(message.getAttachmentName());
            messageBean.setSend_name(message.getSendName());
            messageBean.setSend_time(message.getSendTime());
            messageBean.setStudentid(message.getStudentid());
            messageBean.setUri(message.getUri());
            messageBean.setUrl(message.getUrl());
            messageBean.setAvatar(message.getAvatar());
            messageDao.update(messageBean);
        }
    }

    /**
     * Inserts a new draft row. A SQLException is printed and swallowed, so the caller cannot tell
     * that the insert failed.
     */
    public void addLocalDraw(DrawsBean db) {
        if (db != null) {
            try {
                localDrawsDao.create(db);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns how many drafts with that localId were removed. The result is 0 when none match or
     * when the delete throws.
     */
    public int deleteLocalDraw(String localId) {
        int deleteCount = 0;
        try {
            DeleteBuilder<DrawsBean, Integer> deleteBuilder = localDrawsDao.deleteBuilder();
            deleteBuilder.where().eq("localId", localId);
            deleteCount = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deleteCount;
    }

    /**
     * Updates the draft row matching the bean's id. Errors are printed and swallowed.
     */
    public void updateLocalDraw(DrawsBean db) {
        if (db != null) {
            try {
                localDrawsDao.update(db);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first draft with that localId, or null. A failed query is swallowed silently and
     * also gives null.
     */
    public DrawsBean queryLocalDraw(String localId) {
        DrawsBean drawsBean = null;
        List<DrawsBean> lists = null;
        try {
            lists = localDrawsDao.queryBuilder().where().eq("localId", localId).query();
        } catch (SQLException e) {
        }
        if (lists != null && lists.size() > 0) drawsBean = lists.get(0);
        return drawsBean;
    }

    /**
     * Reverses the list in the order the query returned it, so rows [a, b, c] come back as [c, b,
     * a]. When the query throws, the result is null rather than an empty list.
     */
    public List<DrawsBean> queryStudentLocalDraw(long studentId) {
        List<DrawsBean> lists = null;
        try {
            lists = localDrawsDao.queryBuilder().where().eq("studentId", studentId).query();
        } catch (SQLException e) {
        }
        if (lists != null) Collections.reverse(lists);
        return lists;
    }


    /**
     * Works like insertPhotoUpload, but for the record-upload table. The album id is stored as a
     * column on the upload row instead of in link rows, and only students get link rows. The saved
     * bean itself is used for the links, without reading it back.
     */
    public void insertRecordPhotoUpload(final List<RecordUploadPhoto> uploads) {
        if (uploads == null || uploads.isEmpty()) {
            return;
        }
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (RecordUploadPhoto upload : uploads) {
                        //查询该uuid是否已经存在uploadPhoto表中
                        PhotoForRecordUploadBean uploadPhoto = queryPhotoRecordUploadByUUID(upload.getUuid());
                        if (uploadPhoto == null) {
                            uploadPhoto = new PhotoForRecordUploadBean();
                        }
                        uploadPhoto.setBatchId(upload.getBatchId());
                        uploadPhoto.setDesc(upload.getDesc());
                        uploadPhoto.setLocation(upload.getLocation());
                        // The batch number is stored in the photoName column.
                        // queryRecordPhotoUpload copies it back into both photoName and
                        // batch_number.
                        uploadPhoto.setPhotoName(upload.getBatch_number());
                        uploadPhoto.setPhotoPath(upload.getPhotoUri());
                        uploadPhoto.setTakenDate(upload.getTakenDate());
                        uploadPhoto.setTitle(upload.getTitle());
                        uploadPhoto.setUuid(upload.getUuid());
                        uploadPhoto.setCenter_tag_id(upload.getCenter_tag_id());
                        uploadPhoto.setAssessment_subject_id(upload.getAssessment_subject_id());
                        // As for regular uploads, saving resets the failed flag so the record
                        // upload starts out as not failed.
                        uploadPhoto.setIsFailed(false);
                        uploadPhoto.setAlbum_id(upload.getAlbumId());
                        //插入新数据或更新数据到uploads表中
                        addOrUpdateRecordPhotoUpload(uploadPhoto);
                        if (upload.getStudents() != null) {
                            //把student插入关联表
                            for (Student student : upload.getStudents()) {
                                StudentBean studentBean = queryStudentById(student.getStudentId());
                                UploadStudentBean uploadStudentBean = new UploadStudentBean();
                                // Record-upload links go through setPhotoForRecordUpload. Their
                                // student rows are the ones whose upload_id_v2 column is filled.
                                uploadStudentBean.setPhotoForRecordUpload(uploadPhoto);
                                uploadStudentBean.setStudent(studentBean);
                                addUploadStudent(uploadStudentBean);
                            }
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates a record-upload row according to its id. A null argument is ignored.
     */
    public void addOrUpdateRecordPhotoUpload(PhotoForRecordUploadBean p) throws SQLException {
        if (p != null) {
            photoRecordUploadDao.createOrUpdate(p);
        }
    }

    /**
     * Never returns null. A new, unsaved bean is returned when the uuid has no row, and
     * insertRecordPhotoUpload then inserts it.
     */
    public PhotoForRecordUploadBean queryPhotoRecordUploadByUUID(String uuid) throws SQLException {
        List<PhotoForRecordUploadBean> results = photoRecordUploadDao.queryBuilder().where().eq("uuid", uuid).query();
        if (results != null && !results.isEmpty()) {
            return results.get(0);
        }
        return new PhotoForRecordUploadBean();
    }

    //根据uuid删除RecordUpload
    public void deleteRecordUploadByUUID(String uuid) throws SQLException {
        List<PhotoForRecordUploadBean> results = photoRecordUploadDao.queryBuilder().where().eq("uuid", uuid).query();
        if (results != null && results.size() > 0) {
            photoRecordUploadDao.delete(results);
        }
    }

    /**
     * Clears record uploads and their link rows in one transaction. Any error rolls everything
     * back and is only printed.
     */
    public void deleteAllRecordUploadPhotos() {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Only link rows not tied to regular uploads are removed, so links belonging
                    // to regular uploads stay.
                    DeleteBuilder<UploadAlbumBean, Integer> albumLinkDelete = uploadAlbumDao.deleteBuilder();
                    // Album link rows with no upload_id are the ones targeted here.
                    albumLinkDelete.where().isNull("upload_id");
                    albumLinkDelete.delete();
                    DeleteBuilder<UploadStudentBean, Integer> studentLinkDelete = uploadStudentDao.deleteBuilder();
                    // Student link rows with upload_id_v2 set are the ones insertRecordPhotoUpload
                    // creates.
                    studentLinkDelete.where().isNotNull("upload_id_v2");
                    studentLinkDelete.delete();
                    photoRecordUploadDao.delete(photoRecordUploadDao.queryForAll());
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查询待上传的记录照片
    public List<RecordUploadPhoto> queryRecordPhotoUpload() throws SQLException {
        List<RecordUploadPhoto> photoList = new ArrayList<>();
        List<PhotoForRecordUploadBean> results = photoRecordUploadDao.queryForAll();
        if (results != null) {
            for (PhotoForRecordUploadBean pBean : results) {
                //PhotoForRecordUploadBean转化成vo对象
                RecordUploadPhoto p = new RecordUploadPhoto();
                p.setBatchId(pBean.getBatchId());
                p.setDesc(pBean.getDesc());
                p.setId(pBean.getId());
                p.setLocation(pBean.getLocation());
                p.setPhotoName(pBean.getPhotoName());
                p.setPhotoUri(pBean.getPhotoPath());
                p.setTakenDate(pBean.getTakenDate());
                p.setTitle(pBean.getTitle());
                p.setUuid(pBean.getUuid());
                p.setFailed(pBean.isFailed());
                p.setAlbumId(pBean.getAlbum_id());
                // The batch number is read from photoName, matching where insertRecordPhotoUpload
                // stored it.
                p.setBatch_number(pBean.getPhotoName());

                //查询upload_id_v2对应的student
                List<Student> sList = new ArrayList<>();
                for (StudentBean student : queryStudentsOfRecordUploadPhoto(pBean)) {
                    Student s = new Student();
                    s.setStudentId(student.getStudentId());
                    s.setStudentName(student.getFullName());
                    sList.add(s);
                }
                //把查询出的对应该上传的学生放入对象
                p.setStudents(new ArrayList<>(sList));

                photoList.add(p);
            }
        }
        return photoList;
    }

    /**
     * Fills the query's single argument with the record-upload bean, which ORMLite compares by id
     * against upload_id_v2.
     */
    private List<StudentBean> queryStudentsOfRecordUploadPhoto(PhotoForRecordUploadBean uploadBean) throws SQLException {
        PreparedQuery<StudentBean> preparedQuery = makeRecordStudentQuery();
        preparedQuery.setArgumentHolderValue(0, uploadBean);
        return studentDao.query(preparedQuery);
    }

    /**
     * Same shape as makeStudentQuery, except that the link rows are filtered on upload_id_v2, the
     * column that record uploads use.
     */
    private PreparedQuery<StudentBean> makeRecordStudentQuery() throws SQLException {
        QueryBuilder<UploadStudentBean, Integer> uploadStudentBeanIntegerQueryBuilder = uploadStudentDao.queryBuilder();
        uploadStudentBeanIntegerQueryBuilder.selectColumns("student_id");
        SelectArg subUsersSelectArg = new SelectArg();
        uploadStudentBeanIntegerQueryBuilder.where().eq("upload_id_v2", subUsersSelectArg);
        QueryBuilder<StudentBean, Integer> studentBeanIntegerQueryBuilder = studentDao.queryBuilder();
        studentBeanIntegerQueryBuilder.where().in("student_id", uploadStudentBeanIntegerQueryBuilder);
        return studentBeanIntegerQueryBuilder.prepare();
    }

    /**
     * Returns the comma-joined menu string of the first row for the center, or "" when that center
     * has no row.
     */
    public String queryMenusByCenterId(int centerId) throws SQLException {
        List<CenterMenuBean> results = centerMenuDao.queryBuilder().where().eq("centerId", centerId).query();
        if (results.size() > 0) return results.get(0).getMenus();
        return "";
    }

    /**
     * Ignores a null response or one whose status is not 1. When menus is null, the existing rows
     * are kept. Otherwise every row is deleted and one row is written per center. Example: menu
     * ["a", "b", "c"] is stored as "a,b,c".
     */
    public void saveMenus(final NetworkBean.GetMenuRsp response) {
        if (response == null || response.status != 1) {
            return;
        }
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (response.menus != null) {
                        centerMenuDao.delete(centerMenuDao.queryForAll());
                        for (NetworkBean.Menu menu : response.menus) {
                            CenterMenuBean

                                    centerMenuBean = new CenterMenuBean();
                            centerMenuBean.setCenterId(menu.centerid);
                            StringBuffer sb = new StringBuffer();
                            for (String s : menu.menu) {
                                sb.append(s + ",");
                            }
                            // Drops the trailing comma left by the loop. The length check skips
                            // this step for an empty menu, which is stored as "".
                            if (sb.length() != 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            centerMenuBean.setMenus(sb.toString());
                            addCenterMenu(centerMenuBean);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses create, so a response listing the same center twice stores two rows, and
     * queryMenusByCenterId returns the first one.
     */
    public void addCenterMenu(CenterMenuBean centerMenu) throws SQLException {
        if (centerMenu != null) {
            centerMenuDao.create(centerMenu);
        }
    }
}
