/*
 * Member directory screen for one club, which lists members, filters them through a drawer of
 * spinners, radio groups and text fields, and keeps a local SQLite copy with member, spouse and
 * firm images stored under external storage. onCreate fills the list from the local table when
 * offline, and always queues a request for the server's member count. parseJsonFeed then picks one
 * of three paths from the "savesql" preference and from whether the local row count equals that
 * server count. download_image and seconddownload_image each queue a members request whose reply
 * starts one LoadImage or secondLoadImage task per member, and those tasks fetch images through
 * downloadImagesToSdCard and insert or update rows. Many fields, such as nomember, feedItems,
 * listAdapter, db, dbcarthelper and is_download_image_or_not, carry state from one callback or
 * task to the next, so the order in which they are set matters.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.androidhive.clublions.adapter.MemberAdapter;
import info.androidhive.clublions.adapter.TempFeedAdapter;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.FeedItem;
import info.androidhive.clublions.data.TempFeedItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * in this class member details are loaded from the local database when there is no connection,
 * and a volley request asks the server for the member count.
 * now compare server details count with database details whether both are same or not.
 * if not then showing server data and storing it to local db on background.
 * if same then showing local data and refreshing it on background.
 */
public class MemberClub extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Set to feedItems' size each time download_image's reply adds a member to the shown list.
     */
    int uniqueItemIdCount;
    private static final String TAG = "MemberClub";
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String mActivityTitle;
    private ArrayAdapter<String> mAdapter;

    FeedItem item;
    /**
     * Row count of member_list, taken in parseJsonFeed and compared as a string with nomember to
     * choose a loading path.
     */
    int cant;

    String smmobile;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Database_cart_hepler dbcarthelper;
    DBHandler handler;
    SQLiteDatabase db;
    /**
     * jaary is written by the members replies of both download tasks. Several callbacks declare a
     * local jaary that hides this field inside them.
     */
    JSONArray jaary, tempjaary;
    /**
     * Integer form of nomember, parsed in parseJsonFeed.
     */
    int totalMemberCount;
    MemberAdapter listAdapter;
    TempFeedAdapter tempadapter;
    private ProgressDialog pDialog;
    Button submit, cancel, clearfilter;
    /**
     * Endpoint URLs copied from ApiUrl in onCreate, so every request in this class reads them from
     * here.
     */
    String umemberandroid, umembers, ufilteroccupation, ufilter, umemberscount, ufilterschool, ufilterclass, ufiltergroupname, ufiltersegment;
    ListView listView;
    SearchView search_view;
    APP_CONSTANTS app_constants;
    ArrayList<FeedItem> feedItems;
    ArrayList<TempFeedItem> tempFeedItems;
    /**
     * Server member count as a string. It comes from the last "count" entry of the count reply, is
     * sent as the "upper" parameter of every members request, and is the target that localcounter
     * must reach before delete_unflagged runs.
     */
    String nomember;
    /**
     * Active network info captured at the moment of a check. It is null when no network is active,
     * and that null is what sends the offline click path to a toast.
     */
    NetworkInfo ni;

    private RadioGroup radioGenderGroup, radiocommitteGroup;
    private RadioButton radioGenderButton, radioCommitteButton;
    Spinner segment, blood, occupation, school, classs, groupname;
    EditText joinyear1, joinyear2, kidage1, kidage2, memage1, memage2;
    String radiovalue, rbutton, year1, year2, kage1, kage2, mage1, mage2, ssegment, sbgroup, soccupation, vclass, sschool, sgroupname, committevalue;
    String club_id;
    Bitmap bitmap;
    LinearLayout lad;
    Bitmap_convertor convertor;
    /**
     * Reset to 0 in parseJsonFeed before any loading path runs.
     */
    int currentMemberIndex;
    /**
     * Packed member string rebuilt for each member in both download replies. The image tasks get
     * their own packed string as an argument instead of reading this field.
     */
    String MainData;
    ApiUrl apiUrl;
    Bitmap wifebitmap, husbandbitmap, bitmapwife, bitmaphusband, bitmapbusiness;
    /**
     * Byte lengths of the remote spouse and member images, re-encoded through Bitmap_convertor in
     * secondLoadImage, or 0 when a fetch failed.
     */
    long lengthbmp, husbandlengthbmp;
    /**
     * Byte lengths of the matching local image files, measured the same way so that the two sets
     * of lengths can be compared.
     */
    long locallenghtbmp, localhusbandlenghtbmp;
    /**
     * Mobile number received in the launching intent, passed on to every details screen and to
     * every restart of this screen.
     */
    String mmobile;
    ArrayList<Occupation> occupations;
    ArrayList<Class> classes;
    ArrayList<School> schools;
    ArrayList<Problem> problems;
    ArrayList<GroupName> groupnames;
    ArrayList<String> occupationlist, classlist, schoollist, problemlist, groupnamelist;
    /**
     * When 1, downloadImagesToSdCard deletes and fetches a file again even if it already exists.
     * When 0, an existing file is kept. It goes back to 0 only after a complete write.
     */
    int is_download_image_or_not;
    String mobile;
    /**
     * Number of secondLoadImage tasks that finished their onPostExecute steps. delete_unflagged
     * runs when it equals nomember.
     */
    int localcounter = 0;
    int bytesDownloaded = 0;
    /**
     * root is the external storage path ending in a separator. pathimage is the target of the
     * latest downloadImagesToSdCard call.
     */
    String root, pathimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views, club_id and the URL fields must all be set before the
        // count request at the end is queued, because its reply uses all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberclub);
        // The app's cache directory is emptied each time this screen is created.
        deleteCache(this);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A new dialog replaces this one further down in this method, before any code here uses
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");


        apiUrl = new ApiUrl();

        // Each endpoint is copied once so that the request builders below and their getParams
        // overrides read plain fields.
        umembers = apiUrl.members;
        ufilteroccupation = apiUrl.filteroccupation;
        ufilter = apiUrl.filter;
        ufilterschool = apiUrl.filterschool;
        ufilterclass = apiUrl.filterclass;
        ufiltergroupname = apiUrl.filtergroupname;
        ufiltersegment = apiUrl.filtersegment;
        umemberandroid = apiUrl.members_android;
        umemberscount = apiUrl.memberscount;

        dbcarthelper = new Database_cart_hepler(this);
        // Opens the writable database that the local-data path and the image tasks query. Later
        // methods reopen it before use.
        db = dbcarthelper.getWritableDatabase();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad loads independently of the member data.
        mAdView.loadAd(adRequest);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mActivityTitle = getTitle().toString();
        // Base directory for images. The tasks append "/Lionsmembers/" and a file name to it, so
        // the stored paths contain a doubled separator, which file paths accept.
        root = Environment.getExternalStorageDirectory() + File.separator;
        // Starts the chain of filter option requests: segment, occupation, school, group name,
        // class.
        addDrawerItems();
        setupDrawer();
        // The static add_counter goes up on every creation of this screen and is saved as a string
        // under "foradd". "checksql" is set to "1" at the same time.
        APP_CONSTANTS.add_counter++;
        SharedPreferences.Editor edit5 = sp.edit();
        edit5.putString("foradd", String.valueOf(APP_CONSTANTS.add_counter));
        edit5.putString("checksql", "1");
        edit5.apply();

        Intent i = getIntent();
        mmobile = i.getStringExtra("mobile");

        segment = (Spinner) findViewById(R.id.segment);
        occupation = (Spinner) findViewById(R.id.occupation);
        school = (Spinner) findViewById(R.id.school);
        classs = (Spinner) findViewById(R.id.classs);
        blood = (Spinner) findViewById(R.id.blood);
        groupname = (Spinner) findViewById(R.id.sgroupname);
        joinyear1 = (EditText) findViewById(R.id.joinyear1);
        joinyear2 = (EditText) findViewById(R.id.joinyear2);
        memage1 = (EditText) findViewById(R.id.memage1);
        memage2 = (EditText) findViewById(R.id.memage2);
        kidage1 = (EditText) findViewById(R.id.kidage1);
        kidage2 = (EditText) findViewById(R.id.kidage2);
        submit = (Button) findViewById(R.id.submit);
        cancel = (Button) findViewById(R.id.cancel);
        clearfilter = (Button) findViewById(R.id.clearfilter);
        radioGenderGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radiocommitteGroup = (RadioGroup) findViewById(R.id.radiocommitte);
        listView = (ListView) findViewById(R.id.listcat);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        convertor = new Bitmap_convertor();

        // Submit sends the filter request built from the drawer's current values, then closes the
        // drawer. The list is replaced only when the reply arrives.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                addFilterItems();
                mDrawerLayout.closeDrawers();
            }
        });

        // Cancel clears all filters by restarting this screen with the same mobile extra and
        // finishing the current one, so the whole loading sequence runs again.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mDrawerLayout.closeDrawers();

                Intent go = new Intent(MemberClub.this, MemberClub.class);
                go.putExtra("mobile", mmobile);
                startActivity(go);
                finish();

            }
        });
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminate(true);
        pDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressrequest));
        // Fixed blood group options with "All" first. addFilterItems turns "All" into an empty
        // value, so that entry means no blood group filter.
        ArrayList<String> bgroup = new ArrayList<String>();
        bgroup.add("All");
        bgroup.add("A+");
        bgroup.add("B+");
        bgroup.add("A-");
        bgroup.add("B-");
        bgroup.add("AB+");
        bgroup.add("AB-");
        bgroup.add("O+");
        bgroup.add("O-");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bgroup);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        blood.setAdapter(dataAdapter);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // club_id comes from a static constant and is sent with every request in this class.
        app_constants = new APP_CONSTANTS();
        club_id = APP_CONSTANTS.CLUB_ID;
        // Offline path: the list is filled from member_list straight away. The count request below
        // is queued whether or not there is a connection.
        if (isConnectingToInternet() == false) {
            feedItems = new ArrayList<FeedItem>();
            listAdapter = new MemberAdapter(this, feedItems);
            listView.setAdapter(listAdapter);
            getlocaldata();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long l) {
                    // Connectivity is checked again at tap time. A tap opens the details screen
                    // only when a network is active; otherwise it shows a toast.
                    ConnectivityManager manager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    ni = manager.getActiveNetworkInfo();
                    if (ni != null) {
                        FeedItem bean = (FeedItem) parent.getItemAtPosition(position);
                        mobile = bean.getMemberMobile();
                        smmobile = bean.getSpouseMobile();
                        String memberid = bean.getMemberid();
                        Intent go = new Intent(MemberClub.this, Sample.class);
                        go.putExtra("mobile", mobile);
                        go.putExtra("mmobile", mmobile);
                        go.putExtra("smmobile", smmobile);
                        go.putExtra("memberid", memberid);
                        startActivity(go);
                    } else {
                        Toast.makeText(MemberClub.this, "Please  connent your internet ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        // Count request. A reply with a "count" array goes to parseJsonFeed, which decides which
        // list to show. Errors and unparsable replies are dropped without a message, and then
        // parseJsonFeed never runs for this screen instance.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, umemberscount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that is exactly the empty items object is treated as no data, so
                        // neither nomember nor the list changes.
                        if (response.trim().equals("{\"items\":[]}")) {
                            // Do nothing
                        } else {
                            try {
                                JSONObject json0 = new JSONObject(response);
                                JSONArray jaary = json0.getJSONArray("count");
                                parseJsonFeed(jaary);
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                //Adding All values to Params.
                params.put("club_id", club_id);

                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Picks a loading path from the server count and the local state. Path one is a first run: no
     * "savesql" yet, so a full download and insert follows. Path two: the counts differ, so a live
     * server list is shown while the table is refreshed. Path three: the counts match, so the
     * local rows are shown and refreshed in the background.
     */
    private void parseJsonFeed(JSONArray feedArray) {
        try {

            // Each entry overwrites nomember and the stored "nomember" preference, so with several
            // entries the last one wins.
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);
                nomember = feedObj.getString("count");
                sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor = sp.edit();
                editor.putString("nomember", nomember);
                editor.apply();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // nomember is parsed outside the JSON try block. If the array was empty it keeps its
        // earlier value, and a null or non-numeric value makes Integer.parseInt throw here.
        currentMemberIndex = 0;
        totalMemberCount = Integer.parseInt(nomember);
        dbcarthelper = new Database_cart_hepler(this);
        db = dbcarthelper.getWritableDatabase();
        // Only the number of rows is used. For example, 40 local rows give cant = 40, which is
        // compared below with nomember.
        Cursor cursor = db.rawQuery("select anivrsary,hname, wname, hmobile, wmobile, hdob, wdob,firmname, website,memberid from member_list " , null);
        cant = cursor.getCount();
        cursor.close();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        handler = new DBHandler(this);
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        this.ni = manager.getActiveNetworkInfo();
        // With no active network none of the three paths runs, and the list keeps whatever the
        // offline path showed in onCreate.
        if (ni != null) {
            final MemberClub.download_image download_image = new MemberClub.download_image();
            feedItems = new ArrayList<FeedItem>();
            // "savesql" is absent until download_image has run once, so this branch is the
            // first-run download.
            if (sp.getString("savesql", null) == null) {
                // The loop body runs a single time, with i equal to 0, so it behaves like a plain
                // block.
                for (int i = 0; i < 1; i++) {
                    if (i == 0) {
                        listAdapter = new MemberAdapter(this, feedItems);
                        // listAdapter wraps the same feedItems list that download_image's reply
                        // appends to, and that reply calls notifyDataSetChanged, so members appear
                        // as the reply is parsed.
                        download_image.execute();

                        listView.setAdapter(listAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long l) {
                                FeedItem bean = (FeedItem) parent.getItemAtPosition(position);
                                mobile = bean.getMemberMobile();
                                smmobile = bean.getSpouseMobile();
                                String memberid = bean.getMemberid();
                                Intent go = new Intent(MemberClub.this, Sample.class);
                                go.putExtra("mobile", mobile);
                                go.putExtra("mmobile", mmobile);
                                go.putExtra("smmobile", smmobile);
                                go.putExtra("memberid", memberid);
                                startActivity(go);
                            }
                        });
                    }
                }

            } else if ((sp.getString("savesql", null) != null) && (!String.valueOf(cant).equals(nomember))) {
                final MemberClub.seconddownload_image secondDownload = new MemberClub.seconddownload_image();
                tempFeedItems = new ArrayList<TempFeedItem>();
                tempadapter = new TempFeedAdapter(this, tempFeedItems);
                listView.setAdapter(tempadapter);
                showdata();
                // A task created just above is always PENDING, so this check always lets execute
                // run.
                AsyncTask.Status status = secondDownload.getStatus();
                if ((status == AsyncTask.Status.FINISHED) || (status == AsyncTask.Status.PENDING)) {
                    secondDownload.execute();
                }

                // The list holds TempFeedItem objects on this path, so the click handler casts to
                // that type rather than FeedItem.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long l) {
                        TempFeedItem bean = (TempFeedItem) parent.getItemAtPosition(position);
                        mobile = bean.getMemberMobile();
                        smmobile = bean.getSpouseMobile();
                        String memberid = bean.getMemberid();

                        Intent go = new Intent(MemberClub.this, Sample.class);
                        go.putExtra("mobile", mobile);
                        go.putExtra("mmobile", mmobile);
                        go.putExtra("smmobile", smmobile);
                        go.putExtra("memberid", memberid);

                        startActivity(go);
                    }
                });
            } else if ((sp.getString("savesql", null) != null) && String.valueOf(cant).equals(nomember)) {
                final MemberClub.seconddownload_image secondDownload = new MemberClub.seconddownload_image();
                feedItems = new ArrayList<FeedItem>();

                // getlocaldata appends to the new feedItems list, and the adapter created next
                // wraps that same list, so the rows are already there when it is attached.
                getlocaldata();
                listAdapter = new MemberAdapter(this, feedItems);
                secondDownload.execute();

                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long l) {
                        FeedItem bean = (FeedItem) parent.getItemAtPosition(position);
                        mobile = bean.getMemberMobile();
                        smmobile = bean.getSpouseMobile();
                        String memberid = bean.getMemberid();
                        Intent go = new Intent(MemberClub.this, Sample.class);
                        go.putExtra("mobile", mobile);
                        go.putExtra("mmobile", mmobile);
                        go.putExtra("smmobile", smmobile);
                        go.putExtra("memberid", memberid);
                        startActivity(go);
                    }
                });
            }
        }
    }

    /**
     * Background refresh used by paths two and three. It resets the row flags, then queues one
     * members request whose reply starts one secondLoadImage per member.
     */
    public class seconddownload_image extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Sets the shared DECIDER value to 1; getlocaldata sets it to 2.
            APP_CONSTANTS.DECIDER = 1;
            dbcarthelper = new Database_cart_hepler(MemberClub.this);
            // The flag reset opens a marking pass: each secondLoadImage flags its member's row
            // once the row is found, and after the last task delete_unflagged runs.
            dbcarthelper.setflagtozero();
        }

        @Override
        protected String doInBackground(String... strings) {
            // doInBackground only queues the Volley request and returns null. Volley delivers the
            // reply on the main thread, so onPostExecute usually runs before the members arrive.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, umemberandroid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json0 = new JSONObject(response);
                                jaary = json0.getJSONArray("members");
                                for (int i = 0; i < jaary.length(); i++) {
                                    JSONObject feedObj = (JSONObject) jaary.get(i);
                                    FeedItem item = new FeedItem();
                                    item.setMemberid(feedObj.getString("memberid"));
                                    item.setMemberName(feedObj.getString("member name"));
                                    item.setMemberMobile(feedObj.getString("mobile"));
                                    item.setMemberDob(feedObj.getString("dob"));
                                    item.setMemberImage(feedObj.getString("member image"));
                                    item.setAnniversary(feedObj.getString("asary"));
                                    item.setSpouseName(feedObj.getString("Spouse Name"));
                                    item.setSpouseMobile(feedObj.getString("Spouse Mobile"));
                                    item.setSpouseImage(feedObj.getString("Spouse image"));
                                    item.setFirmName(feedObj.getString("Firm name"));
                                    item.setFirmImage(feedObj.getString("firm image"));
                                    item.setSpouseDob(feedObj.getString("Spouse dob"));
                                    item.setImageid(feedObj.getString("imageid"));
                                    item.setWebsite(feedObj.getString("website"));
                                    item.setPostmem(feedObj.getString("post"));
                                    item.setOrdermem(feedObj.getString("order"));
                                    item.setCommitteemem(feedObj.getString("committee"));

                                    MainData =    //put all data into MainData String.
                                            feedObj.getString("memberid") + "#" +
                                                    feedObj.getString("member name") + "#" +
                                                    feedObj.getString("mobile") + "#" +
                                                    feedObj.getString("dob") + "#" +
                                                    feedObj.getString("member image") + "#" +
                                                    feedObj.getString("asary") + "#" +
                                                    feedObj.getString("Spouse Name") + "#" +
                                                    feedObj.getString("Spouse Mobile") + "#" +
                                                    feedObj.getString("Spouse image") + "#" +
                                                    feedObj.getString("Firm name") + "#" +
                                                    feedObj.getString("firm image") + "#" +
                                                    feedObj.getString("Spouse dob") + "#" +
                                                    "abc" + "#" +
                                                    "abc";
                                    // The packed string holds 17 fields joined by "#" in the order
                                    // memberid through committee, indexed 0 to 16 by
                                    // secondLoadImage. A "#" inside any value shifts every later
                                    // field. String.split also drops trailing empty strings, so an
                                    // empty committee shortens the array and reading index 16
                                    // throws.
                                    new secondLoadImage().execute(feedObj.getString("member image"), feedObj.getString("Spouse image"),
                                            feedObj.getString("memberid") + "#" +
                                                    feedObj.getString("member name") + "#" +
                                                    feedObj.getString("mobile") + "#" +
                                                    feedObj.getString("dob") + "#" +
                                                    feedObj.getString("member image") + "#" +
                                                    feedObj.getString("asary") + "#" +
                                                    feedObj.getString("Spouse Name") + "#" +
                                                    feedObj.getString("Spouse Mobile") + "#" +
                                                    feedObj.getString("Spouse image") + "#" +
                                                    feedObj.getString("Firm name") + "#" +
                                                    feedObj.getString("firm image") + "#" +
                                                    feedObj.getString("Spouse dob") + "#" +
                                                    feedObj.getString("website") + "#" +
                                                    feedObj.getString("imageid") + "#" +
                                                    feedObj.getString("post") + "#" +
                                                    feedObj.getString("order") + "#" +
                                                    feedObj.getString("committee")
                                    );
                                }
                            } catch (Exception e) {
                                // A parse failure stops the loop at that member. Tasks already
                                // started for earlier members keep running, and later members get
                                // no task on this pass.
                                pDialog.dismiss();
                            }
                            pDialog.dismiss();

                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    //Creating Map String Params.
                    Map<String, String> params = new HashMap<String, String>();

                    //Adding All values to Params.
                    params.put("club_id", club_id);
                    // The server count is sent as "upper" with "lower" as 0, the same pair that
                    // download_image and showdata send.
                    params.put("upper", nomember);
                    params.put("lower", String.valueOf(0));

                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(stringRequest);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Per-member refresh. Downloads and compares the images, inserts or updates the row, and
     * counts finished tasks so delete_unflagged runs once all have reported.
     */
    private class secondLoadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * Per-task data: arymaindata is the split packed string, and the byte arrays hold the
         * re-encoded remote and local images used for the size checks.
         */
        String arymaindata[];
        byte[] img;
        byte[] localwifeimg;
        byte[] localhusbandimg;
        byte[] wifeimg;
        byte[] husbandimg;
        String temp;
        String dbnewmemid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // item is the activity's shared field, not a task field, so each secondLoadImage
            // replaces it when it starts.
            item = new FeedItem();

        }

        @Override
        protected Bitmap doInBackground(String... args) {

            try {
                // args[1] is the Spouse image URL and args[0] is the member image URL, so "wife"
                // names the spouse copy and "husband" names the member copy. The fetch runs on the
                // task's worker thread.
                // A missing or failed image counts as length 0, and the member is still stored.
                try {
                    // AsyncTask.execute uses a serial executor, so the doInBackground bodies of
                    // these tasks run one after another. That keeps the shared bitmap and length
                    // fields from being written by two tasks at once.
                    wifebitmap = BitmapFactory.decodeStream((InputStream) new URL(args[1]).getContent());
                    wifeimg = Bitmap_convertor.getBytes(wifebitmap);
                    lengthbmp = wifeimg.length;
                } catch (Exception e) {
                    lengthbmp = 0;
                }
                try {
                    husbandbitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
                    husbandimg = Bitmap_convertor.getBytes(husbandbitmap);
                    husbandlengthbmp = husbandimg.length;
                } catch (Exception e) {
                    husbandlengthbmp = 0;
                }

                // Fields are read by fixed index from the 17-part string that seconddownload_image
                // builds. Fewer parts throw here, and the outer catch then skips this member
                // entirely.
                arymaindata = args[2].split("#");


                item.setMemberid(arymaindata[0]);
                item.setMemberName(arymaindata[1]);
                item.setMemberMobile(arymaindata[2]);
                item.setMemberDob(arymaindata[3]);
                item.setMemberImage(arymaindata[4]);
                item.setAnniversary(arymaindata[5]);
                item.setSpouseName(arymaindata[6]);
                item.setSpouseMobile(arymaindata[7]);
                item.setSpouseImage(arymaindata[8]);
                item.setFirmName(arymaindata[9]);
                item.setFirmImage(arymaindata[10]);
                item.setSpouseDob(arymaindata[11]);
                item.setWebsite(arymaindata[12]);
                item.setImageid(arymaindata[13]);
                item.setPostmem(arymaindata[14]);
                item.setOrdermem(arymaindata[15]);
                item.setCommitteemem(arymaindata[16]);

                // These first downloads use is_download_image_or_not as left by earlier calls.
                // With 0, files that already exist are kept, so only missing images are fetched.
                downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                downloadImagesToSdCard(arymaindata[10], "b" + arymaindata[0]);

                // Looks up this member's existing row. The result decides between insert and the
                // comparison checks below.
                Cursor cursor = db.rawQuery("select distinct memberid,imageid,wbitmap,imagepath from member_list where memberid =?", new String[]{arymaindata[0]});

                // No row yet: the member is inserted. The repeated downloads return at once when
                // the files already exist and the flag is 0, so they only fill gaps left by the
                // calls above.
                if (cursor.getCount() == 0) {
                    downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                    downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                    downloadImagesToSdCard(arymaindata[10], "b" + arymaindata[0]);
                    // Arguments follow insert_member's order, not the packed order. The three
                    // paths match the names downloadImagesToSdCard writes: memberid, "s" +
                    // memberid and "b" + memberid, each with ".png".
                    dbcarthelper.insert_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png",
                            root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // each check below refreshes the stored images and row on its own
                            try {
                                dbnewmemid = cursor.getString(cursor.getColumnIndex("memberid"));
                                temp = cursor.getString(cursor.getColumnIndex("imageid"));
                                Log.d("checkimageid", arymaindata[13] + "dbid" + temp);
                                // imageid is compared as an integer. For example, a server value
                                // of "7" against a stored "5" forces the firm image to be fetched
                                // again. A non-numeric value throws, and the inner catch skips the
                                // rest of the checks for this row.
                                if (Integer.parseInt(arymaindata[13]) > Integer.parseInt(temp)) {

                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[10], "b" + arymaindata[0]);
                                }
                                // The local files are decoded and re-encoded through the same
                                // Bitmap_convertor as the remote images, so that equal images give
                                // equal lengths.
                                BitmapFactory.Options bfo = new BitmapFactory.Options();
                                bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                bitmapwife = BitmapFactory.decodeFile(root + "/Lionsmembers/s" + arymaindata[0] + ".png", bfo);
                                localwifeimg = Bitmap_convertor.getBytes(bitmapwife);
                                locallenghtbmp = localwifeimg.length;
                                bitmaphusband = BitmapFactory.decodeFile(root + "/Lionsmembers/" + arymaindata[0] + ".png", bfo);
                                localhusbandimg = Bitmap_convertor.getBytes(bitmaphusband);
                                localhusbandlenghtbmp = localhusbandimg.length;

                                // A higher server imageid replaces all three image files and
                                // rewrites the row with the server's fields and the three fixed
                                // paths.
                                if (Integer.parseInt(arymaindata[13]) > Integer.parseInt(temp)) {

                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[10], "b" + arymaindata[0]);
                                    dbcarthelper.update_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png", root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                                }
                                // Any difference in spouse image length, in either direction,
                                // fetches that image again and rewrites the row. For example, a
                                // local 1200 bytes against a remote 1500 matches here, and 1500
                                // against 1200 matches the next check. A failed remote fetch sets
                                // the remote length to 0, so any local file is larger.
                                if (locallenghtbmp < lengthbmp) {

                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                                    dbcarthelper.update_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png", root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                                }
                                if (locallenghtbmp > lengthbmp) {
                                    Log.d("biggercomparision", locallenghtbmp + "<and >" + lengthbmp);
                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                                    dbcarthelper.update_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png", root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                                }
                                // The same pair of checks applies to the member image, using the
                                // member copy's lengths. Setting the flag to 1 first makes the
                                // download replace the existing file.
                                if (localhusbandlenghtbmp < husbandlengthbmp) {
                                    Log.d("lesscomparision", localhusbandlenghtbmp + "<and >" + husbandlengthbmp + arymaindata[8]);
                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                                    dbcarthelper.update_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png", root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                                }
                                if (localhusbandlenghtbmp > husbandlengthbmp) {
                                    Log.d("biggercomparision", localhusbandlenghtbmp + "<and >" + husbandlengthbmp);
                                    is_download_image_or_not = 1;
                                    downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                                    dbcarthelper.update_member(arymaindata[4], arymaindata[8], arymaindata[10], arymaindata[5], arymaindata[1], arymaindata[6], arymaindata[2], arymaindata[7], arymaindata[3], arymaindata[11], arymaindata[9], arymaindata[12], arymaindata[0], arymaindata[13], root + "/Lionsmembers/" + arymaindata[0] + ".png", root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", arymaindata[14], arymaindata[15], arymaindata[16]);
                                }
                            } catch (Exception e) {
                            }

                        }
                        while (cursor.moveToNext());

                    }
                    cursor.close();
                }
            } catch (NetworkOnMainThreadException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
            // bitmap is the activity field, and onPostExecute does not read the value returned
            // here.
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap image) {
            try{
            // The NullPointerException catch covers the case where listAdapter was never created,
            // as on path two when the screen started online.
            listAdapter.notifyDataSetChanged();}catch (NullPointerException e){}
            try{
            dbcarthelper = new Database_cart_hepler(MemberClub.this);
            db = dbcarthelper.getWritableDatabase();
            // If splitting failed in doInBackground, arymaindata is null and this line throws. The
            // task is then not counted in localcounter, and delete_unflagged does not run on this
            // pass.
            Cursor cursor = db.rawQuery("select distinct memberid,imageid from member_list where memberid =?", new String[]{arymaindata[0]});
            // Only a single matching row is flagged. No row, or two rows with the same memberid,
            // leaves the flag unset.
            if (cursor.getCount() == 1) {
                dbcarthelper.setflagtoone(arymaindata[0]);

            }
            cursor.close();
            // Counted after the flag step, so a task that throws before this step does not add to
            // the total.
            localcounter++;
            // delete_unflagged runs once, when the number of finished tasks equals the server count.
            // With nomember "42" it runs after the 42nd task. setflagtozero in
            // seconddownload_image runs before any of these tasks start.
            if (localcounter == Integer.parseInt(nomember)) {
                dbcarthelper.delete_unflagged();
            }
        }catch (Exception e){

        }

        }

    }

    /**
     * Fills feedItems from every row of member_list, ordered by hname. A row whose read throws is
     * skipped, and the rest are still added.
     */
    public void getlocaldata() {
        try {
            // DECIDER is set to 2 here, against 1 in the two download tasks.
            APP_CONSTANTS.DECIDER = 2;
            dbcarthelper = new Database_cart_hepler(MemberClub.this);
            db = dbcarthelper.getWritableDatabase();
            // The image paths selected here are the fixed paths stored by insert_member and
            // update_member, so the adapter can load images from local files without a network.
            Cursor cursor = db.rawQuery("select distinct anivrsary,hname, wname, hmobile, wmobile, hdob, wdob,firmname, website,memberid,imageid,imagepath,spouseimagepath,businessimagepath from member_list order by hname ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            FeedItem item = new FeedItem();
                            item.setMemberImagePath(cursor.getString(cursor.getColumnIndex("imagepath")));
                            item.setWifepath(cursor.getString(cursor.getColumnIndex("spouseimagepath")));
                            item.setBusinesspath(cursor.getString(cursor.getColumnIndex("businessimagepath")));
                            item.setAnniversary(cursor.getString(cursor.getColumnIndex("anivrsary")));

                            item.setMemberName(cursor.getString(cursor.getColumnIndex("hname")));
                            item.setSpouseName(cursor.getString(cursor.getColumnIndex("wname")));
                            item.setMemberMobile(cursor.getString(cursor.getColumnIndex("hmobile")));
                            item.setSpouseMobile(cursor.getString(cursor.getColumnIndex("wmobile")));
                            item.setMemberDob(cursor.getString(cursor.getColumnIndex("hdob")));
                            item.setSpouseDob(cursor.getString(cursor.getColumnIndex("wdob")));
                            item.setFirmName(cursor.getString(cursor.getColumnIndex("firmname")));
                            item.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
                            item.setMemberid(cursor.getString(cursor.getColumnIndex("memberid")));
                            item.setImageid(cursor.getString(cursor.getColumnIndex("imageid")));

                            feedItems.add(item);
                        } catch (Exception e) {

                        }
                    }
                    while (cursor.moveToNext());
                    // Reached only when the cursor had at least one row. With an empty table, the
                    // adapter is not notified and the dialog is not dismissed here.
                    listAdapter.notifyDataSetChanged();
                    pDialog.dismiss();
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

    }

    /**
     * First link in the filter chain. Each parse method queues the next request at its end, so a
     * failed request, whose error listener only logs, stops every spinner after it from loading.
     */
    private void addDrawerItems() {
        JsonObjectRequest segmentReq = new JsonObjectRequest(Request.Method.GET,
                apiUrl.filtersegment, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                if (response != null) {
                    parseSegmentFeed(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        AppController.getInstance().addToRequestQueue(segmentReq);
    }

    /**
     * "All" is put at index 0 before the server values, so the first option always means no
     * segment filter.
     */
    private void parseSegmentFeed(JSONObject response1) {

        problems = new ArrayList<>();
        problemlist = new ArrayList<>();
        problemlist.add(0, "All");
        try {
            JSONArray feedArray1 = response1.getJSONArray("segment");

            for (int i = 0; i < feedArray1.length(); i++) {
                JSONObject feedObj1 = (JSONObject) feedArray1.get(i);


                Problem problem = new Problem();
                // getString throws when the key is missing, which ends the loop through the
                // JSONException catch. The entries read before it stay in the list, and the next
                // request is still queued.
                problem.setproblem(feedObj1.getString("segment"));

                problems.add(problem);


                problemlist.add(feedObj1.optString("segment"));
                // The adapter and listener are set again on every pass, and the last pass leaves
                // an adapter over the full list. An empty array leaves the spinner with no adapter
                // and a null selection.
                ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, problemlist);
                segment.setAdapter(dataAdapter1);


                segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        Toast.makeText(MemberClub.this, "please", Toast.LENGTH_LONG).show();
                    }


                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued after the segment parse whether or not it failed, so occupation options still
        // load when the segment reply was malformed.
        JsonObjectRequest occupationReq = new JsonObjectRequest(Request.Method.GET,
                ufilteroccupation, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                if (response != null) {
                    parseOccupationFeed(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        AppController.getInstance().addToRequestQueue(occupationReq);

    }

    /**
     * Same pattern as parseSegmentFeed: "All" first, then the "occupation" values, and the school
     * request is queued at the end.
     */
    private void parseOccupationFeed(JSONObject response1) {

        occupations = new ArrayList<>();
        occupationlist = new ArrayList<>();
        occupationlist.add(0, "All");
        try {
            JSONArray feedArray2 = response1.getJSONArray("occupation");

            for (int i = 0; i < feedArray2.length(); i++) {
                JSONObject feedObj1 = (JSONObject) feedArray2.get(i);

                Occupation occupation1 = new Occupation();
                occupation1.setoccupation(feedObj1.getString("occupation"));

                occupations.add(occupation1);

                occupationlist.add(feedObj1.optString("occupation"));
                ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, occupationlist);
                occupation.setAdapter(dataAdapter);

                occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        Toast.makeText(MemberClub.this, "please", Toast.LENGTH_LONG).show();
                    }

                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued after the occupation parse whatever its outcome; only a failed occupation request
        // itself stops the chain.
        JsonObjectRequest schoolReq = new JsonObjectRequest(Request.Method.GET,
                ufilterschool, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                if (response != null) {
                    parseSchoolFeed(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        AppController.getInstance().addToRequestQueue(schoolReq);
    }

    /**
     * Reads the "schoolname" key from each "school" entry and then queues the club-specific group
     * name request.
     */
    private void parseSchoolFeed(JSONObject response1) {

        schools = new ArrayList<>();
        schoollist = new ArrayList<>();
        schoollist.add(0, "All");
        try {
            JSONArray feedArray3 = response1.getJSONArray("school");

            for (int i = 0; i < feedArray3.length(); i++) {
                JSONObject feedObj1 = (JSONObject) feedArray3.get(i);

                School school1 = new School();
                school1.setschool(feedObj1.getString("schoolname"));

                schools.add(school1);

                schoollist.add(feedObj1.optString("schoolname"));
                ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, schoollist);
                school.setAdapter(dataAdapter);
                school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        Toast.makeText(MemberClub.this, "please", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other option requests, this one is a POST carrying club_id, so the group
        // names are limited to this club.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ufiltergroupname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty "items" reply has no "groupname" array, so it is parsed as an
                        // empty list and the class request that follows parseGroupNameFeed is still queued.
                        if (response.trim().equals("{\"items\":[]}")) {
                            try {
                                JSONArray jaary = new JSONArray();
                                parseGroupNameFeed(jaary);
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                JSONObject json0 = new JSONObject(response);
                                JSONArray jaary = json0.getJSONArray("groupname");
                                parseGroupNameFeed(jaary);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();
                //Adding All values to Params.
                params.put("club_id", club_id);
                return params;
            }
        };


        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Builds the group name options with "All" first. The class request at the end is the last
     * link of the chain.
     */
    private void parseGroupNameFeed(JSONArray jaary) {

        groupnames = new ArrayList<>();
        groupnamelist = new ArrayList<>();
        groupnamelist.add(0, "All");
        try {
            for (int i = 0; i < jaary.length(); i++) {
                JSONObject feedObj1 = (JSONObject) jaary.get(i);

                GroupName groupname1 = new GroupName();
                groupname1.setgroupname(feedObj1.getString("groupname"));

                groupnames.add(groupname1);

                groupnamelist.add(feedObj1.optString("groupname"));
                ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, groupnamelist);
                groupname.setAdapter(dataAdapter1);
                groupname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                        Toast.makeText(MemberClub.this, "please", Toast.LENGTH_LONG).show();
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued even when the group name array was empty, so class options still load.
        JsonObjectRequest classReq = new JsonObjectRequest(Request.Method.GET,
                ufilterclass, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                if (response != null) {
                    parseClassFeed(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        AppController.getInstance().addToRequestQueue(classReq);
    }

    /**
     * Last link of the chain: it fills the class spinner and queues nothing further.
     */
    private void parseClassFeed(JSONObject response1) {

        classes = new ArrayList<>();
        classlist = new ArrayList<>();
        classlist.add(0, "All");
        try {
            JSONArray feedArray4 = response1.getJSONArray("class");

            for (int i = 0; i < feedArray4.length(); i++) {
                JSONObject feedObj1 = (JSONObject) feedArray4.get(i);

                Class class1 = new Class();
                class1.setclasss(feedObj1.getString("classname"));

                classes.add(class1);

                classlist.add(feedObj1.optString("classname"));
                ArrayAdapter dataAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, classlist);
                classs.setAdapter(dataAdapter2);
                classs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        Toast.makeText(MemberClub.this, "please", Toast.LENGTH_LONG).show();
                    }

                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toggle switches the action bar title to "Filter Member" while the drawer is open, and
     * back to the activity title once it closes.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle("Filter Member");
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // setDrawerListener replaces any listener set earlier, so this toggle receives the
        // drawer's events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Reads every filter control into fields, because the request's getParams reads those fields
     * when Volley builds the body, after this method has returned.
     */
    private void addFilterItems() {
        radioGenderButton = (RadioButton) findViewById(radioGenderGroup.getCheckedRadioButtonId());
        // getCheckedRadioButtonId returns -1 when nothing is checked, which becomes an empty
        // gender value.
        if (radioGenderGroup.getCheckedRadioButtonId() == -1) {
            radiovalue = "";
        } else {
            if (radioGenderButton.getText().toString().equals("None")) {
                radiovalue = "";
            } else {
                radiovalue = radioGenderButton.getText().toString();
            }
        }
        radioCommitteButton = (RadioButton) findViewById(radiocommitteGroup.getCheckedRadioButtonId());
        if (radiocommitteGroup.getCheckedRadioButtonId() == -1) {
            committevalue = "";
        } else {
            // A checked button whose text equals "Woriking Committe" sends flag "1", any other
            // checked button sends "2", and no selection sends an empty flag.
            if (radioCommitteButton.getText().toString().equals("Woriking Committe")) {
                committevalue = "1";
            } else {
                committevalue = "2";
            }
        }
        // Year and age fields are sent exactly as typed, including empty strings; nothing here
        // checks that they are numbers or in order.
        year1 = joinyear1.getText().toString();
        year2 = joinyear2.getText().toString();
        mage1 = memage1.getText().toString();
        mage2 = memage2.getText().toString();
        kage1 = kidage1.getText().toString();
        kage2 = kidage2.getText().toString();

        // getSelectedItem returns null when the spinner has no adapter yet, for example if its
        // load request failed. That spinner then filters on nothing, as "All" does.
        ssegment = segment.getSelectedItem() == null ? "" : segment.getSelectedItem().toString();
        if (ssegment.equals("All")) {
            ssegment = "";
        }
        // The blood spinner is given an adapter in onCreate, so its selection is read without a
        // null check.
        sbgroup = blood.getSelectedItem().toString();
        if (sbgroup.equals("All")) {
            sbgroup = "";
        }
        soccupation = occupation.getSelectedItem() == null ? "" : occupation.getSelectedItem().toString();
        if (soccupation.equals("All")) {
            soccupation = "";
        }
        vclass = classs.getSelectedItem() == null ? "" : classs.getSelectedItem().toString();
        if (vclass.equals("All")) {
            vclass = "";
        }
        sschool = school.getSelectedItem() == null ? "" : school.getSelectedItem().toString();
        if (sschool.equals("All")) {
            sschool = "";
        }
        sgroupname = groupname.getSelectedItem() == null ? "" : groupname.getSelectedItem().toString();
        if (sgroupname.equals("All")) {
            sgroupname = "";
        }
        // A reply carrying a "filter" array replaces the list. An empty items reply or a parse
        // failure leaves the current list as it is.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ufilter,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.trim().equals("{\"items\":[]}")) {
                        } else {
                            try {
                                JSONObject json0 = new JSONObject(response);
                                JSONArray jaary = json0.getJSONArray("filter");
                                filterJsonFeed(jaary);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                //Adding All values to Params.
                params.put("joiningyear1", year1);
                params.put("joiningyear2", year2);
                params.put("memage1", mage1);
                params.put("memage2", mage2);
                params.put("segment", ssegment);
                params.put("bloodgroup", sbgroup);
                params.put("occupation", soccupation);
                params.put("school", sschool);
                params.put("class", vclass);
                params.put("kidage1", kage1);
                params.put("kidage2", kage2);
                params.put("gender", radiovalue);
                params.put("club_id", club_id);
                params.put("groupname", sgroupname);
                // All fifteen parameters are always sent, with empty strings standing for no
                // filter.
                params.put("flag", committevalue);

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds a fresh list and adapter for the filter results and puts them on the list view. The
     * search box keeps filtering listAdapter and tempadapter, not this adapter.
     */
    private void filterJsonFeed(JSONArray feedArray) {
        final ListView lview = (ListView) findViewById(R.id.listcat);
        final ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
        MemberAdapter adapter = new MemberAdapter(MemberClub.this, feedItems);
        try {
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = (JSONObject) feedArray.get(i);
                FeedItem item = new FeedItem();
                item.setMemberid(feedObj.getString("memberid"));
                item.setMemberName(feedObj.getString("member name"));
                item.setMemberMobile(feedObj.getString("mobile"));
                item.setMemberDob(feedObj.getString("dob"));
                item.setMemberImage(feedObj.getString("member image"));
                item.setAnniversary(feedObj.getString("asary"));
                item.setSpouseName(feedObj.getString("Spouse Name"));
                item.setSpouseMobile(feedObj.getString("Spouse Mobile"));
                item.setSpouseImage(feedObj.getString("Spouse image"));
                item.setFirmName(feedObj.getString("Firm name"));
                item.setFirmImage(feedObj.getString("firm image"));
                item.setSpouseDob(feedObj.getString("Spouse dob"));
                item.setWebsite(feedObj.getString("website"));

                feedItems.add(item);
                // The same listener is set again for each item, so the one left in place reads the
                // local results list by tapped position.
                lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FeedItem bean = feedItems.get(position);
                        mobile = bean.getMemberMobile();
                        smmobile = bean.getSpouseMobile();
                        String memberid = bean.getMemberid();
                        Intent go = new Intent(MemberClub.this, Sample.class);
                        go.putExtra("mobile", mobile);
                        go.putExtra("mmobile", mmobile);
                        go.putExtra("smmobile", smmobile);
                        go.putExtra("memberid", memberid);
                        startActivity(go);
                    }
                });
            }
            // The adapter is notified and then attached after the list is complete. A
            // JSONException skips both, so the earlier list stays on screen.
            adapter.notifyDataSetChanged();
            lview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_club, menu);
        // Ties the search view to this activity's searchable setup and sends text changes to
        // onQueryTextChange.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings is consumed without an action. Otherwise the drawer toggle gets the first
        // chance at the item, and action_drawer opens the left drawer.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // Activate the navigation drawer toggle
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (id == R.id.action_drawer) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves a submitted query to the default handling, since filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // When "refresh" is "1", it is reset to "0" and the screen restarts with the same
            // mobile extra, so the whole loading sequence runs again on return.
            if ("1".equals(sp.getString("refresh", null))) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("refresh", "0");
                editor.apply();
                Intent go = new Intent(MemberClub.this, MemberClub.class);
                go.putExtra("mobile", mmobile);
                startActivity(go);
                finish();

            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Both adapters are filtered, and the catches skip whichever one was never created on the
     * current path.
     */
    public boolean onQueryTextChange(String newText) {
        try{
        listAdapter.getFilter().filter(newText); }catch (NullPointerException e){}
        try{
        tempadapter.getFilter().filter(newText);}catch(NullPointerException e){}
        return false;
    }

    /**
     * First-run download. The reply appends every member to the shown feedItems and starts one
     * LoadImage per member, which stores the images and inserts the row.
     */
    public class download_image extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            APP_CONSTANTS.DECIDER = 1;
            dbcarthelper = new Database_cart_hepler(MemberClub.this);

        }

        @Override
        protected String doInBackground(final String... strings) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, umemberandroid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject json0 = new JSONObject(response);
                                jaary = json0.getJSONArray("members");
                                for (int i = 0; i < jaary.length(); i++) {
                                    JSONObject feedObj = (JSONObject) jaary.get(i);
                                    FeedItem item = new FeedItem();
                                    item.setMemberid(feedObj.getString("memberid"));
                                    item.setMemberName(feedObj.getString("member name"));
                                    item.setMemberMobile(feedObj.getString("mobile"));
                                    item.setMemberDob(feedObj.getString("dob"));
                                    item.setMemberImage(feedObj.getString("member image"));
                                    item.setAnniversary(feedObj.getString("asary"));
                                    item.setSpouseName(feedObj.getString("Spouse Name"));
                                    item.setSpouseMobile(feedObj.getString("Spouse Mobile"));
                                    item.setSpouseImage(feedObj.getString("Spouse image"));
                                    item.setFirmName(feedObj.getString("Firm name"));
                                    item.setFirmImage(feedObj.getString("firm image"));
                                    item.setSpouseDob(feedObj.getString("Spouse dob"));
                                    item.setImageid(feedObj.getString("imageid"));
                                    item.setWebsite(feedObj.getString("website"));
                                    item.setPostmem(feedObj.getString("post"));
                                    item.setOrdermem(feedObj.getString("order"));
                                    item.setCommitteemem(feedObj.getString("committee"));

                                    Log.d("postdown", item.getPostmem());
                                    Log.d("committedown", item.getCommitteemem());
                                    Log.d("orderdown", item.getOrdermem());

                                    // feedItems is the list wrapped by listAdapter on path one, so
                                    // each member appears once notifyDataSetChanged runs after the
                                    // loop.
                                    feedItems.add(item);
                                    uniqueItemIdCount = feedItems.size();

                                    MainData =    //put all data into MainData String.
                                            feedObj.getString("memberid") + "#" +
                                                    feedObj.getString("member name") + "#" +
                                                    feedObj.getString("mobile") + "#" +
                                                    feedObj.getString("dob") + "#" +
                                                    feedObj.getString("member image") + "#" +
                                                    feedObj.getString("asary") + "#" +
                                                    feedObj.getString("Spouse Name") + "#" +
                                                    feedObj.getString("Spouse Mobile") + "#" +
                                                    feedObj.getString("Spouse image") + "#" +
                                                    feedObj.getString("Firm name") + "#" +
                                                    feedObj.getString("firm image") + "#" +
                                                    feedObj.getString("Spouse dob") + "#" +
                                                    feedObj.getString("website") + "#" +
                                                    "abc";

                                    // Same 17-field packed string as in seconddownload_image, so
                                    // LoadImage reads the same indexes 0 to 16.
                                    new LoadImage().execute(feedObj.getString("member image"), feedObj.getString("Spouse image"),
                                            feedObj.getString("memberid") + "#" +
                                                    feedObj.getString("member name") + "#" +
                                                    feedObj.getString("mobile") + "#" +
                                                    feedObj.getString("dob") + "#" +
                                                    feedObj.getString("member image") + "#" +
                                                    feedObj.getString("asary") + "#" +
                                                    feedObj.getString("Spouse Name") + "#" +
                                                    feedObj.getString("Spouse Mobile") + "#" +
                                                    feedObj.getString("Spouse image") + "#" +
                                                    feedObj.getString("Firm name") + "#" +
                                                    feedObj.getString("firm image") + "#" +
                                                    feedObj.getString("Spouse dob") + "#" +
                                                    feedObj.getString("website") + "#" +
                                                    feedObj.getString("imageid") + "#" +
                                                    feedObj.getString("post") + "#" +
                                                    feedObj.getString("order") + "#" +
                                                    feedObj.getString("committee")
                                    );
                                }
                            } catch (Exception e) {
                                pDialog.dismiss();

                            }
                            // Runs after the loop even when parsing stopped early, so the members
                            // added so far are shown.
                            listAdapter.notifyDataSetChanged();
                            pDialog.dismiss();
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("club_id", club_id);
                    params.put("upper", nomember);
                    params.put("lower", String.valueOf(0));

                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(stringRequest);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // "savesql" is written when doInBackground returns, which is right after the request
            // is queued, not when its reply arrives. The next parseJsonFeed then goes to path two
            // or three.
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putString("savesql", "1");
            editor1.apply();
        }
    }

    /**
     * First-run per-member task: doInBackground fetches the three images, and onPostExecute
     * inserts the row on the main thread.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        FeedItem item;
        byte[] img;
        byte[] wifeimg;
        String temp;
        String arymaindata[];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            item = new FeedItem();
            // Stops a touch outside from closing the shared progress dialog while members are
            // still being stored.
            pDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                // A packed string with fewer than 17 parts throws here, leaving arymaindata null
                // or short, and onPostExecute's catch then skips the insert.
                arymaindata = args[2].split("#");
                item.setMemberid(arymaindata[0]);
                item.setMemberName(arymaindata[1]);
                item.setMemberMobile(arymaindata[2]);
                item.setMemberDob(arymaindata[3]);
                item.setMemberImage(arymaindata[4]);
                item.setAnniversary(arymaindata[5]);
                item.setSpouseName(arymaindata[6]);
                item.setSpouseMobile(arymaindata[7]);
                item.setSpouseImage(arymaindata[8]);
                item.setFirmName(arymaindata[9]);
                item.setFirmImage(arymaindata[10]);
                item.setSpouseDob(arymaindata[11]);
                item.setWebsite(arymaindata[12]);
                item.setImageid(arymaindata[13]);
                item.setPostmem(arymaindata[14]);
                item.setOrdermem(arymaindata[15]);
                item.setCommitteemem(arymaindata[16]);
                // is_download_image_or_not is normally 0 on a first run, so files that already
                // exist under the same names are kept rather than fetched again.
                downloadImagesToSdCard(arymaindata[4], arymaindata[0]);
                downloadImagesToSdCard(arymaindata[8], "s" + arymaindata[0]);
                downloadImagesToSdCard(arymaindata[10], "b" + arymaindata[0]);
                Log.d("postload", item.getPostmem());
                Log.d("committeload", item.getCommitteemem());
                Log.d("orderload", item.getOrdermem());
            } catch (NetworkOnMainThreadException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            try {
                // item is this task's own, and every field is set again from its arymaindata
                // right before the insert.
                item.setMemberid(arymaindata[0]);
                item.setMemberName(arymaindata[1]);
                item.setMemberMobile(arymaindata[2]);
                item.setMemberDob(arymaindata[3]);
                item.setMemberImage(arymaindata[4]);
                item.setAnniversary(arymaindata[5]);
                item.setSpouseName(arymaindata[6]);
                item.setSpouseMobile(arymaindata[7]);
                item.setSpouseImage(arymaindata[8]);
                item.setFirmName(arymaindata[9]);
                item.setFirmImage(arymaindata[10]);
                item.setSpouseDob(arymaindata[11]);
                item.setWebsite(arymaindata[12]);
                item.setImageid(arymaindata[13]);
                item.setPostmem(arymaindata[14]);
                item.setOrdermem(arymaindata[15]);
                item.setCommitteemem(arymaindata[16]);

                // Paths are built from memberid with the same prefixes that downloadImagesToSdCard
                // uses, so the row points at the files written above even when a download failed.
                dbcarthelper.insert_member(item.getMemberImage(), item.getSpouseImage(), item.getFirmImage(), item.getAnniversary(), item.getMemberName(), item.getSpouseName(), item.getMemberMobile(), item.getSpouseMobile(), item.getMemberDob(), item.getSpouseDob(), item.getFirmName(), item.getWebsite(), item.getMemberid(), item.getImageid(), root + "/Lionsmembers/" + arymaindata[0] + ".png",
                        root + "/Lionsmembers/s" + arymaindata[0] + ".png", root + "/Lionsmembers/b" + arymaindata[0] + ".png", item.getPostmem(), item.getOrdermem(), item.getCommitteemem());
                Log.d("post1", item.getPostmem());
                Log.d("order1", item.getOrdermem());
                Log.d("committte1", item.getCommitteemem());
            } catch (Exception e) {

            }
            // Runs even when the insert failed, refreshing the list and closing the dialog after
            // every member task.
            listAdapter.notifyDataSetChanged();
            pDialog.dismiss();

        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * network array is null or nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Copies the URL's content in 2048-byte chunks to fileName + ".png" directly under the storage
     * root, not under the Lionsmembers folder. read returns -1 at end of stream, which ends the
     * loop.
     */
    public void downloadimage(String urlText, String fileName) {
        URL url = null;
        try {
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        InputStream input = null;
        try {
            input = url.openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            File root = Environment.getExternalStorageDirectory();
            OutputStream output = new FileOutputStream(new File(root, fileName + ".png"));
            try {
                byte[] buffer = new byte[2048];
                int size;
                while ((size = input.read(buffer, 0, buffer.length)) >= 0) {
                    output.write(buffer, 0, size);
                }
            } finally {
                output.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions while deleting are swallowed, so a partly cleared cache does not stop onCreate.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children first, then the directory itself. It stops and returns false
     * at the first child that cannot be deleted, and a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Writes the image at downloadUrl to root + "/Lionsmembers/" + title + ".png". For example,
     * title "s12" gives "s12.png". Callers use memberid, "s" + memberid and "b" + memberid for the
     * member, spouse and firm images.
     */
    private void downloadImagesToSdCard(String downloadUrl, String title) {
        try {
            URL url = new URL(downloadUrl);
            // pathimage holds the target of the most recent call, even one that returned early.
            pathimage = root + "/Lionsmembers/" + title + ".png";
            // mkdir creates only the last directory level, which is enough because root itself
            // already exists.
            File file = new File(root + "/Lionsmembers");
            if (!file.exists()) {
                file.mkdir();
            }
            String mFileName = title + ".png";
            File outputFile = new File(file, mFileName);
            // With the flag at 1, an existing file is deleted so that the download replaces it.
            // With 0, an existing file ends the call and no request is made.
            if (is_download_image_or_not == 1) {
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            } else {
                if (outputFile.exists()) {
                    return;
                }
            }
            URLConnection connection = url.openConnection();
            InputStream input = null;
            // The cast assumes an http or https URL. Any other scheme throws here, and the final
            // catch ends the call without writing a file.
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();
            // A non-200 reply writes no file, and the flag stays as it was.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = httpConnection.getInputStream();
            } else {
                httpConnection.disconnect();
                return;
            }

            // A read that fails removes the partial file, so a later call fetches it again.
            FileOutputStream output = new FileOutputStream(outputFile);
            byte data[] = new byte[1024];
            int count;
            try {
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                }
            } catch (IOException e) {
                outputFile.delete();
                throw e;
            } finally {
                output.close();
                input.close();
                httpConnection.disconnect();
            }
            // Reset only after a complete write, so a flag set by the caller also applies to the
            // next download when this one failed.
            is_download_image_or_not = 0;
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the full member list for the temporary display used on path two. Unlike the other
     * members requests, errors and parse failures are shown as toasts.
     */
    private void showdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, umemberandroid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.trim().equals("{\"items\":[]}")) {
                        } else {
                            try {
                                JSONObject json0 = new JSONObject(response);
                                JSONArray jaary = json0.getJSONArray("members");
                                tempjsonfeed(jaary);
                            } catch (Exception e) {
                                Toast.makeText(MemberClub.this, "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MemberClub.this, "Error is " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                //Adding All values to Params.
                params.put("club_id", club_id);
                params.put("upper", nomember);
                params.put("lower", String.valueOf(0));

                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(stringRequest);
        // 120-second socket timeout, 2 retries, and Volley's default backoff multiplier.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
    }

    /**
     * Appends each member to tempFeedItems, the list behind tempadapter. A JSONException stops at
     * the failing entry and skips the notify call, while the dialog is dismissed either way.
     */
    private void tempjsonfeed(JSONArray jaary) {
        try {
            for (int i = 0; i < jaary.length(); i++) {
                JSONObject feedObj = (JSONObject) jaary.get(i);
                TempFeedItem item = new TempFeedItem();
                item.setMemberid(feedObj.getString("memberid"));
                item.setMemberName(feedObj.getString("member name"));
                item.setMemberMobile(feedObj.getString("mobile"));
                item.setMemberDob(feedObj.getString("dob"));
                item.setMemberImage(feedObj.getString("member image"));
                item.setAnniversary(feedObj.getString("asary"));
                item.setSpouseName(feedObj.getString("Spouse Name"));
                item.setSpouseMobile(feedObj.getString("Spouse Mobile"));
                item.setSpouseImage(feedObj.getString("Spouse image"));
                item.setFirmName(feedObj.getString("Firm name"));
                item.setFirmImage(feedObj.getString("firm image"));
                item.setSpouseDob(feedObj.getString("Spouse dob"));
                item.setImageid(feedObj.getString("imageid"));
                item.setWebsite(feedObj.getString("website"));
                tempFeedItems.add(item);
            }
            tempadapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
        pDialog.dismiss();
    }

}
