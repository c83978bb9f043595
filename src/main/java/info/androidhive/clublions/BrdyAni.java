/*
 * Loads this week's members for the configured club from one script and lists them. onCreate binds
 * a Todaybrdy adapter to movieList and posts club_id to the script in uweek. It then turns each
 * entry of the reply's "members" array into a Movie row. Anniversary reuses all of this by
 * changing the script and the two field keys.
 */
package info.androidhive.clublions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.adapter.Todaybrdy;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the members whose birthday falls in this week (bdayweek) through Todaybrdy: picture,
 * name, age, date of birth and mobile. Anniversary lists this week's wedding anniversaries the
 * same way, from its own script and fields.
 */
public class BrdyAni extends AppCompatActivity {
    String club_id;
    /**
     * These are the defaults for birthdays. They are read inside onCreate, so a subclass must
     * assign them before it calls super.onCreate, as Anniversary does. Assigning them later has no
     * effect on the request that is already built.
     */
    String uweek = ApiUrl.bdayweek, agekey = "age", datekey = "dob";
    private List<Movie> movieList = new ArrayList<Movie>();
    private Todaybrdy adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brdyani);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        club_id = APP_CONSTANTS.CLUB_ID;
        adapter = new Todaybrdy(this, movieList);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);

        StringRequest weekReq = new StringRequest(Request.Method.POST, uweek,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any parse failure, such as a missing key in one entry, is caught
                            // once for the whole loop. Entries before it stay in movieList, but
                            // the adapter is not notified of them.
                            JSONArray feedArray = new JSONObject(response).getJSONArray("members");
                            for (int i = 0; i < feedArray.length(); i++) {
                                JSONObject obj = feedArray.getJSONObject(i);
                                Movie item = new Movie();
                                item.setThumbnailUrl(obj.getString("img"));
                                item.setTitle(obj.getString("membername"));
                                // The Movie setters carry these values under unrelated names: age
                                // or years in time, the date in ID and the mobile in year. A
                                // change here has to be matched where Todaybrdy reads these slots.
                                item.setTime(obj.getString(agekey));
                                item.setID(obj.getString(datekey));
                                item.setYear(obj.getString("mobile"));
                                movieList.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // Errors are ignored, which leaves the list empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("club_id", club_id);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(weekReq);
    }
}
