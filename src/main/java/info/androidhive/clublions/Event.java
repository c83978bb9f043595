/*
 * Lists the club's events. On creation it posts club_id and ordertype 1 to the event list URL
 * through the app's Volley queue. It turns the reply's events array into Movie objects shown by
 * CustomListAdapter, then scrolls to an event of the current month. A progress dialog covers the
 * request, and hidePDialog nulls it after dismissing, so repeated calls do nothing. Tapping a row
 * opens Event_Desc with that event's id in a Bundle.
 */
package info.androidhive.clublions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AppCompatActivity {

	private static final String TAG = Event.class.getSimpleName();
	private ProgressDialog pDialog;
	private List<Movie> movieList = new ArrayList<Movie>();
	private ListView listView;

	private CustomListAdapter adapter;
	APP_CONSTANTS app_constants;
	String club_id;
	ApiUrl apiUrl;
	String uevent_list;
	DateFormat dateFormat;
	Date date;
	String formeddate;
	int gotposition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event);
		// The MM pattern always gives a two-digit month, so January formats as 01 and December as
		// 12.
		dateFormat = new SimpleDateFormat("MM");
		date = new Date();
		Log.d("Month", dateFormat.format(date));

		// Drops a leading zero so the month can match the month part of eventdate. For example,
		// March 03 becomes 3, while October 10 stays 10.
		if(String.valueOf(dateFormat.format(date).charAt(0)).equals("0")){
			formeddate=(dateFormat.format(date)).substring(1);
			Log.d("formeddate",dateFormat.format(date).substring(1));
			Log.d("formeddate2",formeddate);
		}else{
			formeddate=dateFormat.format(date);
			Log.d("chdate",(dateFormat.format(date)));
		}

		apiUrl=new ApiUrl();
		uevent_list=apiUrl.event_list;
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#007CC3")));
		getSupportActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		app_constants = new APP_CONSTANTS();
		club_id = app_constants.CLUB_ID;
		listView = (ListView) findViewById(R.id.list);
		adapter = new CustomListAdapter(this, movieList);
		listView.setAdapter(adapter);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please Wait...");
		pDialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressrequest));
		// The dialog is dismissed once the reply or an error has arrived, or in onDestroy.
		pDialog.show();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		StringRequest postRequest = new StringRequest(Request.Method.POST,uevent_list,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						// Only this exact empty reply is skipped. Any other reply is read from the
						// "events" array, and a parse failure is told to the user.
						if (!response.trim().equals("{\"items\":[]}")) {
							try {

								JSONObject json = new JSONObject(response);
								JSONArray events = json.getJSONArray("events");
								parseJsonFeed(events);

							} catch (Exception e) {
								Toast.makeText(Event.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
							}
						}
						// After parseJsonFeed has already dismissed the dialog, pDialog is null,
						// so this call does nothing.
						hidePDialog();
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						hidePDialog();
						Toast.makeText(Event.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
					}
				}
		) {
			// Volley sends these pairs as the form-encoded body of the POST.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String>  params = new HashMap<String, String>();
				params.put("club_id", club_id);
				params.put("ordertype", "1");

				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(postRequest);
	}

	private void parseJsonFeed(JSONArray response) {

		try {
			for (int i = 0; i < response.length(); i++) {
				JSONObject obj = (JSONObject) response.get(i);

				Movie movie = new Movie();
				movie.setID(obj.getString("eventid"));
				movie.setTitle(obj.getString("eventname"));
				movie.setThumbnailUrl(obj.getString("eventimage"));
				// Passes eventnarr as whatever JSON type it holds, not as a String.
				movie.setRating(obj.get("eventnarr"));
				movie.setYear(obj.getString("eventdate"));
				String str = obj.getString("eventdate");
				// Splits on dashes and compares the second piece. A date with no dash makes
				// arrOfStr[1] throw a runtime exception. That exception bypasses the JSONException
				// catch here and ends in onResponse's toast.
				String[] arrOfStr = str.split("-");
				String s2 = arrOfStr[1];
				Log.d("s2",s2);
				// The comparison is plain text, so 3 matches only 3 and never 03. gotposition ends
				// as the last matching index, and stays 0 if no event matches.
				if (formeddate.equals(s2)) {
					Log.d("match", i + "");
					gotposition=i;
				} else {
					Log.d("match", "no");
				}
				movie.setVenue(obj.getString("eventvenue"));
				movie.setTime(obj.getString("eventtime"));

				// adding movie to movies array
				movieList.add(movie);
				// Each pass replaces the previous listener. The one left in place reads movieList
				// at click time, so it covers every row.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

						Movie event = movieList.get(position);
						//Get the information from the event object
						//collect them into Intent paramenters and start the Desc Activity
						Intent i = new Intent(Event.this, Event_Desc.class);
						//Create a bundle object
						Bundle b = new Bundle();

						b.putString("id", event.getID());

						//Add the bundle to the intent.
						i.putExtras(b);
						startActivity(i);

					}
				});
			}
			adapter.notifyDataSetChanged();
			// Posting defers the scroll until the list has laid out the newly added rows.
			listView.post(new Runnable() {
				@Override
				public void run() {
					// Scroll to the event of the current month
					listView.smoothScrollToPosition(gotposition);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

		hidePDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if the activity ends before the reply arrives.
		hidePDialog();
	}

	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_event, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
