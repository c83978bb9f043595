/*
 * Keeps FeedItem records in one SQLite table, city_table, inside CityDatabase.db, and serves the
 * FeedItemListener calls. addFeedItem maps each item's getters to one column apiece and inserts a
 * row, and getAllFeedItems reads every row back through the matching setters. getFeedItemCount
 * counts the rows. update_qty rewrites three image columns for a given member id, and delete_all
 * empties the table. Raising DB_VERSION makes onUpgrade drop the table and build it again, so
 * stored rows do not survive a version change.
 */
package info.androidhive.clublions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import info.androidhive.clublions.data.FeedItem;

import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper implements FeedItemListener {

    /**
     * Can name TABLE_NAME before its declaration because TABLE_NAME is a static final compile-time
     * constant, which is already set when this instance field is initialised.
     */
    String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private static final String DB_NAME = "CityDatabase.db";
    /**
     * When this differs from the version stored on the device, the next open runs onUpgrade, and
     * onUpgrade throws away every stored item.
     */
    private static final int DB_VERSION = 3;
    private static final String TABLE_NAME = "city_table";

    /**
     * _id is the INTEGER PRIMARY KEY, so SQLite assigns it whenever addFeedItem leaves it out of
     * the insert.
     */
    private static final String KEY_ID = "_id";
    private static final String KEY_MEMNAME = "_memname";
    private static final String KEY_MOBILE = "_mobile";
    private static final String KEY_DOB = "_dob";
    private static final String KEY_MEMBERID = "_memberid";
    private static final String KEY_MEMIMAGE = "_memimage";

    private static final String KEY_AVIVRSRY = "_aniversry";
    private static final String KEY_SNAME = "_sname";
    private static final String KEY_SMOBIOLE = "_smobile";
    private static final String KEY_SDOB = "_sdob";
    private static final String KEY_SIMAGE = "_simage";

    private static final String KEY_FIRMNAME = "_firmname";
    private static final String KEY_WEBSITE = "_website";
    private static final String KEY_FIRMIMAGE = "_firmimage";
    private static final String KEY_DATAIMAGE = "_dataimage";

    /**
     * The column order here differs from the order of the KEY_ constants. Reads look columns up by
     * name with getColumnIndex, so only the names need to match.
     */
    String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME
            + " ("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_MEMNAME + " TEXT,"
            + KEY_MOBILE + " TEXT,"
            + KEY_DOB + " TEXT,"
            + KEY_MEMIMAGE + " TEXT,"

            + KEY_AVIVRSRY + " TEXT,"
            + KEY_SNAME + " TEXT,"
            + KEY_SMOBIOLE + " TEXT,"
            + KEY_SIMAGE + " TEXT,"

            + KEY_FIRMNAME + " TEXT,"
            + KEY_FIRMIMAGE + " TEXT,"
            + KEY_SDOB + " TEXT,"
            + KEY_WEBSITE + " TEXT,"
            + KEY_MEMBERID + " TEXT,"
            + KEY_DATAIMAGE + " TEXT"

            + ")";


    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets this statement run against a file that already holds the table
        // without failing.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops first so that onCreate can build the table with the current columns. Without the
        // drop, CREATE TABLE IF NOT EXISTS would keep the old layout.
        sqLiteDatabase.execSQL(DROP_TABLE);
        onCreate(sqLiteDatabase);
    }

    /**
     * Each getter must land in the column its setter reads back in getAllFeedItems. For example,
     * getMemberName goes to _memname and comes back through setMemberName. _id is left for SQLite
     * to assign. Any exception is logged and the item is not stored.
     */
    @Override
    public void addFeedItem(FeedItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_MEMNAME, item.getMemberName());
            values.put(KEY_MOBILE, item.getMemberMobile());
            values.put(KEY_DOB, item.getMemberDob());
            values.put(KEY_MEMIMAGE, item.getMemberImage());


            values.put(KEY_AVIVRSRY, item.getAnniversary());
            values.put(KEY_SNAME, item.getSpouseName());
            values.put(KEY_SMOBIOLE, item.getSpouseMobile());
            values.put(KEY_SIMAGE, item.getSpouseImage()); // spouse image

            values.put(KEY_FIRMNAME, item.getFirmName()); // firm name
            values.put(KEY_FIRMIMAGE, item.getFirmImage()); // firm image
            values.put(KEY_SDOB, item.getSpouseDob()); // spouse dob
            values.put(KEY_WEBSITE, item.getWebsite());
            values.put(KEY_MEMBERID, item.getMemberid()); // member id
            // insert reports a failed row by returning -1 instead of throwing, so such a failure
            // never reaches the catch block below.
            db.insert(TABLE_NAME, null, values);
            db.close();
        } catch (Exception e) {
            Log.e("problem", e + "");
        }
    }

    /**
     * Creates the list before the query runs, so the method returns an empty list for an empty
     * table, and on an exception it returns the items read so far. Only a failure in
     * getReadableDatabase, which sits outside the try, escapes to the caller.
     */
    @Override
    public ArrayList<FeedItem> getAllFeedItems() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<FeedItem> arrFeedItems = null;

        try {
            arrFeedItems = new ArrayList<FeedItem>();
            Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            if (!cur.isLast()) {

                // A new cursor sits before the first row, so moveToNext lands on row one first and
                // the loop visits every row exactly once.
                while (cur.moveToNext()) {
                    FeedItem feedItem = new FeedItem();

                    // This value from _id is replaced at the end of the loop body by the _memberid
                    // column, so the item ends up carrying _memberid.
                    feedItem.setMemberid(cur.getString(cur.getColumnIndex("_id")));

                    // getString returns null for a NULL cell, so a field that addFeedItem stored
                    // as null comes back as null.
                    feedItem.setMemberName(cur.getString(cur.getColumnIndex(KEY_MEMNAME)));
                    feedItem.setMemberMobile(cur.getString(cur.getColumnIndex(KEY_MOBILE)));
                    feedItem.setMemberDob(cur.getString(cur.getColumnIndex(KEY_DOB)));
                    feedItem.setMemberImage(cur.getString(cur.getColumnIndex(KEY_MEMIMAGE)));

                    feedItem.setAnniversary(cur.getString(cur.getColumnIndex(KEY_AVIVRSRY)));
                    feedItem.setSpouseName(cur.getString(cur.getColumnIndex(KEY_SNAME))); // spouse name
                    feedItem.setSpouseMobile(cur.getString(cur.getColumnIndex(KEY_SMOBIOLE)));     // spouse mobile no
                    feedItem.setSpouseImage(cur.getString(cur.getColumnIndex(KEY_SIMAGE)));

                    feedItem.setFirmName(cur.getString(cur.getColumnIndex(KEY_FIRMNAME)));
                    feedItem.setFirmImage(cur.getString(cur.getColumnIndex(KEY_FIRMIMAGE)));
                    feedItem.setSpouseDob(cur.getString(cur.getColumnIndex(KEY_SDOB)));
                    feedItem.setWebsite(cur.getString(cur.getColumnIndex(KEY_WEBSITE)));
                    feedItem.setMemberid(cur.getString(cur.getColumnIndex(KEY_MEMBERID)));
                    arrFeedItems.add(feedItem);
                }
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            Log.e("error", e + "");
        }
        return arrFeedItems;
    }

    /**
     * Writes id into _memimage, name into _simage and price into _firmimage on every row whose
     * _memberid equals memberid. Putting memberid back into _memberid leaves that column as it
     * was. If no row matches, nothing changes.
     */
    public void update_qty(String id, String name, String price, String memberid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(KEY_MEMIMAGE, id);
        args.put(KEY_SIMAGE, name);
        args.put(KEY_FIRMIMAGE, price);
        args.put(KEY_MEMBERID, memberid);
        db.update(TABLE_NAME, args, KEY_MEMBERID + "=?", new String[]{memberid});
    }

    public void delete_all() {
        SQLiteDatabase db1 = this.getWritableDatabase();
        // A null where clause deletes every row, but the table and its columns remain.
        db1.delete(TABLE_NAME, null, null);
        Log.d("TRUNCATEDDDDD", TABLE_NAME + " table truncated");
    }

    /**
     * Counts by fetching every row and reading the cursor size. If the query throws, it logs the
     * error and reports 0.
     */
    @Override
    public int getFeedItemCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            int count = cursor.getCount();
            cursor.close();
            db.close();
            return count;
        } catch (Exception e) {
            Log.e("error", e + "");
            return 0;
        }
    }
}
