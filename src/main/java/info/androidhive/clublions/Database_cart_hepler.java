/*
 * Stores club members in member_list inside memberdatabase, with each column declared varchar, the
 * flag column included. Every write method fetches a database from the helper into the shared db
 * field before it uses it. update_member and setflagtoone find rows by memberid, and insert_member
 * always appends a new row. Because of text affinity, the integers written to flag are stored as
 * the text 0 or 1, and delete_unflagged compares against that text.
 */
package info.androidhive.clublions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Member list stored in member_list. The flag column marks current rows. setflagtozero clears it
 * everywhere. insert_member, update_member and setflagtoone set it to 1. delete_unflagged removes the
 * rows still at 0.
 */
public class Database_cart_hepler extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    public String DBPath;
    /**
     * Static, so it holds the context of whichever helper was constructed last, for every
     * instance.
     */
    public static Context currentContext;
    SQLiteDatabase db;
    public static final String DATABASE_NAME = "memberdatabase";

    public static final String table_name = "member_list";

    public Database_cart_hepler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Builds the usual databases folder path from the package name. For example, a package a.b
        // gives /data/data/a.b/databases.
        DBPath = "/data/data/" + context.getPackageName() + "/databases";
        currentContext = context;
        // Opens the same database file directly and closes it again. The methods below take db
        // from the helper before using it.
        context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null).close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // flag is declared varchar(5), so the integer 0 or 1 from ContentValues is stored as text.
        // That is why delete_unflagged can match it with the string "0".
        String cart_table = "create table if not exists " + table_name +
                "(hbitmap varchar(100),wbitmap varchar(100),logobitmap varchar(100),anivrsary varchar(100),hname varchar(100),wname " +
                "varchar(100)" +
                ",hmobile varchar(100),wmobile varchar(100),hdob varchar(100),wdob varchar(100),firmname varchar(100),website varchar(100),memberid varchar(100),imageid varchar(100)"
                + ",flag varchar(5),imagepath varchar(200),spouseimagepath varchar(200),businessimagepath varchar(200),postmem varchar(100),ordermem varchar(100),committeemem varchar(100))";
        db.execSQL(cart_table);
        Log.d("tableeeeeeeeeeeeeee", "member_listtable created successfully");
    }

    /**
     * Appends a row on every call. No constraint on memberid stops the same member from being
     * stored twice. The new row starts with flag 1, so a following delete_unflagged keeps it.
     */
    public void insert_member(String hbitmap, String wbitmap, String logobitmap, String anivrsary, String hname, String wname, String hmobile, String wmobile, String hdob, String wdob, String firmname, String website,
                               String memberid, String imageid, String imagepath, String spouserimagepath, String businessimagepath, String post, String order, String committee) {
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("hbitmap", hbitmap);
        cv.put("wbitmap", wbitmap);
        cv.put("logobitmap", logobitmap);
        cv.put("anivrsary", anivrsary);

        cv.put("hname", hname);
        cv.put("wname", wname);
        cv.put("hmobile", hmobile);
        cv.put("wmobile", wmobile);

        cv.put("hdob", hdob);
        cv.put("wdob", wdob);
        cv.put("firmname", firmname);
        cv.put("website", website);
        cv.put("memberid", memberid);
        cv.put("imageid", imageid);
        cv.put("flag", 1);
        cv.put("imagepath", imagepath);
        cv.put("spouseimagepath", spouserimagepath);
        cv.put("businessimagepath", businessimagepath);
        cv.put("postmem", post);
        cv.put("ordermem", order);
        cv.put("committeemem", committee);

        db.insert(table_name, null, cv);
        Log.d("postmem---", post);
        Log.d("ordermem---", order);
        Log.d("committeemem---", committee);
        db.close();
    }

    public void delete_unflagged() {
        db = getWritableDatabase();

        // Deletes only the rows whose flag is the text 0. Rows whose flag is 1 or NULL stay.
        db.delete(table_name, "flag=?", new String[]{"0"});
        db.close();
        Log.d("DELETEDDDDDDDD", "delete executed ");
    }

    /**
     * Overwrites all twenty columns of every row whose memberid equals the argument, and sets flag
     * to 1. When no row matches, nothing is written, and no row is added.
     */
    public void update_member(String hbitmap, String wbitmap, String logobitmap, String anivrsary, String hname, String wname, String hmobile, String wmobile, String hdob, String wdob, String firmname, String website,
                           String memberid, String imageid, String imagepath, String spouseimagepath, String businessimagepath, String post, String order, String committee) {
        // getReadableDatabase gives the same writable database as getWritableDatabase unless
        // storage forces read-only, so the update below can write.
        db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("hbitmap", hbitmap);
        cv.put("wbitmap", wbitmap);
        cv.put("logobitmap", logobitmap);
        cv.put("anivrsary", anivrsary);

        cv.put("hname", hname);
        cv.put("wname", wname);
        cv.put("hmobile", hmobile);
        cv.put("wmobile", wmobile);

        cv.put("hdob", hdob);
        cv.put("wdob", wdob);
        cv.put("firmname", firmname);
        cv.put("website", website);
        cv.put("memberid", memberid);
        cv.put("imageid", imageid);
        cv.put("flag", 1);
        cv.put("imagepath", imagepath);
        cv.put("spouseimagepath", spouseimagepath);
        cv.put("businessimagepath", businessimagepath);
        cv.put("postmem", post);
        cv.put("ordermem", order);
        cv.put("committeemem", committee);


        db.update(table_name, cv, "memberid=?", new String[]{memberid});

    }

    public void delete_all() {
        db = getWritableDatabase();

        // A null where clause removes every row. The flag state is irrelevant here, and the table
        // stays.
        db.delete(table_name, null, null);
        Log.d("TRUNCATEDDDDD", table_name + " table truncated");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops member_list only. The table comes back only when onCreate runs.
        db.execSQL("drop table if exists " + table_name);

    }

    /**
     * Counts every row, both flagged and unflagged, by fetching them all and reading the cursor
     * size.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + table_name;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    public void setflagtozero() {
        db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("flag", 0);

        // An empty where clause adds no WHERE, so every row in member_list gets flag 0.
        db.update(table_name, cv, "", null);
        Log.d("All floag set to  0", "");
    }

    public void setflagtoone(String memberid) {
        db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("flag", 1);
      Log.d("setflag to one", "for  memberid" + memberid);
        // Sets the flag on every row with this memberid, so delete_unflagged keeps all of its
        // repeated rows.
        db.update(table_name, cv, "memberid=?", new String[]{memberid});
    }


}
