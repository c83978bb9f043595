/*
 * Lists the club's votes for the signed-in member. On create it reads the stored member id and
 * mobile from default preferences, posts them with the club id to the vote-list endpoint, and adds
 * one VOTE per element of the response's "vote" array to the list the adapter shows. Parse and
 * network failures are reported as toasts carrying the exception message.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.androidhive.clublions.adapter.Vote_Adapter;
import info.androidhive.clublions.data.VOTE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class vote_home extends AppCompatActivity{

    private ProgressDialog pDialog;

    ApiUrl apiUrl;
    APP_CONSTANTS app_constants;

    String club_id;

    JSONObject jobj;
    JSONArray jaary;
    private Vote_Adapter adapter;
    String uvote_list,umemberid;
    String url = "http://www.club-server.example/club_app/vote_list.php";
    String MemberId="http://club-server.example/club_app/memberid.php";
    SharedPreferences.Editor e;
    SharedPreferences sp;
    private ListView listView;
    String membered;
    String idmem;
    String mmobile;


    private List<VOTE> subjectlist = new ArrayList<VOTE>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_home);

        ColorDrawable colorDrawable= new ColorDrawable(Color.parseColor("#007CC3"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Member id and mobile come from default preferences, not from the intent; either is null
        // if never stored, and both go out as POST parameters.
        membered = sp.getString("idmem", null);
        mmobile= sp.getString("mobile", null);

        apiUrl = new ApiUrl();
        uvote_list = apiUrl.vote_list;
        umemberid = apiUrl.members;
        listView = (ListView) findViewById(R.id.list);


        // The adapter wraps subjectlist, which starts empty for each new activity; the response
        // handler only appends to it.
        adapter=new Vote_Adapter(this, subjectlist);
        listView.setAdapter(adapter);

        app_constants = new APP_CONSTANTS();
        club_id =  app_constants.CLUB_ID;

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressrequest));

        // Creating volley request obj
        StringRequest strReq = new StringRequest(Method.POST, uvote_list, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("DATA", response.toString());
                try {

                    // The body must be a JSON object with a "vote" array; each element needs all
                    // eight keys, and flag, options and voteid must be numbers, or the read throws
                    // into the catch below.
                    jaary = new JSONObject(response).getJSONArray("vote");

                    // A failing element stops the loop but keeps the ones already added, and the
                    // adapter is still notified after the catch, so a partial list is shown.
                    for (int count = 0; count < jaary.length(); count++) {
                        VOTE subject = new VOTE();
                        jobj = (JSONObject) jaary.get(count);

                        subject.setsubject(jobj.getString("subject") );
                        subject.setflag(jobj.getInt("flag"));
                        subject.setOptions(jobj.getInt("options"));
                        subject.setvoteid(jobj.getInt("voteid"));
                        subject.setvfrom(jobj.getString("vfrom"));
                        subject.setvto((jobj.getString("vto")));
                        subject.setMemid(jobj.getString("memberid"));
                        subject.setSeloption(jobj.getString("sel_option"));

                        subjectlist.add(subject);
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                    Toast.makeText(vote_home.this, "custom exception  :"+e.getMessage(), Toast.LENGTH_LONG).show();
                }
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("onErrorResponse", "onErrorResponse " + error.getMessage());

                Toast.makeText(vote_home.this, "custom exception  :"+error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }){
            // Sends club_id, memberid and mobile; Volley calls this when it builds the request
            // body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("club_id",club_id );
                params.put("memberid",membered );
                params.put("mobile",mmobile);
                return params;
            }

        };
        // A new request queue is created for this screen instead of the shared AppController queue
        // used by the other screens.
        RequestQueue queue = Volley.newRequestQueue(vote_home.this);
        queue.add(strReq);
    }
}
