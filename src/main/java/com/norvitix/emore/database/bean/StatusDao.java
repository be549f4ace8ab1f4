/*
 * Persists Status objects in a single SQLite table named STATUS through greenDAO's AbstractDao
 * base class. Scalar fields map to INTEGER or TEXT columns. Nested objects and lists are turned
 * into strings by converter instances and stored in TEXT columns of the same row. The Properties
 * ordinals, the column order in createTable, the 1-based parameter indexes in both bindValues
 * methods and the cursor offsets in both readEntity methods all follow one column order, so adding
 * or moving a field means changing every one of them together. A row inserted without an id gets
 * its key from SQLite, and updateKeyAfterInsert copies that key back into the entity.
 */
package com.norvitix.emore.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvitix.emore.bean.ContinueTag;
import com.norvitix.emore.bean.PageInfo;
import com.norvitix.emore.bean.ShortUrl;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.bean.TagStruct;
import com.norvitix.emore.bean.weibo.Title;
import com.norvitix.emore.database.ContineTagConvert;
import com.norvitix.emore.database.GeoConvert;
import com.norvitix.emore.database.ListStringConvert;
import com.norvitix.emore.database.LongTextConvert;
import com.norvitix.emore.database.PageInfoConvert;
import com.norvitix.emore.database.PicInfosConvert;
import com.norvitix.emore.database.StatusConvert;
import com.norvitix.emore.database.TagStructConvert;
import com.norvitix.emore.database.TitleConvert;
import com.norvitix.emore.database.TopicStructConvert;
import com.norvitix.emore.database.UrlStructsConvert;
import com.norvitix.emore.database.VisibleConvert;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Uses Long as the key type because the primary key is the nullable Status id, stored in the "_id"
 * column.
 */
public class StatusDao extends AbstractDao<Status, Long> {

    /**
     * One converter per object-valued field. Each converter is used twice: convertToDatabaseValue
     * turns the field into a String in bindValues, and convertToEntityProperty turns that String
     * back in readEntity. Both directions must use the same instance type for a field, or stored
     * rows will not read back into the same object.
     */
    private final VisibleConvert visibleConverter = new VisibleConvert();
    private final PicInfosConvert pic_infosConverter = new PicInfosConvert();
    private final GeoConvert geoConverter = new GeoConvert();
    /**
     * Because this converter writes a whole Status to a String, a retweeted status is stored
     * inside this row's RETWEETED_STATUS column rather than as its own row keyed by id.
     */
    private final StatusConvert retweeted_statusConverter = new StatusConvert();
    private final LongTextConvert longTextConverter = new LongTextConvert();
    private final ListStringConvert pic_idsConverter = new ListStringConvert();
    private final UrlStructsConvert url_structConverter = new UrlStructsConvert();
    private final PageInfoConvert page_infoConverter = new PageInfoConvert();
    private final TitleConvert titleConverter = new TitleConvert();
    private final TopicStructConvert topic_structConverter = new TopicStructConvert();
    private final TagStructConvert tag_structConverter = new TagStructConvert();
    private final ContineTagConvert continue_tagConverter = new ContineTagConvert();

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * rather than using this constant.
     */
    public static final String TABLENAME = "STATUS";

