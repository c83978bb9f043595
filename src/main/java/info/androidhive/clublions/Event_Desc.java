/*
 * Builds an event detail screen from two independent POST requests sent on one queue: the first
 * fills the name, date, time, venue, narration and theme picture, and the second fills the picture
 * grid. The image response writes each picture into two lists at once: this activity's groupList
 * behind the grid adapter, and the static APP_CONSTANTS.groupList read by the full-screen viewer.
 * Because both lists are filled in the same order, a grid position is also an index into the
 * viewer's list. The event id must be read from the launching extras before either request is
 * built, because both getParams bodies read it when the queue sends them.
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

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

/**
 * Shows one event and a grid of its pictures. It is started by Event with a Bundle holding "id".
 * A tapped picture opens ImageViewPager at its position.
 */
public class Event_Desc extends AppCompatActivity {

    /**
     * eventid comes from the launching extras; uevent_desc and uevent_images hold the two endpoint
     * URLs copied from ApiUrl in onCreate.
     */
    String eventid,uevent_desc,club_id,uevent_images;
    NetworkImageView themeimg;
    /**
     * Scratch holders for the picture array and the current element while the image response is
     * parsed; nothing else reads them.
     */
    JSONArray jaary;
    JSONObject jobj;

    TextView eventname;
    TextView eventdate;
    TextView eventtime;
    TextView eventvenue;
    TextView eventnarr;

    private Event_desc_imgs_adapter adapter;
    private GridView gridview;

    /**
     * Values of the event shown. parseJsonFeed overwrites them for every element of the events
     * array, so when there are several events the last one's values are displayed.
     */
    String veventname,veventdate,veventtime,veventvenue,veventimage,veventnarr;

    /**
     * Initialised when the activity object is built, which relies on the Application's onCreate
     * having already stored AppController's instance.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private List<event_desc_imgs> groupList = new ArrayList<event_desc_imgs>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event__desc);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        gridview = (GridView) findViewById(R.id.gridView);
        // The adapter keeps groupList itself rather than a copy, so rows added later appear once
        // notifyDataSetChanged runs.
        adapter = new Event_desc_imgs_adapter(this, groupList);
        gridview.setAdapter(adapter);
        club_id = APP_CONSTANTS.CLUB_ID;
        uevent_desc = ApiUrl.event_desc;
        uevent_images = ApiUrl.event_images;

        themeimg = (NetworkImageView) findViewById(R.id.themeimg);
        eventname = (TextView) findViewById(R.id.eventname);
        eventdate = (TextView) findViewById(R.id.eventdate);
        eventtime = (TextView) findViewById(R.id.eventtime);
        eventvenue = (TextView) findViewById(R.id.eventvenue);
        eventnarr = (TextView) findViewById(R.id.eventnarr);

        Intent in = getIntent();
        Bundle extras = in.getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a Bundle holding id.
        eventid = extras.getString("id");

        StringRequest movieReq = new StringRequest(Request.Method.POST, uevent_desc,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that is exactly {"items":[]} after trimming counts as no event
                        // and leaves the header empty. Any other text goes to the parser, and a
                        // reply without an events array throws and is dropped by the catch.
                        if (!response.trim().equals("{\"items\":[]}")) {
                            try {
                                Log.d("response",response);
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray feedArray = jsonObject.getJSONArray("events");

                                parseJsonFeed(feedArray);
                            } catch (Exception e) {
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
                // The detail endpoint takes the event under the key id, while the image endpoint
                // below uses eventid.
                params.put("id",eventid);
                params.put("club_id",club_id);
                return params;
            }};

        // Adding request to volley request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(movieReq);

        StringRequest images = new StringRequest(Request.Method.POST, uevent_images,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("DATA",response.toString());
                        try {
                            // The viewer shows APP_CONSTANTS.groupList, the grid this activity's list.
                            APP_CONSTANTS.groupList.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            // If the reply has no eventimg array this throws before any picture is
                            // added, but the static list has already been cleared by then.
                            jaary = jsonObject.getJSONArray("eventimg");

                            for (int i = 0; i <jaary.length(); i++)
                            {
                                event_desc_imgs s = new event_desc_imgs();
                                jobj = (JSONObject) jaary.get(i);
                                s.setthumbnailUrl1(jobj.getString("img"));
                                APP_CONSTANTS.groupList.add(s);
                                groupList.add(s);
                            }

                        } catch (Exception e) {

                        }

                        // Runs outside the try, so pictures parsed before a bad element still
                        // reach the grid.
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

        requestQueue.add(images);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                Intent in = new Intent(Event_Desc.this, ImageViewPager.class);
                Bundle extras = new Bundle();
                // The position travels as a decimal string, for example 3 becomes "3", which
                // ImageViewPager turns back into an int.
                extras.putString("id",String.valueOf(position));

                in.putExtras(extras);
                startActivity(in);
            }
        });

    }

    /**
     * Reads six string fields from each element. A missing field throws JSONException, which skips
     * the remaining elements and all of the text and image updates below.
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
            eventname.setText(veventname);
            eventdate.setText(veventdate);
            eventtime.setText(veventtime);
            eventvenue.setText(veventvenue);
            eventnarr.setText(veventnarr);

            // NetworkImageView loads the URL through the shared ImageLoader, whose cache and queue
            // come from AppController.
            themeimg.setImageUrl(veventimage, imageLoader);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_event__desc, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
