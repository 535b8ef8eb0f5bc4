/*
 * Stores and reads records of downloaded media in a local SQLite database through
 * SQLiteOpenHelper, which calls onCreate to build three tables on first open and onOpen each time
 * the database is opened. Insert methods write one row per download into download_data_master and
 * one row per album item into album_master. An album item's data_id holds the id of its parent
 * download row. The read methods select downloads by their isD flag, rebuild model objects from
 * fixed column positions, attach album items to rows whose media_type is 2, and keep only entries
 * whose media file still exists on disk. update_data sets isD from 0 to 1, which moves a row out
 * of the get_value and get_value_reels results and into get_value_gallery.
 */
package tallelio.Reelsdownloader.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Databas_helper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "instasaver.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_DOWNLOADS = "download_data_master";
    /**
     * SQLite matches identifiers without regard to case, so "Id" names the same column that
     * onCreate declares as id.
     */
    public static final String COLUMN_ID = "Id";
    public static final String DATA_ID = "data_id";
    public static final String TYPE = "type";
    public static final String LOCAL_PATH = "local_path";
    public static final String URL = "url";
    public static final String TABLE_ALBUMS = "album_master";

    public Databas_helper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Readers use SELECT * and fetch columns by position, so this order fixes their indexes: 0
        // id, 1 profile_name, 7 media_file_internal_path, 8 and 9 the two timestamps, 10
        // media_type, 13 is_inside_is, 17 is_private, 18 isD. Inserting or reordering a column
        // shifts every index read below.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_data_master" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "profile_name VARCHAR, " +
                "profile_full_name VARCHAR, " +
                "profile_pic_url VARCHAR," +
                "profile_pic_path VARCHAR, " +
                "media_url VARCHAR, " +
                "media_file_name VARCHAR, " +
                "media_file_internal_path VARCHAR, " +
                "download_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
                "export_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
                "media_type INTEGER," +
                "height INTEGER," +
                "width INTEGER, " +
                "is_inside_is BOOL, " +
                "caption VARCHAR, " +
                "display_pic_url VARCHAR," +
                "display_pic_path VARCHAR," +
                "is_private BOOL," +
                "isD INTEGER)");
        // Positions here feed the album_master_Datamodel constructor in the readers: 0 id, 1
        // data_id, 2 is_video, 3 media_url, 4 media_url_path, 5 display_url, 6 display_url_path, 7
        // height, 8 width.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS album_master" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data_id INTEGER, " +
                "is_video BOOL, " +
                "media_url VARCHAR," +
                "media_url_path VARCHAR," +
                "display_url VARCHAR," +
                "display_url_path VARCHAR, " +
                "height INTEGER, " +
                "width INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS instagram_link (id INTEGER PRIMARY KEY AUTOINCREMENT, link_url VARCHAR," +
                "profile_name VARCHAR, " +
                "profile_full_name VARCHAR, " +
                "profile_pic_url VARCHAR" +
                ")");
    }

    /**
     * SQLiteOpenHelper calls this only when DATABASE_VERSION exceeds the version stored in an
     * existing file. Because onCreate runs only for a new file, a schema change needs both a
     * higher version and migration steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open, after the base class, so each connection opened by this helper works
        // without write-ahead logging.
        db.disableWriteAheadLogging();
    }

    /**
     * Writes one download row through the helper passed in, not through this instance. Returns the
     * new AUTOINCREMENT id, or -1 when SQLite rejects the insert; set_value_album needs this id as
     * its data_id.
     */
    public long set_value(Databas_helper database, local_datamodel favData) {


        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("profile_name", favData.getProfile_name());
        values.put("profile_full_name", favData.getProfile_full_name());
        values.put("profile_pic_url", favData.getProfile_pic_url());
        values.put("profile_pic_path", favData.getProfile_pic_path());

        values.put("media_url", favData.getMedia_url());
        values.put("media_file_name", favData.getMedia_file_name());
        values.put("media_file_internal_path", favData.getMedia_file_internal_path());

        values.put("caption", favData.getCaption());
        values.put("display_pic_url", favData.getDisplay_pic_url());
        values.put("display_pic_path", favData.getDisplay_pic_path());

        // Giving a value here overrides the CURRENT_TIMESTAMP default, so export_time holds the
        // same local-time string as download_time below.
        values.put("export_time", getDateTime());
        values.put("media_type", favData.getMedia_type());
        values.put("height", favData.getHeight());
        values.put("width", favData.getWidth());
        // Rows with isD 0 are listed by get_value and get_value_reels, and rows with isD 1 by
        // get_value_gallery.
        values.put("isD", favData.getIsD());
        // Local time, while the column default that SQLite fills in is UTC.
        values.put("download_time", getDateTime());

        // ContentValues booleans are bound as 1 or 0, which is why readers test getInt(...) > 0.
        values.put("is_inside_is", favData.isIs_inside_is());
        values.put("is_private", favData.isIs_private());

        // Inserting Row
        long id = db.insert("download_data_master", null, values);


        if (id != -1) {
            Log.d("fav", String.valueOf(id));
        } else {
            Log.d("fav", "something_wrong");
        }
        return id;

    }


    /**
     * Inserts one album item and returns its row id, or -1 on failure. Readers look up items whose
     * data_id equals the parent's id, so pass the value set_value returned. The parent also needs
     * media_type 2, or its items are never read.
     */
    public long set_value_album(Databas_helper database, album_master_Datamodel favData) {


        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("data_id", favData.getData_id());

        values.put("is_video", favData.isIs_video());
        values.put("media_url", favData.getMedia_url());
        values.put("media_url_path", favData.getMedia_url_path());
        values.put("display_url", favData.getDisplay_url());
        values.put("display_url_path", favData.getDisplay_url_path());

        values.put("height", favData.getHeight());
        values.put("width", favData.getWidth());
        // Inserting Row
        long id = db.insert("album_master", null, values);


        if (id != -1) {
            Log.d("fav", String.valueOf(id));
        } else {
            Log.d("fav", "something_wrong");
        }
        return id;

    }


    /**
     * Builds a fresh formatter on each call, since SimpleDateFormat keeps mutable state. The
     * pattern gives a 24-hour "yyyy-MM-dd HH:mm:ss" string in the device's time zone.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * Returns one entry per distinct profile_name across all downloads, whatever their isD value.
     * Each entry has only the name, full name and picture URL set; with no rows the list is empty.
     */
    public List<local_datamodel> get_profie() {


        List<local_datamodel> array_list_Uris = new ArrayList<local_datamodel>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Arguments after the table are columns, selection, args, group by, having, order by and
        // limit. With GROUP BY and no aggregate, SQLite takes the full name and picture URL from
        // one row of each group, not necessarily the newest, and orders the groups by id
        // ascending.
        Cursor cursor = db.query(true, "download_data_master", new String[]{"profile_name", "profile_pic_url", "profile_full_name", "id"}, null, null, "profile_name", null, "id", null);

        if (cursor.moveToFirst()) {
            do {
                local_datamodel favData = new local_datamodel();
                // Indexes follow the projection array, not the table: 0 profile_name, 1
                // profile_pic_url, 2 profile_full_name.
                favData.setProfile_full_name(cursor.getString(2));
                favData.setProfile_pic_url(cursor.getString(1));
                favData.setProfile_name(cursor.getString(0));


                array_list_Uris.add(favData);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return array_list_Uris;
    }

    /**
     * Lists isD 0 downloads, newest first, but returns only private non-album rows whose media
     * file exists. Album rows (media_type 2) still get their existing items loaded into the model
     * but are left out of the list, and public non-album rows are dropped.
     */
    public List<local_datamodel> get_value_reels() {


        List<local_datamodel> array_list_Uris = new ArrayList<local_datamodel>();
        SQLiteDatabase db = this.getWritableDatabase();

        // The two literals join as "isD='0'order by id desc"; SQLite still parses this, because
        // the closing quote ends the token.
        Cursor cursor = db.rawQuery("SELECT  * FROM download_data_master WHERE isD='0'" +
                "order by id desc", null);

        if (cursor.moveToFirst()) {
            do {
                local_datamodel favData = new local_datamodel();
                // Columns 8, 9 and 18 (the timestamps and isD) are not copied into the model.
                favData.setId(cursor.getInt(0));
                favData.setProfile_name(cursor.getString(1));
                favData.setProfile_full_name(cursor.getString(2));

                favData.setProfile_pic_url(cursor.getString(3));
                favData.setProfile_pic_path(cursor.getString(4));
                favData.setMedia_url(cursor.getString(5));
                favData.setMedia_file_name(cursor.getString(6));
                favData.setMedia_file_internal_path(cursor.getString(7));

                favData.setMedia_type(cursor.getInt(10));
                favData.setHeight(cursor.getInt(11));
                favData.setWidth(cursor.getInt(12));
                favData.setIs_inside_is(cursor.getInt(13) > 0);
                favData.setCaption(cursor.getString(14));
                favData.setDisplay_pic_url(cursor.getString(15));
                favData.setDisplay_pic_path(cursor.getString(16));
                favData.setIs_private(cursor.getInt(17) > 0);


                if (cursor.getInt(10) == 2) {
                    Cursor cursor2 = db.rawQuery("SELECT  * FROM album_master where data_id=" + cursor.getInt(0) + " order by id desc", null);


                    List<album_master_Datamodel> array_list_Uris_album = new ArrayList<album_master_Datamodel>();
                    if (cursor2.moveToFirst()) {
                        do {

                            File file = new File(URI.create(cursor2.getString(4)).getPath());
                            if (file.exists()) {
                                album_master_Datamodel favData2 = new album_master_Datamodel(
                                        cursor2.getInt(0),
                                        cursor2.getInt(1),
                                        cursor2.getInt(2) > 0,
                                        cursor2.getString(3),
                                        cursor2.getString(4),
                                        cursor2.getString(5),
                                        cursor2.getString(6),
                                        cursor2.getInt(7),
                                        cursor2.getInt(8)
                                );
                                array_list_Uris_album.add(favData2);
                            }

                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();


                    favData.setList_album(array_list_Uris_album);
                    // Albums are not part of the reels list
                } else if (favData.isIs_private()) {
                    // File(URI) needs an absolute URI with the file scheme and no query or
                    // fragment, so media_file_internal_path must be stored in that form. A plain
                    // path makes this constructor throw IllegalArgumentException.
                    File file = new File(URI.create(cursor.getString(7)));
                    if (file.exists()) {
                        array_list_Uris.add(favData);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();


        return array_list_Uris;
    }

    /**
     * Lists isD 0 downloads, newest first, where f picks private (true) or public (false) items.
     * Album rows are kept whatever f is, as long as at least one of their items exists. Other rows
     * are kept when is_private equals f and their file, read as a file URI, exists.
     */
    public List<local_datamodel> get_value(boolean f) {


        List<local_datamodel> array_list_Uris = new ArrayList<local_datamodel>();
        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery("SELECT  * FROM download_data_master WHERE isD='0'" +
                "order by id desc", null);

        if (cursor.moveToFirst()) {
            do {
                local_datamodel favData = new local_datamodel();
                favData.setId(cursor.getInt(0));
                favData.setProfile_name(cursor.getString(1));
                favData.setProfile_full_name(cursor.getString(2));

                favData.setProfile_pic_url(cursor.getString(3));
                favData.setProfile_pic_path(cursor.getString(4));
                favData.setMedia_url(cursor.getString(5));
                favData.setMedia_file_name(cursor.getString(6));
                favData.setMedia_file_internal_path(cursor.getString(7));

                favData.setMedia_type(cursor.getInt(10));
                favData.setHeight(cursor.getInt(11));
                favData.setWidth(cursor.getInt(12));
                favData.setIs_inside_is(cursor.getInt(13) > 0);
                favData.setCaption(cursor.getString(14));
                favData.setDisplay_pic_url(cursor.getString(15));
                favData.setDisplay_pic_path(cursor.getString(16));
                favData.setIs_private(cursor.getInt(17) > 0);


                if (cursor.getInt(10) == 2) {

                    Cursor cursor2 = db.rawQuery("SELECT  * FROM album_master where data_id=" + cursor.getInt(0) + " order by id desc", null);

                    List<album_master_Datamodel> array_list_Uris_album = new ArrayList<album_master_Datamodel>();
                    if (cursor2.moveToFirst()) {
                        do {
                            File file = new File(URI.create(cursor2.getString(4)).getPath());
                            if (file.exists()) {
                                album_master_Datamodel favData2 = new album_master_Datamodel(
                                        cursor2.getInt(0),
                                        cursor2.getInt(1),
                                        cursor2.getInt(2) > 0,
                                        cursor2.getString(3),
                                        cursor2.getString(4),
                                        cursor2.getString(5),
                                        cursor2.getString(6),
                                        cursor2.getInt(7),
                                        cursor2.getInt(8)
                                );
                                array_list_Uris_album.add(favData2);
                            }

                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    favData.setList_album(array_list_Uris_album);
                    // An album whose items have all vanished is left out; for example, three
                    // stored items with none found on disk give size 0 and no entry.
                    if (array_list_Uris_album.size() != 0) {
                        array_list_Uris.add(favData);
                    }
                } else if (favData.isIs_private() == f) {

                    // Same file-URI requirement as in get_value_reels.
                    File file = new File(URI.create(cursor.getString(7)));
                    if (file.exists()) {
                        array_list_Uris.add(favData);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();


        return array_list_Uris;
    }

    /**
     * Lists isD 1 downloads, newest first, with no privacy filter. Album rows need at least one
     * existing item. Other rows need a file at media_file_internal_path read as a plain filesystem
     * path, the form expected from update_data's path argument.
     */
    public List<local_datamodel> get_value_gallery() {


        List<local_datamodel> array_list_Uris = new ArrayList<local_datamodel>();
        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery("SELECT  * FROM download_data_master WHERE isD='1'" +
                "order by id desc", null);

        if (cursor.moveToFirst()) {
            do {
                local_datamodel favData = new local_datamodel();
                favData.setId(cursor.getInt(0));
                favData.setProfile_name(cursor.getString(1));
                favData.setProfile_full_name(cursor.getString(2));

                favData.setProfile_pic_url(cursor.getString(3));
                favData.setProfile_pic_path(cursor.getString(4));
                favData.setMedia_url(cursor.getString(5));
                favData.setMedia_file_name(cursor.getString(6));
                favData.setMedia_file_internal_path(cursor.getString(7));

                favData.setMedia_type(cursor.getInt(10));
                favData.setHeight(cursor.getInt(11));
                favData.setWidth(cursor.getInt(12));
                favData.setIs_inside_is(cursor.getInt(13) > 0);
                favData.setCaption(cursor.getString(14));
                favData.setDisplay_pic_url(cursor.getString(15));
                favData.setDisplay_pic_path(cursor.getString(16));
                favData.setIs_private(cursor.getInt(17) > 0);


                if (cursor.getInt(10) == 2) {

                    Cursor cursor2 = db.rawQuery("SELECT  * FROM album_master where data_id=" + cursor.getInt(0) + " order by id desc", null);

                    List<album_master_Datamodel> array_list_Uris_album = new ArrayList<album_master_Datamodel>();
                    if (cursor2.moveToFirst()) {
                        do {
                            File file = new File(URI.create(cursor2.getString(4)).getPath());
                            File file1 = new File(cursor2.getString(4));
                            if (file.exists() || file1.exists()) {
                                album_master_Datamodel favData2 = new album_master_Datamodel(
                                        cursor2.getInt(0),
                                        cursor2.getInt(1),
                                        cursor2.getInt(2) > 0,
                                        cursor2.getString(3),
                                        cursor2.getString(4),
                                        cursor2.getString(5),
                                        cursor2.getString(6),
                                        cursor2.getInt(7),
                                        cursor2.getInt(8)
                                );
                                array_list_Uris_album.add(favData2);
                            }

                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    favData.setList_album(array_list_Uris_album);
                    if (array_list_Uris_album.size() != 0) {
                        array_list_Uris.add(favData);
                    }
                } else {
                    // The column is taken here as a plain path, so a stored file URI string would
                    // not be found and the row would be skipped.
                    File file = new File(cursor.getString(7));

                    if (file.exists()) {
                        array_list_Uris.add(favData);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();


        return array_list_Uris;
    }

    /**
     * Replaces the media path of download row id and sets isD to 1. Later reads then return the
     * row from get_value_gallery instead of get_value and get_value_reels.
     */
    public void update_data(int id, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("media_file_internal_path", path);
        contentValues.put("isD", 1);

        // update returns how many rows matched, so a missing id logs 0. The id is an int, so only
        // digits and a minus sign enter the quoted clause.
        long result = db.update("download_data_master", contentValues, "id='" + id + "'", null);

        if (result != -1) {
            Log.d("come_here_checks_update", String.valueOf(result));
        } else {
            Log.d("come_here_else_update", "something_wrong");

        }
        Log.d("data_insert_", "data_insert_done");
    }

    /**
     * Rewrites media_url_path on every album_master row whose value exactly equals prev_path,
     * passed as a bound argument. No rows change if none match, and the parent row's isD is left
     * as it is.
     */
    public void update_album_data(String path, String prev_path) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("media_url_path", path);

        long result = db.update("album_master", contentValues, "media_url_path=?", new String[]{prev_path});

        if (result != -1) {
            Log.d("come_here_checks_update", String.valueOf(result));
        } else {
            Log.d("come_here_else_update", "something_wrong");

        }
        Log.d("data_insert_", "data_insert_done");
    }

    /**
     * Removes only the download_data_master row. album_master rows whose data_id points to it
     * stay, since the schema declares no foreign key; they go only through delete_album_data, one
     * id at a time.
     */
    public void delete_data(int id) {

        SQLiteDatabase db = this.getWritableDatabase();


        long result = db.delete("download_data_master", "id='" + id + "'", null);

        if (result != -1) {
            Log.d("come_here_checks_update", String.valueOf(result));
        } else {
            Log.d("come_here_else_update", "something_wrong");

        }
        Log.d("data_insert_", "data_insert_done");
    }

    /**
     * Deletes by the album item's own id, not by data_id, so clearing an album takes one call per
     * item. The logged result is the count of deleted rows.
     */
    public void delete_album_data(int id) {

        SQLiteDatabase db = this.getWritableDatabase();


        long result = db.delete("album_master", "id='" + id + "'", null);

        if (result != -1) {
            Log.d("come_here_checks_update", String.valueOf(result));
        } else {
            Log.d("come_here_else_update", "something_wrong");

        }
        Log.d("data_insert_", "data_insert_done");
    }

}
