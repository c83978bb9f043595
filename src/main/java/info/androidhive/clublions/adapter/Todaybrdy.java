/*
 * Binds a list of Movie records to rows of the singlebrdy layout for a birthday list. Each row
 * shows a picture from getThumbnailUrl(), the name from getTitle(), and the age as getTime()
 * followed by " year old". It also shows getID() in the date field and getYear() as a mobile
 * number that is dialed when tapped. getCount, getItem and getView all read the list passed to the
 * constructor.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Movie;

import java.util.List;

public class Todaybrdy extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Movie> movieItems;
    /**
     * This is the shared app-wide ImageLoader. getView fetches it again if the field is null
     * before loading the picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	String eventid, formattedDate;
	
	public Todaybrdy(Activity activity, List<Movie> movieItems) {
		this.activity = activity;
		this.movieItems = movieItems;
		
		
	}

	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int location) {
		return movieItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The inflater is created on the first getView call. A recycled convertView is reused, and
		// all of its fields are set again below.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.singlebrdy, null);
		
		 if (imageLoader == null)
			 imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView brdyboy = (NetworkImageView) convertView
				.findViewById(R.id.brdyboy);
		TextView brdyname = (TextView) convertView.findViewById(R.id.brdyname);
		TextView memtext = (TextView) convertView.findViewById(R.id.memtext);
		TextView memdata = (TextView) convertView.findViewById(R.id.memdate);
		final TextView  memmobile=(TextView) convertView.findViewById(R.id.memmobile);
		

		
		
		// getting Todaybirthday data for the row
		Movie m = movieItems.get(position);

		brdyboy.setImageUrl(m.getThumbnailUrl(), imageLoader);

		// Name
		brdyname.setText(m.getTitle());
		// Every text field in the row is drawn in the same dark blue, Color.rgb(0,0,150).
		brdyname.setTextColor(Color.rgb(0,0,150));

		// memtext
		memtext.setText(m.getTime() +" year old");
		memtext.setTextColor(Color.rgb(0,0,150));

		//memdata
		memdata.setText(m.getID());
		memdata.setTextColor(Color.rgb(0,0,150));

        
		
		// memmobile
		memmobile.setText(m.getYear());
		memmobile.setTextColor(Color.rgb(0,0,150));
		
		
		// The number dialed is read from the TextView at tap time, so it is whatever getYear() put
		// there. If no activity handles ACTION_CALL, the failure is only logged.
		memmobile.setOnClickListener(new View.OnClickListener() {

			     public void onClick(View view) {

			      try {
			       Intent callIntent = new Intent(Intent.ACTION_CALL);
			       callIntent.setData(Uri.parse("tel:" + memmobile.getText().toString()));
			       view.getContext().startActivity(callIntent);
			      } catch (ActivityNotFoundException activityException) {
			       Log.e("Calling a Phone Number", "Call failed", activityException);
			      }
			     }
			    });

		return convertView;
	}

	
}
