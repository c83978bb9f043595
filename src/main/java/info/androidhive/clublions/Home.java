/*
 * Runs the home screen shown after login: six tiles and a thirteen-entry navigation drawer open
 * the club's other screens, a rate-us prompt appears until the user rates or declines, and the
 * back key asks before leaving. On creation it sends Volley requests whose answers, delivered on
 * the main thread, fill shared state: the server date into cur_date, the member id into the
 * "idmem" preference (which then starts the admin-type lookup), and the club ad fields, loaded
 * into a hidden image. Access checks for members, voting, birthdays and anniversaries read
 * "allowno" and "idmem" from the default shared preferences, so their outcome depends on whether
 * those lookups have finished. The ad is only revealed later, in onRestart, when the "foradd"
 * preference equals 1, and closing it reports the ad id back and clears that flag.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.income_account.IncomeAccount;
import info.androidhive.clublions.income_head.Accmast;
import info.androidhive.clublions.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Welcome page of lions Club after logging in

public class Home extends AppCompatActivity{
    /**
     * Filled by addDrawerItems; its item positions map one-to-one to the osArray labels, and the
     * click handler switches on those same positions.
     */
    private ListView mDrawerList;
    /**
     * Created in setupDrawer; onPostCreate, onConfigurationChanged and onOptionsItemSelected all
     * dereference it, so setupDrawer must run in onCreate before any of them.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Captured in onCreate and put back when the drawer closes, after onDrawerOpened replaced the
     * title with "Navigation!".
     */
    private String mActivityTitle;
    /**
     * builder is the rate prompt; it is shown in onCreate only while neither "ranked" nor "never"
     * is stored.
     */
    public AlertDialog.Builder builder,builderu,sqlbuilder;
    /**
     * The u-prefixed strings are copied from ApiUrl in onCreate; cur_date stays null until
     * get_current_date's response arrives, so a vote click before then saves that null under
     * "date".
     */
    String cur_date,uclubadds_updatetime,uclubadds_list,uappstore,ummiwebsite,ucur_date,umemberid;
    /**
     * sp and e are the default preferences and one editor shared by onCreate and the network
     * callbacks; the voting handlers replace both with fresh instances of the same default
     * preferences.
     */
    SharedPreferences sp;
    SharedPreferences.Editor e;
    LinearLayout l_member,l_commitee,l_newsroom,l_events,l_voting,l_about;
    /**
     * imagead, adurl and addid come from the last element of the ad feed in parsemmiadJsonFeed;
     * idmem from the last element of the member-id response.
     */
    String mobile, imagead, idmem, adurl, addid;
    ImageButton btnad, drawmmi;
    ImageView adimage;
    /**
     * Snapshot of the active network taken once in onCreate; onRestart only checks it for null, so
     * connectivity changes after creation are not seen.
     */
    NetworkInfo ni;
    ApiUrl apiurl;
    Database_cart_hepler dbcarthelper;
    private ProgressDialog pDialog;

    /**
     * Starts empty and is updated for each admin-type entry in get_adminStatus's response.
     */
    String admintype="";


    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.home);

        // The ad image and its close button start hidden; onRestart reveals them only when an ad
        // has been loaded and "foradd" is 1.
        adimage=(ImageView) findViewById(R.id.fullad);
        adimage.setVisibility(View.GONE);
        btnad= (ImageButton) findViewById(R.id.btnad);
        btnad.setVisibility(View.GONE);
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active at creation time, which makes onRestart skip the ad
        // entirely.
        ni = cm.getActiveNetworkInfo();
        sp=PreferenceManager.getDefaultSharedPreferences(this);

        drawmmi=(ImageButton) findViewById(R.id.drawmmi);

        apiurl=new ApiUrl();

        // ApiUrl supplies the endpoint addresses used by the requests below: member id, server
        // date, website, ad list and ad display update.
        umemberid=apiurl.MemberId;
        ucur_date=apiurl.cur_url;
        uappstore=apiurl.appstore;
        ummiwebsite=apiurl.mmiwebsite;
        uclubadds_updatetime=apiurl.clubadds_updatetime;
        uclubadds_list=apiurl.clubadds_list;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait.......");
        pDialog.setCancelable(true);

        mDrawerList = (ListView) findViewById(R.id.navList);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mActivityTitle =getTitle().toString();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // addDrawerItems starts the member-id request before setupDrawer builds the toggle; Volley
        // delivers responses on the main thread only after onCreate returns, so the editor e
        // assigned below is ready when getmmid's callback writes with it.
        addDrawerItems();
        setupDrawer();
        dbcarthelper=new Database_cart_hepler(Home.this);

        // Stores "11" under "swflag" every time this screen is created; e stays the shared editor
        // reused by the getmmid and get_adminStatus callbacks.
        e=sp.edit();
        e.putString("swflag","11");
        e.apply();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Fetching the feed now lets the image load into the hidden view before onRestart decides
        // whether to show it.
        getad();// Ad for home page

        // Alert Box for ranking while opening App
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us");
        builder.setMessage("Please Rate us on Play store!!");
        builder.setCancelable(false);

        // Alert Box for offLine downloading List
        sqlbuilder = new AlertDialog.Builder(this);
        sqlbuilder.setTitle("Your List is being prepare !!");
        sqlbuilder.setMessage("Downloading Members list for off-line use. It may take few minutes...depending upon your net speed");
        sqlbuilder.setCancelable(true);

        // Alert Box for updating App
        builderu = new AlertDialog.Builder(this);
        builderu.setTitle("Update application");
        builderu.setMessage("New version of this app is avilable on Play store !!");
        builderu.setCancelable(false);
        // The market: URI opens this package's store page; the empty catch swallows the failure
        // when no app can handle it, such as an ActivityNotFoundException.
        builderu.setPositiveButton("Download New", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {

                    Intent u = new Intent(Intent.ACTION_VIEW);
                    u.setData(Uri.parse("market://details?id=" +getPackageName()));
                    startActivity(u);
                } catch (Exception e){}
            }
        });

        // Asynchronous; cur_date is only filled once the response arrives.
        get_current_date();

        // Null when no mobile was stored at login; it is still passed as the "mobile" extra to the
        // screens below.
        mobile=sp.getString("mobile", null);

        l_member = (LinearLayout) findViewById(R.id.l_member);
        l_commitee = (LinearLayout) findViewById(R.id.l_commitee);
        l_newsroom= (LinearLayout) findViewById(R.id.l_newsroom);
        l_events= (LinearLayout) findViewById(R.id.l_events);
        l_voting= (LinearLayout) findViewById(R.id.l_voting);
        l_about= (LinearLayout) findViewById(R.id.l_about);

        // On Clicking
        l_commitee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The committee tile opens the same group screen as the CGB drawer entry at
                // position 6.
                Intent i1 = new Intent(Home.this,group.class);
                i1.putExtra("mobile", mobile);
                startActivity(i1);
            }
        });

        l_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(Home.this, Aboutus.class);
                i1.putExtra("mobile", mobile);
                startActivity(i1);
            }
        });

        drawmmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the configured website in whatever external app handles the URI.
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(ummiwebsite));
                v.getContext().startActivity(i);
            }
        });

        l_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Events and the newsroom tile open their screens with no access check and no
                // extras.
                Intent i1 = new Intent(Home.this, Event.class);
                startActivity(i1);
            }
        });

        l_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Refused only when "allowno" is "0" and no "idmem" is stored: allowno "1"
                    // opens MemberClub even without a member id, and allowno "0" with idmem "42"
                    // opens it too. A missing "allowno" makes equals throw NullPointerException,
                    // which the catch turns into a different refusal message.
                    if(sp.getString("allowno",null).equals("0") && sp.getString("idmem",null)==null){
                        Toast.makeText(Home.this,"You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                    }else {
                        Intent i1 = new Intent(Home.this, MemberClub.class);
                        i1.putExtra("mobile", mobile);
                        startActivity(i1);
                    }
                }catch (NullPointerException e){
                    Toast.makeText(Home.this,"You Are Not Authorized to View This Page", Toast.LENGTH_LONG).show();
                }
            }
        });

        l_voting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the shared sp and e with the application context's default preferences
                // and records cur_date under "date" before the privilege check, so the date is
                // saved even when voting is refused.
                sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                e = sp.edit();
                e.putString("date", cur_date);
                e.apply();
                try {
                    // Three outcomes: a missing "idmem" throws NullPointerException and lands in
                    // the catch, an empty one is refused, and any other value opens vote_home with
                    // the idmem field as "membered", which is null until getmmid has answered.
                    if (sp.getString("idmem", null).equals("")) {
                        Toast.makeText(Home.this, "You have no privilege to Vote", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Home.this, vote_home.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("membered", idmem);
                        startActivity(intent);
                    }
                }catch (NullPointerException e){
                    Toast.makeText(Home.this, "You have no privilege to Vote", Toast.LENGTH_LONG).show();
                }
            }

        });

        l_newsroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(Home.this,Announcement.class);
                startActivity(i1);
            }
        });

        // The buttons are attached after the builder was made above but before create() below,
        // which is what puts them on the shown dialog.
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Storing "ranked" suppresses the prompt on later launches, even if the store page
                // then fails to open.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ranked", "ranked");
                editor.apply();

                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } catch (Exception e){}
            }

        });

        builder.setNegativeButton("No,thanks",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // "never" suppresses the prompt just as "ranked" does; Later stores nothing, so
                // the prompt returns the next time onCreate runs.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("never", "never");
                editor.apply();
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("Later",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Both flags must be absent; any exception thrown by show is discarded.
        if (sp.getString("ranked", null)==null && sp.getString("never", null)==null)
        {
            AlertDialog dialog=builder.create();
            try {
                dialog.show();
            }catch (Exception ignored) {}
        }
    }

    /**
     * Posts the cached member id to the admin-type endpoint; getmmid calls it right after writing
     * "idmem", and apply updates the in-memory preferences at once, so getParams reads the new id
     * even before it reaches disk. Every entry with success 1 stores its adminType under
     * "admintype", so the last such entry wins.
     */
    public void get_adminStatus(){
        StringRequest adminTitle = new StringRequest(Request.Method.POST,
                apiurl.getAdminType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("try", "addDrawerItems: *************response"+response);
                try {

                    // JSON Object
                    JSONObject obj = new JSONObject(response);
                    // A reply without "adminTT" throws JSONException, which is logged and leaves
                    // the stored admin type unchanged.
                    JSONArray json = obj.getJSONArray("adminTT");
                    // looping through all the elements in json array
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject adminT = json.getJSONObject(i);
                        String success=adminT.getString("success");
                        // The field is updated before the success check, so an unsuccessful entry
                        // still changes admintype but not the stored preference.
                        admintype=adminT.getString("adminType");
                        if (Integer.parseInt(success) == 1) {

                            // Writes through the shared editor e from onCreate, or the one a
                            // voting click put in its place.
                            e.putString("admintype",admintype);
                            e.apply();
                        } else {
                            // flag missmatch
                            Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {

                    Log.d("exception", " : *************"+e);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error","api: ****************"+error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                //params
                params.put("memberid", sp.getString("idmem",""));

                return params;
            }
        };

        //Adding request to the queue
        AppController.getInstance().addToRequestQueue(adminTitle);


    }

    /**
     * Builds the navigation drawer. It first starts the member id lookup, whose answer starts the
     * admin type lookup; both complete asynchronously.
     */
    private void addDrawerItems()
    {
        getmmid();


        // Labels and icons are paired by index, so both arrays must keep the same length and
        // order, and the click positions below must follow the label order.
        String[] osArray = { "Members","About Us", "Events","Voting", "Party Ideas","Announcement" ,"CGB","Achievements",
                "Birthday","Anniversary","Income Expenditure Account","Income Expensive Head","Transaction"};

        int[] flag = { R.drawable.member2,R.drawable.aboutus2,R.drawable.events2,R.drawable.voting2,R.drawable.partygames,R.drawable.announcement2,R.drawable.cgb2,R.drawable.newachievement,
                R.drawable.bday , R.drawable.anniversry, R.drawable.account, R.drawable.cash,R.drawable.transc};

        List<HashMap<String,String>> aList = new ArrayList<>();

        // Bounded by osArray, so a shorter flag array would throw ArrayIndexOutOfBoundsException.
        for(int i=0;i<osArray.length;i++){
            HashMap<String, String> hm = new HashMap<>();
            hm.put("txt", osArray[i]);
            // Stored as a string because SimpleAdapter parses a numeric string into an image
            // resource id when binding an ImageView.
            hm.put("flag", Integer.toString(flag[i]) );
            aList.add(hm);
        }

        // SimpleAdapter binds from[i] to to[i]: the icon goes to localimage and the label to
        // localtext.
        String[] from = {"flag","txt","cur"};
        int[] to = {R.id.localimage,R.id.localtext};

        final SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.locallist, from,to);

        ListView lv = (ListView) findViewById(R.id.navList);
        lv.setAdapter(adapter);

        // mDrawerList and lv are the same navList view, so this listener attaches to the list that
        // was just given the adapter.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
           public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                // Same rule and messages as the Members tile in onCreate.
                if (position == 0) {
                    try {
                        if(sp.getString("allowno",null).equals("0") && sp.getString("idmem",null)==null){
                            Toast.makeText(Home.this,"You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                        }else {
                            Intent i1 = new Intent(Home.this, MemberClub.class);
                            i1.putExtra("mobile", mobile);
                            startActivity(i1);
                        }
                    }catch (NullPointerException e){
                        Toast.makeText(Home.this,"You Are Not Authorized to View This Page", Toast.LENGTH_LONG).show();
                    }
                }

                // Unlike the About Us tile, this entry passes no mobile extra.
                if(position == 1){
                    Intent i1 = new Intent(Home.this, Aboutus.class);
                    startActivity(i1);
                }

                if(position == 2){
                    Intent i1 = new Intent(Home.this, Event.class);
                    startActivity(i1);
                }

                // Unlike the voting tile, "date" is written only on the allowed path and no member
                // id extra is added.
                if (position == 3) {
                    try {
                        if (sp.getString("idmem", null).equals("")) {
                            Toast.makeText(Home.this, "You have no privilege to Vote", Toast.LENGTH_LONG).show();
                        } else {

                            sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            e = sp.edit();
                            e.putString("date", cur_date);
                            e.apply();

                            Intent intent = new Intent(Home.this, vote_home.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                        }
                    }catch (NullPointerException e){
                        Toast.makeText(Home.this, "You have no privilege to Vote", Toast.LENGTH_LONG).show();
                    }
                }

                if(position == 4){
                    Intent i1 = new Intent(Home.this, Games.class);
                    startActivity(i1);
                }

                if(position == 5){
                    Intent i1=new Intent(Home.this,Announcement.class);
                    startActivity(i1);
                }

                if(position == 6){
                    Intent i1 = new Intent(Home.this, group.class);
                    i1.putExtra("mobile", mobile);
                    startActivity(i1);
                }

                if(position == 7){
                    Intent i1 = new Intent(Home.this, Achievement.class);
                    startActivity(i1);
                }

                if(position == 8){
                    // This uses the same rule as the Members entry. A missing "allowno" is refused
                    // too.
                    if(sp.getString("allowno",null)==null || sp.getString("allowno",null).equals("0") && sp.getString("idmem",null)==null){
                        Toast.makeText(Home.this,"You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                    }else {
                        Intent i1 = new Intent(Home.this, BrdyAni.class);
                        i1.putExtra("mobile", mobile);
                        startActivity(i1);
                    }
                }

                if(position == 9){
                    // Same grouping as the Birthday entry, opening Anniversary instead.
                    if(sp.getString("allowno",null)==null || sp.getString("allowno",null).equals("0") && sp.getString("idmem",null)==null){
                        Toast.makeText(Home.this,"You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                    }else {
                        Intent i1 = new Intent(Home.this, Anniversary.class);
                        i1.putExtra("mobile", mobile);
                        startActivity(i1);
                    }
                }

                // The three accounting entries open their screens with no access check and no
                // extras.
                if(position==10){
                    startActivity(new Intent(Home.this, IncomeAccount.class));

                }

                if(position==11){
                    startActivity(new Intent(Home.this, Accmast.class));

                }

                if(position==12){
                    startActivity(new Intent(Home.this, Transaction.class));

                }

            }
        });
    }

    private void setupDrawer()
    {
        // The title swap gives the open drawer its own heading; invalidateOptionsMenu makes the
        // framework rebuild the menu through onCreateOptionsMenu on each open and close.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle("Navigation!");
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle so drawer slides drive its indicator and the open and close
        // callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }


    /**
     * Fetches the server date with a body-less JsonObjectRequest, which Volley sends as GET. For a
     * reply like {"date":[{"date":"x"},{"date":"y"}]} cur_date ends as y, since each element
     * overwrites it; parse and network errors are dropped and leave cur_date as it was.
     */
    public void get_current_date(){
        JsonObjectRequest movieReq = new JsonObjectRequest(ucur_date, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Parsing json object response
                            // response will be a json object
                            JSONArray cur = response.getJSONArray("date");
                            for (int i = 0; i < cur.length(); i++) {
                                JSONObject dateinfo = cur.getJSONObject(i);
                                cur_date = dateinfo.getString("date");
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    /**
     * Looks up the member id for the stored mobile number and this club, caches it under "idmem"
     * and then looks up its admin type.
     */
    private void getmmid() {
        StringRequest getmid= new StringRequest(Request.Method.POST, umemberid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // JSON Object
                    JSONObject obj = new JSONObject(response);
                    // Each element overwrites idmem, stores it and starts its own admin-type
                    // request, so a reply with two ids sends two requests and leaves the second id
                    // cached.
                    JSONArray json = obj.getJSONArray("memberid");
                    // looping through all the elements in json array
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject memberinfo = json.getJSONObject(i);
                        idmem = memberinfo.getString("memberid");


                        e.putString("idmem", idmem);
                        e.apply();
                        get_adminStatus();

                    }
                } catch (JSONException e) {

                    Log.d("exception", " : *************"+e);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Sends an empty mobile when none was saved; club_id scopes the lookup to this
                // app's club.
                String mob=sp.getString("mobile","");
                params.put("mobile", mob);
                params.put("club_id", APP_CONSTANTS.CLUB_ID);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(getmid);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Depends on setupDrawer having created mDrawerToggle during onCreate.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding keeps the toggle's indicator matched to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the drawer toggle handle the Home/Up button.

        if (mDrawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs when the user comes back to this screen from another activity, which is the only place
     * the ad is shown.
     */
    public void onRestart(){
        super.onRestart();

        // ni is the onCreate snapshot, so a screen created offline never shows the ad.
        if(ni==null)
            return;

        try {
            // Needs "foradd" present and parsing to 1, plus a loaded image path. A non-numeric
            // "foradd" such as the empty string throws NumberFormatException, and an unfetched
            // imagead is null; the catch at the end absorbs both, so the ad stays hidden.
            if (!(sp.getString("foradd", null) == null) && Integer.parseInt(sp.getString("foradd", null))==1){

                if (!imagead.equals("")){

                    // Full-screen ad mode: the image and close button become visible while the six
                    // tiles and the action bar are hidden.
                    btnad.setVisibility(View.VISIBLE);
                    adimage.setVisibility(View.VISIBLE);

                    l_commitee.setVisibility(View.GONE);
                    l_newsroom.setVisibility(View.GONE);
                    l_events.setVisibility(View.GONE);
                    l_voting.setVisibility(View.GONE);
                    l_about.setVisibility(View.GONE);
                    l_member.setVisibility(View.GONE);

                    getSupportActionBar().hide();

                    // Listeners are attached anew on each qualifying restart, each replacing the
                    // previous one.
                    btnad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSupportActionBar().show();
                            btnad.setVisibility(View.GONE);
                            adimage.setVisibility(View.GONE);

                            l_commitee.setVisibility(View.VISIBLE);
                            l_newsroom.setVisibility(View.VISIBLE);
                            l_events.setVisibility(View.VISIBLE);
                            l_voting.setVisibility(View.VISIBLE);
                            l_about.setVisibility(View.VISIBLE);
                            l_member.setVisibility(View.VISIBLE);

                            // Once the ad is closed, reports addid with club_id to the
                            // display-time endpoint.
                            StringRequest locadd = new StringRequest(Request.Method.POST,uclubadds_updatetime,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // Both branches and the error path store an empty
                                            // "foradd", so whatever the server replies the ad
                                            // stays hidden on later restarts until "foradd" is set
                                            // to 1 again.
                                            if (response.equals("{\"success\":1,\"message\":\"Last Disp Time updated \"}")) {
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.putString("foradd", "");
                                                editor.apply();

                                            } else {
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.putString("foradd", "");
                                                editor.apply();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("foradd", "");
                                    editor.apply();

                                }
                            }) {
                                @Override
                                protected Map<String,String> getParams() throws AuthFailureError {
                                    Map<String,String> params = new HashMap<>();
                                    // The id of the last ad parsed by parsemmiadJsonFeed.
                                    params.put("addid",addid);
                                    params.put("club_id", APP_CONSTANTS.CLUB_ID);
                                    return params;
                                }
                            };


                            AppController.getInstance().addToRequestQueue(locadd);

                        }
                    });

                    adimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                // Opens the ad's target link; the empty catch ignores a URL that
                                // is null or that no app handles.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adurl));
                                v.getContext().startActivity(i);
                            }
                        catch (Exception e) {}
                        }
                    });

                }
            }
        }
        catch (Exception e) {}

    }

    /**
     * Posts club_id to the ad-list endpoint; replies carrying an "adds" array go to
     * parsemmiadJsonFeed, while the exact empty reply and any parse error leave the ad fields
     * unset.
     */
    private void getad() {
        StringRequest adlist = new StringRequest(Request.Method.POST,
                uclubadds_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Compared as text after trimming, so only this exact form counts as empty; the
                // same content with other spacing falls through to parsing, which fails on the
                // missing "adds" key and is ignored.
                if (response.trim().equals("{\"items\":[]}")) {

                    // No ads found

                } else {

                    try {
                        // JSON Object
                        JSONObject obj = new JSONObject(response);
                        // Getting the feed array
                        JSONArray feedArray = obj.getJSONArray("adds");
                        parsemmiadJsonFeed(feedArray);
                    } catch (Exception e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("club_id", APP_CONSTANTS.CLUB_ID);
                return params;
            }
        };

        //Adding request to the queue
        AppController.getInstance().addToRequestQueue(adlist);

    }

    /**
     * Every element overwrites the three ad fields, so with several ads only the last is kept; its
     * image loads into the hidden adimage ahead of onRestart.
     */
    private void parsemmiadJsonFeed(JSONArray array) {
        try {

            for (int i = 0; i < array.length(); i++) {
                JSONObject feedObj = (JSONObject) array.get(i);
                imagead = feedObj.getString("adfilepath");
                adurl=feedObj.getString("imageurl");
                addid=feedObj.getString("addid");

            }

            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load(imagead).into(adimage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press, so the default back navigation never runs here; leaving
        // always goes through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this)
                .setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Resets the ad counter in APP_CONSTANTS before leaving.
                        APP_CONSTANTS.add_counter=0;
                        // The first exit, while "back" is unset, records "1" and routes through
                        // Confirmpin with CLEAR_TOP and an EXIT extra; later exits only finish
                        // this activity, and finish is reached on both paths.
                        if(sp.getString("back",null)==null) {
                                sp = PreferenceManager.getDefaultSharedPreferences(Home.this);
                                e = sp.edit();
                                e.putString("back", "1");
                                e.apply();

                                Intent i = new Intent(getApplicationContext(), Confirmpin.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("EXIT", true);
                                startActivity(i);
                            finish();
                        }

                           finish();
                        }

                    })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    // No does nothing beyond the dismiss the dialog performs on any button press.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Returns false with a toast when no network is active; otherwise it clears every row through
     * dbcarthelper.delete_all and reports a refresh, so calling it while online discards the
     * locally stored data.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() == null) {

            Toast.makeText(Home.this, "Please Check your Internet connection ", Toast.LENGTH_LONG).show();

            return false;

        } else {

            dbcarthelper.delete_all();

            Toast.makeText(Home.this, "Your data has been refresh", Toast.LENGTH_SHORT).show();

            return true;
        }

    }

}