    /**
     * Each Property gives, in order, the column ordinal, the Java type, the field name, whether it
     * is the primary key, and the SQL column name. The ordinal is the cursor offset used in
     * readEntity and is one less than the bind index in bindValues. For example, Reads_count has
     * ordinal 23, is bound at parameter 24 and is read at offset + 23.
     */
    public static class Properties {
        public final static Property Created_at = new Property(0, java.util.Date.class, "created_at", false, "CREATED_AT");
        /**
         * The only property flagged as primary key, and its column is "_id". It sits at ordinal 1,
         * not 0, so readKey reads offset + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Idstr = new Property(3, String.class, "idstr", false, "IDSTR");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Source = new Property(5, String.class, "source", false, "SOURCE");
        public final static Property Favorited = new Property(6, Boolean.class, "favorited", false, "FAVORITED");
        public final static Property Truncated = new Property(7, Boolean.class, "truncated", false, "TRUNCATED");
        public final static Property In_reply_to_status_id = new Property(8, String.class, "in_reply_to_status_id", false, "IN_REPLY_TO_STATUS_ID");
        public final static Property In_reply_to_user_id = new Property(9, String.class, "in_reply_to_user_id", false, "IN_REPLY_TO_USER_ID");
        public final static Property In_reply_to_screen_name = new Property(10, String.class, "in_reply_to_screen_name", false, "IN_REPLY_TO_SCREEN_NAME");
        public final static Property Thumbnail_pic = new Property(11, String.class, "thumbnail_pic", false, "THUMBNAIL_PIC");
        public final static Property Bmiddle_pic = new Property(12, String.class, "bmiddle_pic", false, "BMIDDLE_PIC");
        public final static Property Original_pic = new Property(13, String.class, "original_pic", false, "ORIGINAL_PIC");
        public final static Property Reposts_count = new Property(14, Integer.class, "reposts_count", false, "REPOSTS_COUNT");
        public final static Property Comments_count = new Property(15, Integer.class, "comments_count", false, "COMMENTS_COUNT");
        public final static Property Attitudes_count = new Property(16, Integer.class, "attitudes_count", false, "ATTITUDES_COUNT");
        public final static Property Mlevel = new Property(17, Integer.class, "mlevel", false, "MLEVEL");
        public final static Property Update_time = new Property(18, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Attitudes_status = new Property(19, Integer.class, "attitudes_status", false, "ATTITUDES_STATUS");
        public final static Property IsLongText = new Property(20, Boolean.class, "isLongText", false, "IS_LONG_TEXT");
        /**
         * Has no trailing column comment in readEntity, but it still occupies ordinal 21 and bind
         * index 22 like the other fields.
         */
        public final static Property User_id =  new Property(21, Long.class, "user_id", false, "USER_ID");
        /**
         * These two use primitive int, and their columns are declared NOT NULL. They are therefore
         * bound unconditionally and read without an isNull check, unlike the boxed fields around
         * them.
         */
        public final static Property Is_show_bulletin = new Property(22, int.class, "is_show_bulletin", false, "IS_SHOW_BULLETIN");
        public final static Property Reads_count = new Property(23, int.class, "reads_count", false, "READS_COUNT");

        /**
         * Ordinals 24 to 35 are all declared String because the column holds the converter's text
         * form, even though the entity field holds an object or a list.
         */
        public final static Property Visible = new Property(24, String.class, "visible", false, "VISIBLE");
        public final static Property Pic_infos = new Property(25, String.class, "pic_infos", false, "PIC_INFOS");
        public final static Property Geo = new Property(26, String.class, "geo", false, "GEO");
        public final static Property Retweeted_status = new Property(27, String.class, "retweeted_status", false, "RETWEETED_STATUS");
        public final static Property LongText = new Property(28, String.class, "longText", false, "LONG_TEXT");
        public final static Property Pic_ids = new Property(29, String.class, "pic_ids", false, "PIC_IDS");
        public final static Property Url_struct = new Property(30, String.class, "url_struct", false, "URL_STRUCT");
        public final static Property Page_info = new Property(31, String.class, "page_info", false, "PAGE_INFO");
        public final static Property Title = new Property(32, String.class, "title", false, "TITLE");
        public final static Property Topic_struct = new Property(33, String.class, "topic_struct", false, "TOPIC_STRUCT");
        public final static Property Tag_struct = new Property(34, String.class, "tag_struct", false, "TAG_STRUCT");
        public final static Property Continue_tag = new Property(35, String.class, "continue_tag", false, "CONTINUE_TAG");
    }

