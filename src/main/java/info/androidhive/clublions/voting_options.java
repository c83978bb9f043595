/*
 * Lets a member answer one vote. The caller passes "options" and "voteid" extras; the screen hides
 * radio buttons beyond the option count, posts vote and club ids to the options endpoint and
 * writes the returned labels onto the buttons. Checking a button stores its label in
 * selected_options, and tapping r5 shows a remarks box that r1 to r4 hide again. Submit posts
 * club, member, vote, chosen label, remarks and mobile to the cast-vote endpoint and, on a parsed
 * reply, shows the server message and returns to vote_home; cancel returns there directly.
 */
package info.androidhive.clublions;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.app.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class voting_options extends Activity{
    String url = "http://www.club-server.example/club_app/vote_options.php";
    String url2 = "http://www.club-server.example/club_app/cast_vote.php";

    RadioButton r1,r2,r3,r4,r5;
    public RadioGroup rdgroup;
    Button submit_button,cancel;
    public String club_id;
    EditText remarks_box;
    TextView remarks_text;
    public int options;
    public int voteid;
    public JSONObject jobj;
    public JSONArray jaary;
    ApiUrl apiUrl;
    String uvote_options,ucast_vote;
    /**
     * selected_options stays null until a radio button is checked; cast_vote then sends an empty
     * string for it.
     */
    String selected_options,idmem,mobile;
    APP_CONSTANTS app_constants ;
    vote_home vh;
    SharedPreferences sp;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_options);

        app_constants = new APP_CONSTANTS();
        club_id =  app_constants.CLUB_ID;

        apiUrl = new ApiUrl();
        ucast_vote = apiUrl.cast_vote;
        uvote_options = apiUrl.vote_options;

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is the field's own value, which is still null here, so a missing key leaves
        // idmem or mobile null.
        idmem = sp.getString("idmem", idmem);
        mobile = sp.getString("mobile", mobile);

        // Bundle.getInt returns 0 for a missing key, so absent extras give options 0 and voteid 0.
        Bundle b = getIntent().getExtras();
        options = b.getInt("options");
        voteid = b.getInt("voteid");
        rdgroup = (RadioGroup) findViewById(R.id.radioGroup1);
        r1 = (RadioButton) findViewById(R.id.radio1);
        r2 = (RadioButton) findViewById(R.id.radio2);
        r3 = (RadioButton) findViewById(R.id.radio3);
        r4 = (RadioButton) findViewById(R.id.radio4);
        r5 = (RadioButton) findViewById(R.id.radio5);
        remarks_box= (EditText) findViewById(R.id.remarks);
        remarks_box.setVisibility(View.GONE);
        submit_button = (Button)findViewById(R.id.submit);
        cancel = (Button)findViewById(R.id.cancel);

        // Option count picks the visible buttons: 3 hides r4, 2 hides r3 and r4, and any other
        // value hides none. r5 is never hidden here, so options 2 shows r1, r2 and r5.
        if (options == 3) {
            r4.setVisibility(View.GONE);

        }
        if (options == 2) {
            r3.setVisibility(View.GONE);
            r4.setVisibility(View.GONE);

        }

        StringRequest strReq = new StringRequest(Method.POST, uvote_options, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("DATA", response.toString());
                try {
                    jaary = new JSONObject(response).getJSONArray("options");
                    // Every element writes onto the same buttons, so the last element's labels
                    // remain. A missing opN key throws into the catch, leaving labels set so far;
                    // counts other than 2, 3 or 4 keep the layout's labels.
                    for(int count1=0;count1<jaary.length();count1++)
                    {
                        jobj =(JSONObject)jaary.get(count1);

                        if(options == 2){
                            r1.setText(jobj.getString("op1"));
                            r2.setText(jobj.getString("op2"));

                        }
                        if(options == 3) {
                            r1.setText(jobj.getString("op1"));
                            r2.setText(jobj.getString("op2"));
                            r3.setText(jobj.getString("op3"));

                        }
                        if(options == 4) {
                            r1.setText(jobj.getString("op1"));
                            r2.setText(jobj.getString("op2"));
                            r3.setText(jobj.getString("op3"));
                            r4.setText(jobj.getString("op4"));
                        }
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "custom exception  :"+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "custom exception  :"+error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("vote_id",String.valueOf(voteid));
                params.put("club_id",club_id );

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);


        // Reads the checked id from rdgroup again and stores that button's visible label, which is
        // what cast_vote sends as the chosen option.
        rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int selectedId = rdgroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) findViewById(selectedId);

                selected_options=radioButton.getText().toString();

            }
        });
        // Only r5 reveals the remarks box; r1 to r4 hide it again but leave any typed text in it.
        r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                remarks_box.setVisibility(View.VISIBLE);
            }
        });
        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarks_box.setVisibility(View.GONE);


            }
        });
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarks_box.setVisibility(View.GONE);

            }
        });
        r3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarks_box.setVisibility(View.GONE);

            }
        });
        r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarks_box.setVisibility(View.GONE);

            }
        });
        // Submit does not check that an option was chosen; cast_vote sends whatever
        // selected_options holds.
        submit_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                cast_vote();

            }
        });

        // Returns to vote_home with the stored mobile and member id as extras and closes this
        // screen.
        cancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(voting_options.this, vote_home.class);
                home.putExtra("mobile", mobile);
                home.putExtra("membered", idmem);
                startActivity(home);
                finish();


            }
        });

    }
    /**
     * Posts the ballot through the app-wide queue. The reply is expected as
     * {"success":"1","message":"..."}; the parameters are read from the fields when Volley builds
     * the body.
     */
    public void cast_vote()
    {
        StringRequest strReq = new StringRequest(Method.POST, ucast_vote, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("DATA", response.toString());
                try {
                    JSONObject jobj = new JSONObject(response);

                    // "success" is read as a string and parsed; a non-integer value throws into
                    // the catch, which shows a toast and keeps this screen open. Any integer shows
                    // the server message and returns to vote_home, whether it is 1 or not.
                    int success = Integer.parseInt(jobj.getString("success"));

                    if(success==1) {
                        Toast.makeText(voting_options.this, "" + jobj.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent home = new Intent(voting_options.this, vote_home.class);
                        home.putExtra("mobile", mobile);
                        home.putExtra("membered", idmem);
                        startActivity(home);
                        finish();
                    }
                    else{
                        Toast.makeText(voting_options.this, "" + jobj.getString("message"), Toast.LENGTH_SHORT).show();

                        Intent home = new Intent(voting_options.this, vote_home.class);
                        home.putExtra("mobile", mobile);
                        home.putExtra("membered", idmem);
                        startActivity(home);
                        finish();

                    }
                }
                catch (Exception e) {
                    Toast.makeText(voting_options.this, "custom exception  :"+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(voting_options.this, "custom exception  :"+error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("club_id",club_id );
                params.put("member_id",idmem);
                params.put("vote_id",String.valueOf(voteid));
                params.put("option",selected_options == null ? "" : selected_options);
                // The remarks box's text is sent whether the box is visible or hidden.
                params.put("remarks",remarks_box.getText().toString());
                params.put("mobile",mobile.toString());

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);


    }
}
