/*
 * Fetches the configured club's achievements and shows them in a list. onCreate wires the list
 * view to a CustomListAdapter over movieList and shows a progress dialog. It then posts club_id to
 * the achievement script on a request queue made for this screen. parseJsonFeed turns each entry
 * of the reply's "achievement" array into a Movie, appends it to movieList, tells the adapter and
 * closes the dialog. onDestroy closes the dialog if the field still holds it.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.androidhive.clublions.adapter.CustomListAdapter;
import info.androidhive.clublions.data.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the configured club's achievements, in the rows of the announcement list.
 */
public class Achievement extends AppCompatActivity {
    String club_id,uachievement_list;

    private ProgressDialog pDialog;
    /**
     * Shared with the adapter: rows are added to this same list object and then announced with
     * notifyDataSetChanged, so replacing the list would detach it from the adapter.
     */
    private List<Movie> movieList = new ArrayList<Movie>();

    private ListView listView;
    private CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        club_id = APP_CONSTANTS.CLUB_ID;
        uachievement_list = ApiUrl.achievement_list;

        listView = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapter);

        pDialog = new ProgressDialog( this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressrequest));
        pDialog.show();

        // Creating volley request obj
        StringRequest movieReq = new StringRequest(Request.Method.POST, uachievement_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply whose trimmed text is exactly the empty items object is not
                        // parsed. Any other reply is read for its "achievement" array, and a
                        // failure there is swallowed without a message.
                        if (!response.trim().equals("{\"items\":[]}")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray feedArray = jsonObject.getJSONArray("achievement");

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
                params.put("club_id",club_id);
                return params;
            }};

        // Adding request to volley request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The request goes on a new queue built for this screen, not on the shared AppController
        // queue that the other screens use.
        requestQueue.add(movieReq);
    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONArray feedArray) {

        try {
            // Each array entry becomes one row. A missing field throws JSONException and ends the
            // loop: rows already added stay in movieList, but the adapter is not notified of them.
            for (int i = 0;i<feedArray.length(); i++) {
                JSONObject obj = (JSONObject) feedArray.get(i);
                Movie item = new Movie();
                item.setID(obj.getString("eventid"));
                item.setTitle(obj.getString("eventname"));
                item.setThumbnailUrl(obj.getString("eventimage"));
                // eventnarr is passed as the raw JSON value from get, not converted with getString
                // like the other fields.
                item.setRating(obj.get("eventnarr"));
                item.setYear(obj.getString("eventdate"));
                item.setVenue(obj.getString("eventvenue"));
                item.setTime(obj.getString("eventtime"));

                // adding movie to movies array
                movieList.add(item);
            }

            // notifying list adapter about data changes
            // so that it renders the list view with updated data
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This call sits outside the try, so the dialog closes whether or not parsing succeeded.
        pDialog.dismiss();
    }

    public void onDestroy() {
        super.onDestroy();

        hidePDialog();
    }

    /**
     * The field is set to null after dismissing, so a later call does nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