    /**
     * Builds a DAO from the table configuration alone, without a session.
     */
    public StatusDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to the base class along with the table configuration.
     */
    public StatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that bindValues and readEntity rely on. "_id" is
        // declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // inserting a NULL id gets a new key assigned. Only IS_SHOW_BULLETIN and READS_COUNT are
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS\" (" +
                "\"CREATED_AT\" INTEGER," + // 0: created_at
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"MID\" TEXT," + // 2: mid
                "\"IDSTR\" TEXT," + // 3: idstr
                "\"TEXT\" TEXT," + // 4: text
                "\"SOURCE\" TEXT," + // 5: source
                "\"FAVORITED\" INTEGER," + // 6: favorited
                "\"TRUNCATED\" INTEGER," + // 7: truncated
                "\"IN_REPLY_TO_STATUS_ID\" TEXT," + // 8: in_reply_to_status_id
                "\"IN_REPLY_TO_USER_ID\" TEXT," + // 9: in_reply_to_user_id
                "\"IN_REPLY_TO_SCREEN_NAME\" TEXT," + // 10: in_reply_to_screen_name
                "\"THUMBNAIL_PIC\" TEXT," + // 11: thumbnail_pic
                "\"BMIDDLE_PIC\" TEXT," + // 12: bmiddle_pic
                "\"ORIGINAL_PIC\" TEXT," + // 13: original_pic
                "\"REPOSTS_COUNT\" INTEGER," + // 14: reposts_count
                "\"COMMENTS_COUNT\" INTEGER," + // 15: comments_count
                "\"ATTITUDES_COUNT\" INTEGER," + // 16: attitudes_count
                "\"MLEVEL\" INTEGER," + // 17: mlevel
                "\"UPDATE_TIME\" INTEGER," + // 18: update_time
                "\"ATTITUDES_STATUS\" INTEGER," + // 19: attitudes_status
                "\"IS_LONG_TEXT\" INTEGER," + // 20: isLongText
                "\"USER_ID\" INTEGER," + // 21: user_id
                "\"IS_SHOW_BULLETIN\" INTEGER NOT NULL ," + // 22: is_show_bulletin
                "\"READS_COUNT\" INTEGER NOT NULL ," + // 23: reads_count
                "\"VISIBLE\" TEXT," + // 24: visible
                "\"PIC_INFOS\" TEXT," + // 25: pic_infos
                "\"GEO\" TEXT," + // 26: geo
                "\"RETWEETED_STATUS\" TEXT," + // 27: retweeted_status
                "\"LONG_TEXT\" TEXT," + // 28: longText
                "\"PIC_IDS\" TEXT," + // 29: pic_ids
                "\"URL_STRUCT\" TEXT," + // 30: url_struct
                "\"PAGE_INFO\" TEXT," + // 31: page_info
                "\"TITLE\" TEXT," + // 32: title
                "\"TOPIC_STRUCT\" TEXT," + // 33: topic_struct
                "\"TAG_STRUCT\" TEXT," + // 34: tag_struct
                "\"CONTINUE_TAG\" TEXT);"); // 35: continue_tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for the Android SQLiteStatement path. It binds each
     * field at its 1-based parameter index and leaves null fields unbound so they are written as
     * NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Status entity) {
        // Must come first. A null field is skipped below, so a statement that still held values
        // from an earlier entity would otherwise write those stale values into this row.
        stmt.clearBindings();

        // Stored as epoch milliseconds. A Date whose getTime() is 1000 is bound as 1000, and
        // readEntity rebuilds it as new Date(1000).
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(1, created_at.getTime());
        }

        // When id is null, parameter 2 stays NULL, so on insert SQLite assigns the rowid that
        // updateKeyAfterInsert later copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(3, mid);
        }

        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(4, idstr);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }

        // Booleans are stored as 1 or 0. readEntity treats any nonzero value as true.
        Boolean favorited = entity.getFavorited();
        if (favorited != null) {
            stmt.bindLong(7, favorited ? 1L: 0L);
        }

        Boolean truncated = entity.getTruncated();
        if (truncated != null) {
            stmt.bindLong(8, truncated ? 1L: 0L);
        }

        String in_reply_to_status_id = entity.getIn_reply_to_status_id();
        if (in_reply_to_status_id != null) {
            stmt.bindString(9, in_reply_to_status_id);
        }

        String in_reply_to_user_id = entity.getIn_reply_to_user_id();
        if (in_reply_to_user_id != null) {
            stmt.bindString(10, in_reply_to_user_id);
        }

        String in_reply_to_screen_name = entity.getIn_reply_to_screen_name();
        if (in_reply_to_screen_name != null) {
            stmt.bindString(11, in_reply_to_screen_name);
        }

        String thumbnail_pic = entity.getThumbnail_pic();
        if (thumbnail_pic != null) {
            stmt.bindString(12, thumbnail_pic);
        }

        String bmiddle_pic = entity.getBmiddle_pic();
        if (bmiddle_pic != null) {
            stmt.bindString(13, bmiddle_pic);
        }

        String original_pic = entity.getOriginal_pic();
        if (original_pic != null) {
            stmt.bindString(14, original_pic);
        }

        // The Integer is unboxed and widened to long for binding, so counts keep their value. Null
        // counts stay NULL rather than becoming 0.
        Integer reposts_count = entity.getReposts_count();
        if (reposts_count != null) {
            stmt.bindLong(15, reposts_count);
        }

        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(16, comments_count);
        }

        Integer attitudes_count = entity.getAttitudes_count();
        if (attitudes_count != null) {
            stmt.bindLong(17, attitudes_count);
        }

        Integer mlevel = entity.getMlevel();
        if (mlevel != null) {
            stmt.bindLong(18, mlevel);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(19, update_time);
        }

        Integer attitudes_status = entity.getAttitudes_status();
        if (attitudes_status != null) {
            stmt.bindLong(20, attitudes_status);
        }

        Boolean isLongText = entity.getIsLongText();
        if (isLongText != null) {
            stmt.bindLong(21, isLongText ? 1L: 0L);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(22, user_id);
        }
        
        // Bound without a null check because the getters return int. A status built without
        // setting these still writes a number, which the NOT NULL columns require.
        stmt.bindLong(23, entity.getIs_show_bulletin());
        stmt.bindLong(24, entity.getReads_count());

        // The converter's String is what gets stored. If the converter returned null here,
        // bindString would throw, so converters must give a non-null string for a non-null value.
        Visible visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(25, visibleConverter.convertToDatabaseValue(visible));
        }
        
        LinkedHashMap<String, StatusImageInfo> pic_infos = entity.getPic_infos();
        if (pic_infos != null) {
            stmt.bindString(26, pic_infosConverter.convertToDatabaseValue(pic_infos));
        }
 
        Geo geo = entity.getGeo();
        if (geo != null) {
            stmt.bindString(27, geoConverter.convertToDatabaseValue(geo));
        }

        // Stores the nested Status through its converter, so a retweet of a retweet is carried as
        // text inside that text rather than by reference.
        Status retweeted_status = entity.getRetweeted_status();
        if (retweeted_status != null) {
            stmt.bindString(28, retweeted_statusConverter.convertToDatabaseValue(retweeted_status));
        }

        LongText longText = entity.getLongText();
        if (longText != null) {
            stmt.bindString(29, longTextConverter.convertToDatabaseValue(longText));
        }
 
        // The list is stored as one string in PIC_IDS. How the elements are separated depends on
        // ListStringConvert.
        List<String> pic_ids = entity.getPic_ids();
        if (pic_ids != null) {
            stmt.bindString(30, pic_idsConverter.convertToDatabaseValue(pic_ids));
        }
 
        List<ShortUrl> url_struct = entity.getUrl_struct();
        if (url_struct != null) {
            stmt.bindString(31, url_structConverter.convertToDatabaseValue(url_struct));
        }

        PageInfo page_info = entity.getPage_info();
        if (page_info != null) {
            stmt.bindString(32, page_infoConverter.convertToDatabaseValue(page_info));
        }

        Title title = entity.getTitle();
        if (title != null) {
            stmt.bindString(33, titleConverter.convertToDatabaseValue(title));
        }
 
        List<TopicStruct> topic_struct = entity.getTopic_struct();
        if (topic_struct != null) {
            stmt.bindString(34, topic_structConverter.convertToDatabaseValue(topic_struct));
        }
 
        List<TagStruct> tag_struct = entity.getTag_struct();
        if (tag_struct != null) {
            stmt.bindString(35, tag_structConverter.convertToDatabaseValue(tag_struct));
        }
 
        // The last field binds parameter 36, matching the 36 columns listed in createTable.
        ContinueTag continue_tag = entity.getContinue_tag();
        if (continue_tag != null) {
            stmt.bindString(36, continue_tagConverter.convertToDatabaseValue(continue_tag));
        }
  }

    /**
     * Same bindings as the SQLiteStatement variant, for greenDAO's Database abstraction. A change
     * to one column mapping has to be made in both methods or the two paths will write different
     * rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Status entity) {
        // Clears leftover bindings for the same reason as in the other bindValues.
        stmt.clearBindings();
 
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(1, created_at.getTime());
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(3, mid);
        }
 
        String idstr = entity.getIdstr();
        if (idstr != null) {
            stmt.bindString(4, idstr);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
 
        Boolean favorited = entity.getFavorited();
        if (favorited != null) {
            stmt.bindLong(7, favorited ? 1L: 0L);
        }
 
        Boolean truncated = entity.getTruncated();
        if (truncated != null) {
            stmt.bindLong(8, truncated ? 1L: 0L);
        }
 
        String in_reply_to_status_id = entity.getIn_reply_to_status_id();
        if (in_reply_to_status_id != null) {
            stmt.bindString(9, in_reply_to_status_id);
        }
 
        String in_reply_to_user_id = entity.getIn_reply_to_user_id();
        if (in_reply_to_user_id != null) {
            stmt.bindString(10, in_reply_to_user_id);
        }
 
        String in_reply_to_screen_name = entity.getIn_reply_to_screen_name();
        if (in_reply_to_screen_name != null) {
            stmt.bindString(11, in_reply_to_screen_name);
        }
 
        String thumbnail_pic = entity.getThumbnail_pic();
        if (thumbnail_pic != null) {
            stmt.bindString(12, thumbnail_pic);
        }
 
        String bmiddle_pic = entity.getBmiddle_pic();
        if (bmiddle_pic != null) {
            stmt.bindString(13, bmiddle_pic);
        }
 
        String original_pic = entity.getOriginal_pic();
        if (original_pic != null) {
            stmt.bindString(14, original_pic);
        }
 
        Integer reposts_count = entity.getReposts_count();
        if (reposts_count != null) {
            stmt.bindLong(15, reposts_count);
        }
 
        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(16, comments_count);
        }
 
        Integer attitudes_count = entity.getAttitudes_count();
        if (attitudes_count != null) {
            stmt.bindLong(17, attitudes_count);
        }

        Integer mlevel = entity.getMlevel();
        if (mlevel != null) {
            stmt.bindLong(18, mlevel);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(19, update_time);
        }

        Integer attitudes_status = entity.getAttitudes_status();
        if (attitudes_status != null) {
            stmt.bindLong(20, attitudes_status);
        }

        Boolean isLongText = entity.getIsLongText();
        if (isLongText != null) {
            stmt.bindLong(21, isLongText ? 1L: 0L);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(22, user_id);
        }


        // These bindings are unconditional, as in the other variant, to satisfy the NOT NULL
        // columns.
        stmt.bindLong(23, entity.getIs_show_bulletin());
        stmt.bindLong(24, entity.getReads_count());
 
        Visible visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(25, visibleConverter.convertToDatabaseValue(visible));
        }
 
        LinkedHashMap<String, StatusImageInfo> pic_infos = entity.getPic_infos();
        if (pic_infos != null) {
            stmt.bindString(26, pic_infosConverter.convertToDatabaseValue(pic_infos));
        }
 
        Geo geo = entity.getGeo();
        if (geo != null) {
            stmt.bindString(27, geoConverter.convertToDatabaseValue(geo));
        }
 
        Status retweeted_status = entity.getRetweeted_status();
        if (retweeted_status != null) {
            stmt.bindString(28, retweeted_statusConverter.convertToDatabaseValue(retweeted_status));
        }
 
        LongText longText = entity.getLongText();
        if (longText != null) {
            stmt.bindString(29, longTextConverter.convertToDatabaseValue(longText));
        }
 
        List<String> pic_ids = entity.getPic_ids();
        if (pic_ids != null) {
            stmt.bindString(30, pic_idsConverter.convertToDatabaseValue(pic_ids));
        }
 
        List<ShortUrl> url_struct = entity.getUrl_struct();
        if (url_struct != null) {
            stmt.bindString(31, url_structConverter.convertToDatabaseValue(url_struct));
        }
 
        PageInfo page_info = entity.getPage_info();
        if (page_info != null) {
            stmt.bindString(32, page_infoConverter.convertToDatabaseValue(page_info));
        }
 
        Title title = entity.getTitle();
        if (title != null) {
            stmt.bindString(33, titleConverter.convertToDatabaseValue(title));
        }
 
        List<TopicStruct> topic_struct = entity.getTopic_struct();
        if (topic_struct != null) {
            stmt.bindString(34, topic_structConverter.convertToDatabaseValue(topic_struct));
        }
 
        List<TagStruct> tag_struct = entity.getTag_struct();
        if (tag_struct != null) {
            stmt.bindString(35, tag_structConverter.convertToDatabaseValue(tag_struct));
        }
 
        // Final parameter, index 36. It has to stay aligned with CONTINUE_TAG at ordinal 35.
        ContinueTag continue_tag = entity.getContinue_tag();
        if (continue_tag != null) {
            stmt.bindString(36, continue_tagConverter.convertToDatabaseValue(continue_tag));
        }
    }

    /**
     * Returns null both for a null entity and for an entity not yet inserted with an assigned id.
     */
    @Override
    public Long getKey(Status entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this reads the id straight from entity, so callers must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(Status entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that existing instances may be refreshed in place, which
     * is what the three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new Status from the cursor row starting at offset, so the same code works when the
     * STATUS columns are not the first ones in a joined result.
     */
    @Override
    public Status readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Status constructor's parameter order, which matches the column
        // order. Nullable columns are checked with isNull first, so SQL NULL becomes Java null
        // instead of 0 or false. The two NOT NULL int columns are read directly.
        Status entity = new Status( //
            cursor.isNull(offset + 0) ? null : new java.util.Date(cursor.getLong(offset + 0)), // created_at
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idstr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // source
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // favorited
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // truncated
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // in_reply_to_status_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // in_reply_to_user_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // in_reply_to_screen_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail_pic
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bmiddle_pic
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // original_pic
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // reposts_count
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // comments_count
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // attitudes_count
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // mlevel
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // update_time
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // attitudes_status
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isLongText
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21),
            cursor.getInt(offset + 22),
            cursor.getInt(offset + 23),
            cursor.isNull(offset + 24) ? null : visibleConverter.convertToEntityProperty(cursor.getString(offset + 24)), // visible
            cursor.isNull(offset + 25) ? null : pic_infosConverter.convertToEntityProperty(cursor.getString(offset + 25)), // pic_infos
            cursor.isNull(offset + 26) ? null : geoConverter.convertToEntityProperty(cursor.getString(offset + 26)), // geo
            cursor.isNull(offset + 27) ? null : retweeted_statusConverter.convertToEntityProperty(cursor.getString(offset + 27)), // retweeted_status
            cursor.isNull(offset + 28) ? null : longTextConverter.convertToEntityProperty(cursor.getString(offset + 28)), // longText
            cursor.isNull(offset + 29) ? null : pic_idsConverter.convertToEntityProperty(cursor.getString(offset + 29)), // pic_ids
            cursor.isNull(offset + 30) ? null : url_structConverter.convertToEntityProperty(cursor.getString(offset + 30)), // url_struct
            cursor.isNull(offset + 31) ? null : page_infoConverter.convertToEntityProperty(cursor.getString(offset + 31)), // page_info
            cursor.isNull(offset + 32) ? null : titleConverter.convertToEntityProperty(cursor.getString(offset + 32)), // title
            cursor.isNull(offset + 33) ? null : topic_structConverter.convertToEntityProperty(cursor.getString(offset + 33)), // topic_struct
            cursor.isNull(offset + 34) ? null : tag_structConverter.convertToEntityProperty(cursor.getString(offset + 34)), // tag_struct
            cursor.isNull(offset + 35) ? null : continue_tagConverter.convertToEntityProperty(cursor.getString(offset + 35)) // continue_tag
        );
        // The returned entity has the id from the "_id" column, or null if that column was NULL.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * conversions as the constructing readEntity. Fields whose columns are NULL are set to null
     * rather than left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        // The millisecond value is turned back into a Date, the reverse of created_at.getTime() in
        // bindValues.
        entity.setCreated_at(cursor.isNull(offset + 0) ? null : new java.util.Date(cursor.getLong(offset + 0)));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdstr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Reads the stored 1 or 0 as a short and compares it with 0, so 1 gives true and 0 gives
        // false.
        entity.setFavorited(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTruncated(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIn_reply_to_status_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIn_reply_to_user_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIn_reply_to_screen_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail_pic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBmiddle_pic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOriginal_pic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReposts_count(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setComments_count(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAttitudes_count(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMlevel(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setUpdate_time(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAttitudes_status(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setIsLongText(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setUser_id(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        // Read without isNull because the column is NOT NULL.
        entity.setIs_show_bulletin(cursor.getInt(offset + 22));
        entity.setReads_count(cursor.getInt(offset + 23));
        // Converter-backed fields are decoded only when the column is not NULL, so a converter
        // never receives a null string from this method.
        entity.setVisible(cursor.isNull(offset + 24) ? null : visibleConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setPic_infos(cursor.isNull(offset + 25) ? null : pic_infosConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setGeo(cursor.isNull(offset + 26) ? null : geoConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setRetweeted_status(cursor.isNull(offset + 27) ? null : retweeted_statusConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setLongText(cursor.isNull(offset + 28) ? null : longTextConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setPic_ids(cursor.isNull(offset + 29) ? null : pic_idsConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setUrl_struct(cursor.isNull(offset + 30) ? null : url_structConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setPage_info(cursor.isNull(offset + 31) ? null : page_infoConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setTitle(cursor.isNull(offset + 32) ? null : titleConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setTopic_struct(cursor.isNull(offset + 33) ? null : topic_structConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setTag_struct(cursor.isNull(offset + 34) ? null : tag_structConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setContinue_tag(cursor.isNull(offset + 35) ? null : continue_tagConverter.convertToEntityProperty(cursor.getString(offset + 35)));
     }
    
    /**
     * Called after an insert with the rowid SQLite used. Because "_id" is the rowid alias, this
     * value is the new primary key, and it is written back so the entity and its key agree.
     */
    @Override
    protected final Long updateKeyAfterInsert(Status entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column of a row, for cases where the base class needs the id without
     * building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 1 because "_id" is the second column. Reading offset + 0 would return
        // CREATED_AT instead.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }
}
