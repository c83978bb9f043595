/*
 * Shows the club's committee members in a list. On create it empties the app cache, then, if any
 * network reports connected, posts the club id to the group-list endpoint and fills groupList from
 * the response's "group" array; otherwise it reads rows with committeemem "1" from the local
 * member_list table into the same list. Both paths append to the list the adapter wraps, notify
 * the adapter and dismiss the progress dialog shown at startup. Tapping a member opens Sample with
 * that member's id and numbers plus this screen's mobile, unless preferences mark the user as not
 * allowed.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.adapter.Group_Adapter;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class group extends AppCompatActivity {
    // Log tag
    private static final String TAG = group.class.getSimpleName();

    /**
     * Shown in onCreate before either load starts; each load path calls dismiss when it finishes.
     */
    private ProgressDialog pDialog;
    /**
     * Backing list for the adapter. onCreate replaces it with a fresh list before building the
     * adapter, and both loaders append to that same instance, so adapter notifications pick up the
     * new rows. Nothing clears it.
     */
    private List<Group> groupList = new ArrayList<Group>();
    private ListView listView;
    private Group_Adapter adapter;
    SharedPreferences sp;
    SharedPreferences.Editor e;
    ArrayList<Group> groupItems;
    String ucore_group_list;
    String club_id;
    NetworkInfo net, ni;
    Database_cart_hepler dbcarthelper;
    ApiUrl apiUrl;
    /**
     * mmobile holds the "mobile" extra this screen was opened with and is forwarded to Sample as
     * "mmobile"; smmobile is overwritten with the tapped member's spouse number on each tap.
     */
    String mobile,smmobile,mmobile;
    APP_CONSTANTS app_constants;
    SQLiteDatabase db;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group);
        // Deletes the app cache directory and its contents every time this screen is created,
        // before any loading starts.
        deleteCache(this);

        apiUrl = new ApiUrl();
        ucore_group_list = apiUrl.core_group_list;

        Intent in = getIntent();
        mmobile = in.getStringExtra("mobile");
        app_constants = new APP_CONSTANTS();
        club_id =  app_constants.CLUB_ID;

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        listView = (ListView) findViewById(R.id.list);

        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressrequest));
        pDialog.show();
        ColorDrawable colorDrawable= new ColorDrawable(Color.parseColor("#007CC3"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // SERVER
        if(isConnectingToInternet()){
            groupList = new ArrayList<Group>();
            adapter = new Group_Adapter(this, groupList);
            listView.setAdapter(adapter);
            addMemberItems();
        } else {

            // Offline: load committee members from the local database
            groupList = new ArrayList<Group>();
            adapter = new Group_Adapter(this, groupList);
            listView.setAdapter(adapter);
            getlocaldata();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Blocks only when "allowno" is stored as "0" and no "idmem" is stored; any
                    // other allowno value, or a stored member id, lets the tap through. Example:
                    // allowno "0" with idmem "17" opens the details.
                    if (sp.getString("allowno", null).equals("0") && sp.getString("idmem", null)==null) {
                        Toast.makeText(group.this, "You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                    }
                    else{
                        Group member = (Group) parent.getItemAtPosition(position);

                        String memid = member.getMemberid();
                        String mobile = member.getMOBILE();
                        smmobile = member.getSpousemobile();

                        // Extras: "mobile" is the tapped member's number, "mmobile" the number
                        // this screen received, and "smmobile" the member's spouse number.
                        Intent in = new Intent(group.this,
                                Sample.class);
                        in.putExtra("mobile", mobile);
                        in.putExtra("mmobile",mmobile);
                        in.putExtra("memberid", memid);
                        in.putExtra("smmobile", smmobile);


                        startActivity(in);}

                }
            });

        }
    }
    /**
     * Posts the club id to the group-list URL through the app-wide request queue; the response and
     * error callbacks run later, after onCreate has returned.
     */
    private void addMemberItems() {
        StringRequest strReq = new StringRequest(Method.POST, ucore_group_list, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Exact match on the trimmed body: an empty items object skips parsing and only
                // dismisses the dialog. Any other body without a "group" array throws and shows
                // the generic toast.
                if(!response.trim().equals("{\"items\":[]}")){

                    try {

                        JSONObject jobj = new JSONObject(response);
                        JSONArray ary = jobj.getJSONArray("group");

                        parseJsonFeed(ary);

                    }catch (Exception e){
                        Toast.makeText(group.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                // parseJsonFeed dismisses too; this call covers the empty-list and failed-parse
                // cases.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(group.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap();
                params.put("club_id",club_id );

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONArray ary) {
        // Each object must carry all seven keys; a missing key throws JSONException, which stops
        // the loop with the earlier members kept in the list but skips the adapter notification
        // below.
        try {
            for (int i = 0; i < ary.length(); i++) {
                JSONObject jobj = (JSONObject) ary.get(i);

                Group item = new Group();

                item.setName(jobj.getString("membername"));
                item.setThumbnailUrl(jobj.getString("IMG"));
                item.setPOST(jobj.getString("post"));
                item.setFirm(jobj.getString("firmname"));
                item.setMOBILE(jobj.getString("mobile"));
                item.setMemberid(jobj.getString("memberid"));
                item.setSpousemobile(jobj.getString("spousemobile"));

                // Add member to the list
                groupList.add(item);
                // Set again for each parsed item, each call replacing the last, so with at least
                // one item the list ends up with one listener that behaves like the offline one.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        if (sp.getString("allowno", null).equals("0") && sp.getString("idmem", null)==null) {
                            Toast.makeText(group.this, "You Are Not Authorized to view further details", Toast.LENGTH_LONG).show();
                        }
                        else{
                            Group member = (Group) parent.getItemAtPosition(position);

                            String memid = member.getMemberid();
                            String mobile = member.getMOBILE();
                            smmobile = member.getSpousemobile();

                            Intent in = new Intent(group.this,
                                    Sample.class);
                            in.putExtra("mobile", mobile);
                            in.putExtra("mmobile",mmobile);
                            in.putExtra("memberid", memid);
                            in.putExtra("smmobile", smmobile);


                            startActivity(in);}

                    }
                });

            }

            // Notify adapter of data change
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();

        }
        pDialog.dismiss();
    }
    /**
     * Sets the shared APP_CONSTANTS.DECIDER flag to 2, then reads committee members from the local
     * member_list table into groupList.
     */
    public void getlocaldata() {
        APP_CONSTANTS.DECIDER=2;

        dbcarthelper = new Database_cart_hepler(this);
        db = dbcarthelper.getWritableDatabase();

        String committee ="1";

        // Only rows with committeemem "1", duplicates removed across all ten selected columns,
        // sorted by ordermem.
        Cursor cc1 = db.rawQuery("select distinct hname, wname, hmobile, wmobile,firmname,memberid,imagepath,postmem,ordermem,committeemem from member_list where committeemem=? order by ordermem  ", new String[]{committee});

        // No rows: moveToFirst is false, the adapter is not notified and the list stays empty; the
        // cursor is still closed and the dialog dismissed.
        if (cc1 != null) {
            if (cc1.moveToFirst()) {
                do {
                    Group member=new Group();
                    // Local columns map onto the same Group fields the server fills: hname to
                    // name, hmobile to mobile, wmobile to spouse mobile; the image comes from
                    // imagepath instead of a thumbnail URL.
                    member.setName(cc1.getString(cc1.getColumnIndex("hname")));
                    member.setImagepath(cc1.getString(cc1.getColumnIndex("imagepath")));
                    member.setPOST(cc1.getString(cc1.getColumnIndex("postmem")));
                    member.setMOBILE(cc1.getString(cc1.getColumnIndex("hmobile")));
                    member.setFirm(cc1.getString(cc1.getColumnIndex("firmname")));
                    String memid = cc1.getString(cc1.getColumnIndex("memberid"));
                    member.setMemberid(memid);

                    String spousemobile = cc1.getString(cc1.getColumnIndex("wmobile"));
                    member.setSpousemobile(spousemobile);
                    member.setOrdermem(cc1.getString(cc1.getColumnIndex("ordermem")));
                    member.setCommitteemem(cc1.getString(cc1.getColumnIndex("committeemem")));


                    groupList.add(member);



                } while (cc1.moveToNext());
                adapter.notifyDataSetChanged();
            }
            cc1.close();
        }
        pDialog.dismiss();

}

    /**
     * Any exception from deletion is swallowed, so a failed cache wipe does not stop onCreate.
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
     * Depth-first: for a directory it deletes each child first and returns false at the first
     * child that fails, leaving the rest; a plain file goes straight to delete. Example:
     * cache/a/b.txt deletes b.txt, then a, then cache itself.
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
     * True as soon as any network reported by getAllNetworkInfo is CONNECTED; false when the
     * service or the array is null or none is connected. It checks link state only, not whether
     * the server answers.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }
}
