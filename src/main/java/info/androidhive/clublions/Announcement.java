package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.androidhive.clublions.adapter.CustomListAdapter;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the configured club's announcements and opens Announcement_Info for a tapped row. The
 * progress dialog is shown before the POST is queued and is dismissed once the response or an
 * error has arrived, or in onDestroy.
 */
public class Announcement extends AppCompatActivity {
    String club_id,uannouncement_list;
    // Log tag
    private static final String TAG = Event.class.getSimpleName();
    ApiUrl apiurl;
    APP_CONSTANTS app_constants;

    private ProgressDialog pDialog;
    private List<Movie> movieList = new ArrayList<Movie>();

    private ListView listView;
    private CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement);
        // Sets the action bar colour. The transparent ColorDrawable leaves the icon slot blank.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        app_constants = new APP_CONSTANTS();
        club_id = APP_CONSTANTS.CLUB_ID;
        apiurl = new ApiUrl();
        uannouncement_list = ApiUrl.announcement_list;

        listView = (ListView) findViewById(R.id.list);
        // movieList backs the adapter, so rows added to it in parseJsonFeed appear only after
        // notifyDataSetChanged.
        adapter = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapter);

        pDialog = new ProgressDialog( this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please Wait...");
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.progressrequest);
        pDialog.setIndeterminateDrawable(drawable);
        pDialog.show();

        AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Creating volley request obj
        StringRequest movieReq = new StringRequest(Request.Method.POST, uannouncement_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An exact match on the empty-list body skips parsing. Any other body must
                        // hold an "announcement" array. A missing key or non-JSON text is told to
                        // the user, and parseJsonFeed then never runs.
                        if (!response.trim().equals("{\"items\":[]}")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray feedArray = jsonObject.getJSONArray("announcement");

                                parseJsonFeed(feedArray);
                            } catch (Exception e) {
                                Toast.makeText(Announcement.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                        hidePDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                Toast.makeText(Announcement.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field of the POST body.
                params.put("club_id",club_id);
                return params;
            }};


        // Adding request to the app's shared volley request queue
        AppController.getInstance().addToRequestQueue(movieReq);


    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */

    private void parseJsonFeed(JSONArray feedArray) {

        try {
            for (int i = 0;i<feedArray.length(); i++) {
                // Each getString throws JSONException when its key is absent. That skips the
                // remaining elements and the adapter refresh below. Items added before the failure
                // stay in movieList.
                JSONObject obj = (JSONObject) feedArray.get(i);
                Movie item = new Movie();
                item.setID(obj.getString("eventid"));
                item.setTitle(obj.getString("eventname"));
                item.setThumbnailUrl(obj.getString("eventimage"));
                item.setRating(obj.get("eventnarr"));
                item.setYear(obj.getString("eventdate"));
                item.setVenue(obj.getString("eventvenue"));
                item.setTime(obj.getString("eventtime"));

                // adding movie to movies array
                movieList.add(item);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {

                        // The position indexes movieList, the same list the adapter shows, so the
                        // row and the item line up.
                        final Movie item = movieList.get(position);
                        Intent in = new Intent(Announcement.this, Announcement_Info.class);
                        Bundle extras = new Bundle();
                        // Announcement_Info reads this key from its extras and posts it back to
                        // the server.
                        extras.putString("id", item.getID());
                        in.putExtras(extras);
                        startActivity(in);
                    }
                });

            }

            // notifying list adapter about data changes
            // so that it renders the list view with updated data
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the catch, so the dialog is dismissed even when an element fails to parse.
        hidePDialog();
    }
    public void onDestroy() {
        super.onDestroy();

        hidePDialog();
    }

    /**
     * The null check makes repeated calls do nothing. Clearing the field marks the dialog as gone.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_announcement, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
