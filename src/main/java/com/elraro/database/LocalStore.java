/*
 * Keeps the app's local SQLite data. Synchronous query methods read rows from tables such as
 * dynamic, outbox, pickup, babylist, classalbums and functions, and map each row into an entity.
 * The post methods and deleteByType instead wrap their arguments in task objects and queue them on
 * a shared three-thread pool, returning before the task runs. Every query method and the outbox
 * insert, update and delete take the static lock and get the database from the UserDatabaseHelper
 * singleton, so those calls run one at a time. Class album rows keep comments, points and likes as
 * JSON array strings, which the private parse helpers turn back into lists.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.api.request.SyncManager;
import com.elraro.cache.GroupIdCache;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.entity.Book;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.CodedLabel;
import com.elraro.entity.ListEntry;
import com.elraro.entity.MessageRecord;
import com.elraro.entity.NamedLink;
import com.elraro.entity.OrderInfo;
import com.elraro.entity.Option;
import com.elraro.entity.Product2;
import com.elraro.entity.Survey;
import com.elraro.entity.UploadTask;
import com.elraro.entity.UserProfile;
import com.elraro.util.PrefsHelper;
import com.elraro.util.UploadKind;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalStore {
    /**
     * Shared by every queued task; with three threads, up to three tasks can run at the same
     * moment, and their order of completion is not tied to the order they were queued.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Built lazily by getConfig and kept for the life of the process; it stays null until the
     * first call.
     */
    private static PrefsHelper config = null;
    /**
     * Monitor held by every synchronous query, by the outbox insert, update and delete, and by
     * clearAll. No query can therefore see the database while clearAll is releasing it.
     */
    static Object lock = new Object();

    /**
     * Creates the helper with a null argument on the first call and hands back the same instance
     * on every later call.
     */
    public static PrefsHelper getConfig() {
        if (config == null) {
            config = new PrefsHelper(null);
        }

        return config;
    }

    /**
     * Reads every dynamic row whose typeindex equals the given type, in the order SQLite returns
     * them. A null cursor or no matching rows gives an empty list, never null.
     */
    public static ArrayList<Product2> queryDynamicItems(int dynamicType) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<Product2> items = new ArrayList<Product2>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The int is concatenated straight into the SQL text, so the filter is numeric. For
            // example, type 3 produces the query "typeindex = 3".
            Cursor query = db.rawQuery("select * from dynamic where typeindex = " + dynamicType, null);

            if (query != null) {
                while (query.moveToNext()) {
                    Product2 item = new Product2();
                    item.setMsgId(query.getInt(query.getColumnIndex("msgid")));
                    item.setTitle(query.getString(query.getColumnIndex("title")));
                    item.setContent(query.getString(query.getColumnIndex("txtcontent")));
                    item.setPics(query.getString(query.getColumnIndex("pics")));
                    item.setCreateTime(query.getString(query.getColumnIndex("createtime")));
                    item.setHasRead(query.getInt(query.getColumnIndex("hasread")));
                    item.setEditable(query.getInt(query.getColumnIndex("editable")));
                    item.setPublisher(query.getString(query.getColumnIndex("publisher")));

                    // For any other type, the time range and the two counters are left at whatever
                    // the new Product2 holds by default.
                    if (dynamicType == 3) {
                        // type 3 entries also carry a time range and counters
                        item.setTimeStart(query.getString(query.getColumnIndex("timestart")));
                        item.setTimeEnd(query.getString(query.getColumnIndex("timeend")));
                        item.setUnreadCount(query.getInt(query.getColumnIndex("cntunread")));
                        item.setApplyCount(query.getInt(query.getColumnIndex("cntapply")));
                    }

                    items.add(item);
                }

                // Closed only after the loop has finished. An exception thrown inside the loop
                // would skip this close.
                query.close();
            }

            return items;
        }
    }

    /**
     * Loads the pending upload rows saved by insertOutbox for one school; both methods must agree
     * on these column names.
     */
    public static ArrayList<UploadTask> queryOutbox(String schoolId) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<UploadTask> items = new ArrayList<UploadTask>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // String.valueOf turns a null id into the text "null". A null id therefore matches
            // only rows whose schid holds that text.
            Cursor query = db.rawQuery("select * from outbox where schid = ?", new String[]{String.valueOf(schoolId)});

            if (query != null) {
                while (query.moveToNext()) {
                    UploadTask item = new UploadTask();
                    item.setPid(query.getString(query.getColumnIndex("pid")));
                    // The type column holds an enum constant name written by insertOutbox with
                    // name(). A value that is not a current UploadKind constant makes valueOf
                    // throw IllegalArgumentException, which ends the whole query.
                    item.setType(UploadKind.valueOf(query.getString(query.getColumnIndex("type"))));
                    item.setSchoolId(query.getString(query.getColumnIndex("schid")));
                    item.setClassIds(query.getString(query.getColumnIndex("claids")));
                    item.setBabyIds(query.getString(query.getColumnIndex("babyids")));

                    item.setVideoPath(query.getString(query.getColumnIndex("videopath")));
                    // The videourl column is read into the grade name, the same field insertOutbox
                    // writes into that column.
                    item.setGradeName(query.getString(query.getColumnIndex("videourl")));

                    item.setImagePaths(query.getString(query.getColumnIndex("imgspath")));
                    item.setImageUrls(query.getString(query.getColumnIndex("imgsurl")));
                    item.setImageSizes(query.getString(query.getColumnIndex("imgsize")));

                    item.setContent(query.getString(query.getColumnIndex("txtcontent")));
                    item.setRecordTime(query.getString(query.getColumnIndex("czdatime")));
                    item.setAddress(query.getString(query.getColumnIndex("czdaaddress")));
                    item.setLatitude(query.getString(query.getColumnIndex("czdaaddLat")));
                    item.setLongitude(query.getString(query.getColumnIndex("czdaaddLng")));
                    item.setWeight(query.getFloat(query.getColumnIndex("czdaweight")));
                    item.setHeight(query.getFloat(query.getColumnIndex("czdaheight")));

                    item.setMsgId(query.getInt(query.getColumnIndex("dmsgid")));
                    item.setDynamicTitle(query.getString(query.getColumnIndex("dtitle")));
                    item.setTargetType(query.getInt(query.getColumnIndex("dtargettype")));
                    item.setTarget(query.getString(query.getColumnIndex("dtarget")));
                    item.setSmsTime(query.getString(query.getColumnIndex("dmsmtime")));
                    item.setApplyCount(query.getInt(query.getColumnIndex("dapplycnt")));

                    item.setContactName(query.getString(query.getColumnIndex("dlinkman")));
                    item.setContactTel(query.getString(query.getColumnIndex("dtel")));
                    item.setStartTime(query.getString(query.getColumnIndex("dstarttime")));
                    item.setEndTime(query.getString(query.getColumnIndex("dendtime")));

                    // Every row read back starts with status 0, whatever was stored when it was
                    // written.
                    item.setStatus(0);
                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Queues the task and returns at once. The type is passed first and the id second, the reverse
     * of this method's own parameter order.
     */
    public static void postDynamicTypeTask(int msgId, int dynamicType) {
        DynamicDeleteTask task = new DynamicDeleteTask(dynamicType, msgId);
        executor.execute(task);
    }

    /**
     * A null list is dropped without queuing anything. An empty list is still queued.
     */
    public static void postPointsSave(int pid, ArrayList<Option> points) {
        if (points != null) {
            AlbumPointUpdateTask task = new AlbumPointUpdateTask(points, pid);
            executor.execute(task);
        }
    }

    /**
     * The isInsert flag, the type and the list are handed to the task unchanged; the task decides
     * what the flag means.
     */
    public static void postDynamicItems(int dynamicType, ArrayList<Product2> items, boolean isInsert) {
        DynamicSaveTask task = new DynamicSaveTask(isInsert, dynamicType, items);
        executor.execute(task);
    }

    /**
     * Queues the task and returns at once, so a query made right after this call may run before
     * the task does.
     */
    public static void postAlbumDelete(long pid) {
        AlbumDeleteTask task = new AlbumDeleteTask(pid);
        executor.execute(task);
    }

    /**
     * Like postPointsSave, this skips a null list, but it takes a long pid and uses a different
     * task class.
     */
    public static void postPointsBulk(long pid, ArrayList<Option> points) {
        if (points != null) {
            ClassAlbumSaveTask task = new ClassAlbumSaveTask(points, pid);
            executor.execute(task);
        }
    }

    /**
     * Writes one row from the task's getters, holding the lock. queryOutbox reads the same columns
     * back, and updateOutbox and deleteOutbox find the row by the pid stored here.
     */
    public static void insertOutbox(UploadTask item) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The pid column comes from the timestamp. Later updates and deletes have to pass this
            // same value as a string.
            values.put("pid", item.getTimestamp());
            // Stores the enum constant's name; queryOutbox turns it back with valueOf, so renaming
            // a constant makes rows that are already stored unreadable.
            values.put("type", item.getType().name());
            values.put("schid", item.getSchoolId());
            // Each column gets the value of the getter named on its line. queryOutbox then feeds
            // that column to its own setter, so both methods must change together.
            values.put("claids", item.getVideoUrl());
            values.put("babyids", item.getPreviewUrl());

            values.put("videopath", item.getSubject());
            values.put("videourl", item.getGradeName());

            values.put("imgspath", item.getTitle());
            values.put("imgsurl", item.getTag());
            values.put("imgsize", item.getNote());

            values.put("txtcontent", item.getPath());
            values.put("czdatime", item.getSubtitle());
            values.put("czdaaddress", item.getNickname());
            values.put("czdaaddLat", item.getPhone());
            values.put("czdaaddLng", item.getAvatar());
            values.put("czdaweight", item.getScore());
            values.put("czdaheight", item.getRatio());

            values.put("dmsgid", item.getParentId());
            values.put("dtitle", item.getFileName());
            values.put("dtargettype", item.getSequence());
            values.put("dtarget", item.getMd5());
            values.put("dmsmtime", item.getThumbnail());
            values.put("dapplycnt", item.getTotal());

            values.put("dlinkman", item.getAuthor());
            values.put("dtel", item.getDate());
            values.put("dstarttime", item.getSchool());
            values.put("dendtime", item.getRegion());

            // SQLiteDatabase.insert reports a failure by returning -1 instead of throwing, so
            // nothing reaches the caller when a row is refused.
            db.insert("outbox", null, values);
        }
    }

    /**
     * The keys in values must be outbox column names. If no row has this pid, the update changes
     * nothing and raises no error.
     */
    public static void updateOutbox(String pid, ContentValues values) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.update("outbox", values, "pid = ?", new String[]{pid});
        }
    }

    /**
     * Queues the replacement of the baby list for one class id and returns without waiting.
     */
    public static void postBabyListSave(String classId, ArrayList<ArticleInfo> baby) {
        BabyListReplaceTask task = new BabyListReplaceTask(classId, baby);
        executor.execute(task);
    }

    /**
     * Queues the list as it is; the task may run after the caller has changed the list.
     */
    public static void postClassMenus(ArrayList<ConversationOption> items) {
        ClassMenuSaveTask task = new ClassMenuSaveTask(items);
        executor.execute(task);
    }

    /**
     * Appends to the given list and never clears it. A null or empty json leaves the list
     * untouched. Each array element is parsed in its own try block, so one bad element is skipped
     * and the others are kept. For example, with three objects where the second lacks "toname",
     * two comments are added.
     */
    private static void parseComments(ArrayList<ListEntry> comments, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject data = array.getJSONObject(i);

                        ListEntry comment = new ListEntry();
                        // getInt and getString throw when a key is missing. That throw discards
                        // only this element, because it is caught in the inner block.
                        comment.setPid(data.getInt("pid"));
                        comment.setFromId(data.getString("fromid"));
                        comment.setFromName(data.getString("fromname"));
                        comment.setReply(data.getInt("reply"));
                        comment.setToId(data.getString("toid"));
                        comment.setToName(data.getString("toname"));
                        comment.setContent(data.getString("content"));

                        comments.add(comment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Reached when the text is not a JSON array at all. In that case nothing has been
                // added to the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues the list together with the isInsert flag and returns at once.
     */
    public static void postChatClassesSignMessages(ArrayList<Book> items, boolean isInsert) {
        SignMsgSaveTask task = new SignMsgSaveTask(isInsert, items);
        executor.execute(task);
    }

    /**
     * Accepts any List; the task receives the same reference.
     */
    public static void postFunctions(List<NamedLink> items) {
        FunctionListSaveTask task = new FunctionListSaveTask(items);
        executor.execute(task);
    }

    /**
     * Reads the same dynamic table as queryDynamicItems with the same numeric filter, but maps
     * each row to an OrderInfo. Instead of the read and edit flags, it takes msgtype and status.
     */
    public static ArrayList<OrderInfo> queryDynamicMessages(int msgType) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<OrderInfo> items = new ArrayList<OrderInfo>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from dynamic where typeindex = " + msgType, null);

            if (query != null) {
                while (query.moveToNext()) {
                    OrderInfo item = new OrderInfo();
                    item.setMsgId(query.getInt(query.getColumnIndex("msgid")));
                    item.setTitle(query.getString(query.getColumnIndex("title")));
                    item.setContent(query.getString(query.getColumnIndex("txtcontent")));
                    item.setPics(query.getString(query.getColumnIndex("pics")));
                    item.setCreateTime(query.getString(query.getColumnIndex("createtime")));
                    item.setPublisher(query.getString(query.getColumnIndex("publisher")));

                    item.setMsgType(query.getInt(query.getColumnIndex("msgtype")));
                    item.setStatus(query.getInt(query.getColumnIndex("status")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    // Releases the database and clears the other local stores and caches.
    public static void clearAll() {
        // Releases the database first and then empties each cache, ending with SyncManager. An
        // exception at any step skips every step after it and is only printed, so the caller is
        // never told the clear was partial.
        try {
            synchronized (lock) {
                UserDatabaseHelper.getInstance().release();
                CourseCache.clearAll();
                ItemCache.clearAll();
                GroupIdCache.clearCache();
                DynamicCache.clearAll();
                SharedListCache.clearAll();
                ListCache.clearAll();
                ListPageCache.clearItems();
                SignMsgCache.clearAll();
                PickCache.clearAll();
                SyncManager.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored. Otherwise the comments and the cid go to the task on the pool.
     */
    public static void postComments(int cid, ArrayList<ListEntry> comments) {
        if (comments != null) {
            AlbumCommentUpdateTask task = new AlbumCommentUpdateTask(comments, cid);
            executor.execute(task);
        }
    }

    /**
     * Queues OrderInfo rows for a message type; queryDynamicMessages reads them back from the
     * dynamic table.
     */
    public static void postDynamicMessages(int msgType, ArrayList<OrderInfo> items, boolean isInsert) {
        DynamicStatusSaveTask task = new DynamicStatusSaveTask(isInsert, msgType, items);
        executor.execute(task);
    }

    /**
     * Removes the outbox row whose pid matches. An unknown pid deletes nothing and raises no
     * error.
     */
    public static void deleteOutbox(String pid) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("outbox", "pid = ?", new String[]{pid});
        }
    }

    /**
     * The first argument is named babyId, but it is passed to the task exactly as given.
     */
    public static void postBabyListByGroup(String babyId, ArrayList<ArticleInfo> baby) {
        BabyPickupReplaceTask task = new BabyPickupReplaceTask(babyId, baby);
        executor.execute(task);
    }

    /**
     * Queues chat class rows; queryChatClasses later reads them back from the chatclass table.
     */
    public static void postChatClasses(ArrayList<Banner2> items) {
        ChatClassSaveTask task = new ChatClassSaveTask(items);
        executor.execute(task);
    }

    /**
     * Works like parseComments, but each element needs only pid, fromid and fromname. An element
     * missing any of these is skipped, and the rest are kept.
     */
    private static void parsePoints(ArrayList<Option> points, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject data = array.getJSONObject(i);

                        Option point = new Option();
                        point.setPid(data.getInt("pid"));
                        point.setFromId(data.getString("fromid"));
                        point.setFromName(data.getString("fromname"));

                        points.add(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues album rows with the isInsert flag; queryClassAlbums reads the classalbums table back.
     */
    public static void postClassAlbums(ArrayList<Survey> items, boolean isInsert) {
        AlbumSaveTask task = new AlbumSaveTask(isInsert, items);
        executor.execute(task);
    }

    /**
     * Returns every classmenu row. The ismenu column becomes true only when it holds 1; 0, 2 or
     * any other value gives false.
     */
    public static ArrayList<ConversationOption> queryClassMenus() {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<ConversationOption> items = new ArrayList<ConversationOption>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from classmenu", null);

            if (query != null) {
                while (query.moveToNext()) {
                    ConversationOption item = new ConversationOption();
                    item.setGradeId(query.getString(query.getColumnIndex("gradeid")));
                    item.setGradeName(query.getString(query.getColumnIndex("gradename")));
                    item.setClassId(query.getString(query.getColumnIndex("classid")));
                    item.setClassName(query.getString(query.getColumnIndex("classname")));
                    item.setMenu(query.getInt(query.getColumnIndex("ismenu")) == 1);

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Filters pickup rows by a numeric type concatenated into the SQL. The result is empty when
     * the cursor is null or no row matches.
     */
    public static ArrayList<UserProfile> queryPickups(int pickupType) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<UserProfile> items = new ArrayList<UserProfile>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from pickup where pickuptype = " + pickupType, null);

            if (query != null) {
                while (query.moveToNext()) {
                    UserProfile item = new UserProfile();
                    item.setPickupId(query.getString(query.getColumnIndex("pickupid")));
                    item.setBabyId(query.getString(query.getColumnIndex("babyid")));
                    item.setBabyName(query.getString(query.getColumnIndex("babyname")));
                    item.setClassName(query.getString(query.getColumnIndex("classname")));
                    item.setGradeName(query.getString(query.getColumnIndex("gradename")));
                    // The column is spelled crteatetime here, and the lookup has to use the
                    // spelling the table actually has.
                    item.setCreateTime(query.getString(query.getColumnIndex("crteatetime")));
                    item.setImage(query.getString(query.getColumnIndex("img")));
                    item.setBabyPic(query.getString(query.getColumnIndex("babypic")));

                    item.setStatus(query.getInt(query.getColumnIndex("status")));
                    item.setRemind(query.getInt(query.getColumnIndex("remind")));

                    // only entries with status 2 store the confirmation details
                    if (2 == item.getStatus()) {
                        item.setParentPic(query.getString(query.getColumnIndex("parentpic")));
                        item.setPickupMsg(query.getString(query.getColumnIndex("pickupmsg")));
                        item.setConfirmTime(query.getString(query.getColumnIndex("confirmtime")));
                    }

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Returns every babylist row for the class, including its groupid. An unknown class id gives
     * an empty list.
     */
    public static ArrayList<ArticleInfo> queryBabiesByClass(String classId) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<ArticleInfo> items = new ArrayList<ArticleInfo>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from babylist where classid = ?", new String[]{classId});

            if (query != null) {
                while (query.moveToNext()) {
                    ArticleInfo item = new ArticleInfo();
                    item.setBabyId(query.getString(query.getColumnIndex("babyid")));
                    item.setBabyName(query.getString(query.getColumnIndex("babyname")));
                    item.setBabyPic(query.getString(query.getColumnIndex("babypic")));
                    item.setGroupId(query.getString(query.getColumnIndex("groupid")));
                    item.setClassId(query.getString(query.getColumnIndex("classid")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Queues pickup rows along with their type and the isInsert flag; queryPickups reads them back
     * by that type.
     */
    public static void postPickups(int pickupType, ArrayList<UserProfile> baby, boolean isInsert) {
        PickupSaveTask task = new PickupSaveTask(isInsert, pickupType, baby);
        executor.execute(task);
    }

    /**
     * Queues the list with no class id, unlike postBabyListSave.
     */
    public static void postBabies(ArrayList<ArticleInfo> baby) {
        BabyListInsertTask task = new BabyListInsertTask(baby);
        executor.execute(task);
    }

    /**
     * Same per-element rules as parsePoints: pid, fromid and fromname are required, and a bad
     * element is skipped without stopping the rest.
     */
    private static void parseLikes(ArrayList<CodedLabel> likes, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject data = array.getJSONObject(i);

                        CodedLabel like = new CodedLabel();
                        like.setPid(data.getInt("pid"));
                        like.setFromId(data.getString("fromid"));
                        like.setFromName(data.getString("fromname"));

                        likes.add(like);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at most one baby. When several rows share the group id, only the first row the
     * cursor returns is used. When none match, the result is null, not an empty object.
     */
    public static ArticleInfo queryBabyByGroup(String groupId) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArticleInfo item = null;

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from babylist where groupid = ?", new String[]{groupId});

            if (query != null) {
                if (query.moveToFirst()) {
                    item = new ArticleInfo();
                    item.setBabyId(query.getString(query.getColumnIndex("babyid")));
                    item.setBabyName(query.getString(query.getColumnIndex("babyname")));
                    item.setBabyPic(query.getString(query.getColumnIndex("babypic")));
                    item.setGroupId(query.getString(query.getColumnIndex("groupid")));
                    item.setClassId(query.getString(query.getColumnIndex("classid")));
                }

                query.close();
            }

            return item;
        }
    }

    /**
     * Loads every signmsg row with no filter or ordering, so the order is whatever SQLite returns.
     */
    public static ArrayList<Book> querySignMessages() {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<Book> items = new ArrayList<Book>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from signmsg", null);

            if (query != null) {
                while (query.moveToNext()) {
                    Book item = new Book();
                    item.setBabyId(query.getString(query.getColumnIndex("babyid")));
                    item.setBabyName(query.getString(query.getColumnIndex("babyname")));
                    item.setBabyPic(query.getString(query.getColumnIndex("babypic")));
                    item.setClassName(query.getString(query.getColumnIndex("classname")));
                    item.setCreateTime(query.getString(query.getColumnIndex("createtime")));
                    item.setGradeName(query.getString(query.getColumnIndex("gradename")));
                    item.setParentName(query.getString(query.getColumnIndex("parentname")));
                    item.setRelation(query.getString(query.getColumnIndex("relation")));
                    item.setTimeTip(query.getString(query.getColumnIndex("timetip")));

                    // Type is the only integer column here; every other field is read as a string.
                    item.setType(query.getInt(query.getColumnIndex("type")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Despite the name, this only queues the task and returns; the rows may still be present right
     * after the call.
     */
    public static void deleteByType(int dynamicType) {
        DynamicTypeDeleteTask task = new DynamicTypeDeleteTask(dynamicType);
        executor.execute(task);
    }

    /**
     * Rows come sorted by lasttime from newest to oldest, as SQLite compares the stored values.
     */
    public static ArrayList<Survey> queryClassAlbums() {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<Survey> items = new ArrayList<Survey>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from classalbums order by lasttime desc", null);

            if (query != null) {
                while (query.moveToNext()) {
                    Survey item = new Survey();
                    // The record must exist before the getRecord() setters below, or each of those
                    // calls would be made on null.
                    item.setRecord(new MessageRecord());

                    item.setPid(query.getLong(query.getColumnIndex("pid")));
                    item.setKid(query.getInt(query.getColumnIndex("kid")));

                    item.getRecord().setLatitude(query.getString(query.getColumnIndex("addlat")));
                    item.getRecord().setLongitude(query.getString(query.getColumnIndex("addlng")));
                    item.getRecord().setAddress(query.getString(query.getColumnIndex("address")));
                    item.getRecord().setContent(query.getString(query.getColumnIndex("txtcontent")));
                    item.setDefault(query.getInt(query.getColumnIndex("isdefault")) == 1);
                    item.setDeletable(query.getInt(query.getColumnIndex("deletable")));
                    item.setGrowUpDay(query.getString(query.getColumnIndex("growupday")));
                    item.getRecord().setImages(query.getString(query.getColumnIndex("imgs")));
                    item.getRecord().setLastTime(query.getString(query.getColumnIndex("lasttime")));
                    item.setLabelTime(query.getString(query.getColumnIndex("lbltime")));
                    item.getRecord().setRecordTime(query.getString(query.getColumnIndex("recordtime")));
                    item.setShareUrl(query.getString(query.getColumnIndex("shareurl")));
                    item.getRecord().setRecordType(query.getInt(query.getColumnIndex("recordtype")));
                    item.getRecord().setUserName(query.getString(query.getColumnIndex("username")));
                    item.getRecord().setUserPic(query.getString(query.getColumnIndex("userpic")));
                    item.getRecord().setVideoUrl(query.getString(query.getColumnIndex("videourl")));
                    item.getRecord().setLookCount(query.getInt(query.getColumnIndex("lookcount")));
                    item.getRecord().setShareCount(query.getInt(query.getColumnIndex("sharecount")));
                    item.setWeek(query.getString(query.getColumnIndex("week")));

                    // The lists are attached before parsing, so the item holds the filled lists. A
                    // null or empty JSON column leaves an empty list rather than null.
                    ArrayList<ListEntry> comments = new ArrayList<ListEntry>();
                    item.setComments(comments);

                    ArrayList<Option> points = new ArrayList<Option>();
                    item.setPoints(points);

                    ArrayList<CodedLabel> likes = new ArrayList<CodedLabel>();
                    item.setLikes(likes);

                    // A malformed comment string does not stop points or likes from being parsed,
                    // because each helper catches its own errors.
                    parseComments(comments, query.getString(query.getColumnIndex("commentlist")));
                    parsePoints(points, query.getString(query.getColumnIndex("pointlist")));
                    parseLikes(likes, query.getString(query.getColumnIndex("likelist")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Reads the separate babylist_pickup table. Its rows carry no group id, so groupId stays at
     * its default.
     */
    public static ArrayList<ArticleInfo> queryPickupBabies(String classId) {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<ArticleInfo> items = new ArrayList<ArticleInfo>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from babylist_pickup where classid = ?", new String[]{classId});

            if (query != null) {
                while (query.moveToNext()) {
                    ArticleInfo item = new ArticleInfo();
                    item.setBabyId(query.getString(query.getColumnIndex("babyid")));
                    item.setBabyName(query.getString(query.getColumnIndex("babyname")));
                    item.setBabyPic(query.getString(query.getColumnIndex("babypic")));
                    item.setClassId(query.getString(query.getColumnIndex("classid")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Returns every chatclass row; updateno is the only integer field read.
     */
    public static ArrayList<Banner2> queryChatClasses() {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<Banner2> items = new ArrayList<Banner2>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from chatclass", null);

            if (query != null) {
                while (query.moveToNext()) {
                    Banner2 item = new Banner2();
                    item.setClassId(query.getString(query.getColumnIndex("classid")));
                    item.setClassName(query.getString(query.getColumnIndex("classname")));
                    item.setGradeId(query.getString(query.getColumnIndex("gradeid")));
                    item.setGradeName(query.getString(query.getColumnIndex("gradename")));
                    item.setUpdateNo(query.getInt(query.getColumnIndex("updateno")));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }

    /**
     * Returns every functions row in the order SQLite gives them, even though an order_index
     * column exists.
     */
    public static List<NamedLink> queryFunctions() {
        synchronized (lock) {
            UserDatabaseHelper dbHelper = UserDatabaseHelper.getInstance();
            ArrayList<NamedLink> items = new ArrayList<NamedLink>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor query = db.rawQuery("select * from functions", null);

            if (query != null) {
                // The column indexes are looked up once, before the loop, and reused for every
                // row.
                int c_mid = query.getColumnIndex("mid");
                int c_name = query.getColumnIndex("name");
                int c_order = query.getColumnIndex("order_index");

                while (query.moveToNext()) {
                    NamedLink item = new NamedLink();
                    // The mid column goes into the name and the name column goes into the url. Any
                    // change to this mapping must match how the rows were written.
                    item.setName(query.getString(c_mid));
                    item.setUrl(query.getString(c_name));
                    item.setRank(query.getInt(c_order));

                    items.add(item);
                }

                query.close();
            }

            return items;
        }
    }
}
