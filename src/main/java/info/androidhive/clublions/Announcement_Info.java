/*
 * Shows one announcement, picked by the "id" extra that the caller puts in the intent. onCreate
 * wires up the views and queues two POST requests on the shared Volley queue. The first request
 * fills the text fields and the header image through parseJsonFeed. The second fills the image
 * grid. The two responses may arrive in either order, and each one touches only its own views.
 * Tapping a grid cell opens ImageViewPager and passes only that cell's position.
 */
package info.androidhive.clublions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.adapter.Event_desc_imgs_adapter;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.event_desc_imgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Announcement_Info extends AppCompatActivity {

    /**
     * eventid is set once in onCreate and read later by both getParams overrides. They run when
     * Volley builds each request body.
     */
    String eventid,uannouncement_desc,club_id,uannouncement_images;
    ApiUrl apiUrl;
    APP_CONSTANTS app_constants;
    NetworkImageView themeimg;
    /**
     * jaary and jobj are overwritten on every image response. After the loop they hold the image
     * array and its last element.
     */
    JSONArray jaary;
    JSONObject jobj;

    String url = "https://www.club-portal.example/club_app/announcement_desc.php";
    String url2 = "https://www.club-portal.example/club_app/announcement_images.php";
    TextView eventname;
    TextView eventdate;
    TextView eventtime;
    TextView eventvenue;
    TextView eventimage;
    TextView eventnarr;

    private Event_desc_imgs_adapter adapter;
    private GridView gridview;

    String veventname,veventdate,veventtime,veventvenue,veventimage,veventnarr;

    /**
     * The loader is taken from the AppController singleton when the activity object is built,
     * before onCreate runs. It is used only to fetch the header image in parseJsonFeed.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Backs the grid adapter. Items are only appended and never cleared here, so each image
     * response adds to what is already shown.
     */
    private List<event_desc_imgs> groupList = new ArrayList<event_desc_imgs>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event__desc);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        gridview = (GridView) findViewById(R.id.gridView);
        adapter = new Event_desc_imgs_adapter(this, groupList);
        gridview.setAdapter(adapter);
        app_constants = new APP_CONSTANTS();
        club_id = APP_CONSTANTS.CLUB_ID;
        apiUrl = new ApiUrl();
        uannouncement_desc = ApiUrl.announcement_desc;
        uannouncement_images = ApiUrl.announcement_images;

        themeimg = (NetworkImageView) findViewById(R.id.themeimg);
        eventname = (TextView) findViewById(R.id.eventname);
        eventdate = (TextView) findViewById(R.id.eventdate);
        eventtime = (TextView) findViewById(R.id.eventtime);
        eventvenue = (TextView) findViewById(R.id.eventvenue);
        eventnarr = (TextView) findViewById(R.id.eventnarr);


        Intent in = getIntent();
        Bundle extras = in.getExtras();
        // Precondition: the activity must be started with extras that hold "id", as Announcement
        // does. Without any extras, getExtras returns null and this line throws.
        eventid = extras.getString("id");




        // Fetches the announcement's text fields and header image. The body is a JSON object whose
        // "announcement" array is passed to parseJsonFeed.
        StringRequest movieReq = new StringRequest(Request.Method.POST, uannouncement_desc,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same empty-body guard as the list screen. The body must carry an
                        // "announcement" array, and a parse failure is told to the user.
                        if (!response.trim().equals("{\"items\":[]}")) {
                            try {
                                Log.d("response",response);
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray feedArray = jsonObject.getJSONArray("announcement");

                                parseJsonFeed(feedArray);
                            } catch (Exception e) {
                                Toast.makeText(Announcement_Info.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The same announcement id is sent under the key "id" here but under "eventid" in
                // the image request.
                params.put("id",eventid);
                params.put("club_id",club_id);
                return params;
            }};

        // Adding request to the app's shared volley request queue
        AppController.getInstance().addToRequestQueue(movieReq);

        StringRequest images = new StringRequest(Request.Method.POST, uannouncement_images,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("DATA",response.toString());
                        try {
                            APP_CONSTANTS app_constants = new APP_CONSTANTS();
                            // The shared list is emptied before it is refilled, so it holds only
                            // this response's images.
                            app_constants.groupList.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            jaary = jsonObject.getJSONArray("announcementimg");

                            // Each element's "img" string becomes one grid cell and is added to
                            // both lists. For example, three elements give three cells at
                            // positions 0 to 2.
                            for (int i = 0; i <jaary.length(); i++)
                            {
                                event_desc_imgs s = new event_desc_imgs();
                                jobj = (JSONObject) jaary.get(i);
                                s.setthumbnailUrl1(jobj.getString("img"));
                                app_constants.groupList.add(s);
                                groupList.add(s);
                            }

                        } catch (Exception e) {

                        }


                        // Runs even after a parse failure, because the catch block falls through
                        // to here. If the third element lacks "img", the first two cells still
                        // appear.
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("eventid",eventid);
                params.put("club_id",club_id);

                return params;
            }};


        AppController.getInstance().addToRequestQueue(images);

        // Cell positions match the order of the "announcementimg" array, since items are appended
        // in that order.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                Intent in = new Intent(Announcement_Info.this, ImageViewPager.class);
                Bundle extras = new Bundle();
                // The position is sent as a string, so tapping the third cell sends "2".
                extras.putString("id",String.valueOf(position));


                in.putExtras(extras);
                startActivity(in);
            }
        });


    }

    /**
     * Reads every element, but each one overwrites the same v-fields, so only the last element's
     * values reach the views. For example, with two elements the second one is shown. With an
     * empty array the fields keep their earlier values, which are null on first use.
     */
    private void parseJsonFeed(JSONArray feedArray) {

        try {
            for (int i = 0;i<feedArray.length(); i++) {
                JSONObject obj = (JSONObject) feedArray.get(i);

                veventname = obj.getString("eventname");
                veventtime = obj.getString("eventtime");
                veventdate = obj.getString("eventdate");
                veventvenue = obj.getString("eventvenue");
                veventimage = obj.getString("eventimage");
                veventnarr = obj.getString("eventnarr");


            }
            // The views are set only after the loop ends. A missing key in any element throws
            // before this point, so no field is updated at all.
            eventname.setText(veventname);
            eventdate.setText(veventdate);
            eventtime.setText(veventtime);
            eventvenue.setText(veventvenue);
            eventnarr.setText(veventnarr);

            // NetworkImageView downloads the image at this address through the shared loader and
            // displays it once it arrives.
            themeimg.setImageUrl(veventimage, imageLoader);

        } catch (JSONException e) {
            // A JSON error is only logged here. Unlike onResponse, this path shows no message to
            // the user.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_event__desc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
