/*
 * Fetches the club's games with one POST carrying club_id on the shared AppController queue, turns
 * each element of the games array into a Movie and appends it to movieList. The list adapter and
 * the click listener both read movieList directly, so a row position always matches the index of
 * the Movie it shows. Rows stay empty until the reply arrives, and a failed request leaves the
 * list empty.
 */
package info.androidhive.clublions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the club's party games (name and picture) and opens DetailGame for a tapped row. Each row
 * keeps the game's description in rating and its requirements in venue.
 */
public class Games extends AppCompatActivity {
    /**
     * ugames_list is the endpoint URL taken from ApiUrl; club_id is sent as the only request
     * parameter.
     */
    String club_id, ugames_list;
    private List<Movie> movieList = new ArrayList<Movie>();
    private ListView listView;
    private ArrayAdapter<Movie> adapter;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        club_id = APP_CONSTANTS.CLUB_ID;
        ugames_list = ApiUrl.games_list;

        listView = (ListView) findViewById(R.id.list);
        // getView is overridden because each row has a name and a picture, not the single TextView
        // that the stock ArrayAdapter fills.
        adapter = new ArrayAdapter<Movie>(this, R.layout.single_game, movieList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one and inflates single_game only for
                // new rows. Both views are set on every call, so a reused row never keeps the
                // previous game's data.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.single_game, parent, false);
                Movie m = movieList.get(position);
                ((TextView) convertView.findViewById(R.id.gamename)).setText(m.getTitle());
                ((NetworkImageView) convertView.findViewById(R.id.gamepic)).setImageUrl(m.getThumbnailUrl(), imageLoader);
                return convertView;
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Movie item = movieList.get(position);
                // DetailGame reads these three extras.
                Intent in = new Intent(Games.this, DetailGame.class);
                // The cast holds because the response handler stores rating from getString.
                in.putExtra("desc", (String) item.getRating());
                in.putExtra("require", item.getVenue());
                in.putExtra("gameimage", item.getThumbnailUrl());
                startActivity(in);
            }
        });

        StringRequest gameReq = new StringRequest(Request.Method.POST, ugames_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray feedArray = new JSONObject(response).getJSONArray("games");
                            // Each element needs all four fields. A missing one throws and ends
                            // the loop, which leaves the earlier games in movieList but skips the
                            // notify below.
                            for (int i = 0; i < feedArray.length(); i++) {
                                JSONObject obj = feedArray.getJSONObject(i);
                                Movie item = new Movie();
                                item.setTitle(obj.getString("gamename"));
                                item.setThumbnailUrl(obj.getString("gameimage"));
                                item.setRating(obj.getString("description"));
                                item.setVenue(obj.getString("requirements"));
                                movieList.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // getParams is read when the request is sent, producing the form body club_id=<id>.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("club_id", club_id);
                return params;
            }
        };

        // The shared queue tags the request with AppController.TAG before sending it.
        AppController.getInstance().addToRequestQueue(gameReq);
    }
}
