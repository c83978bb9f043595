/*
 * Binds a shared List of Movie rows to list_row views, recycling convertView and filling every
 * field on each call so reused rows show the right item.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.Context;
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

/**
 * Adapter for the event, announcement and achievement lists; each row shows a picture, title,
 * date, venue, time and text.
 */
public class CustomListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference: the owning screen adds the items and must notify the adapter itself.
	 */
	private List<Movie> movieItems;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public CustomListAdapter(Activity activity, List<Movie> movieItems) {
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
		// Row ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is looked up on the first getView call and kept for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with a null parent, so the root layout parameters of list_row are not applied.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbNail = (NetworkImageView) convertView
				.findViewById(R.id.thumbnail);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		TextView venue = (TextView) convertView.findViewById(R.id.venue);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView text = (TextView) convertView.findViewById(R.id.text);

		// getting the event data for the row
		Movie m = movieItems.get(position);

		thumbNail.setImageUrl(m.getThumbnailUrl(), imageLoader);
		title.setText(m.getTitle());
		date.setText(m.getYear());
		venue.setText(m.getVenue());
		time.setText(m.getTime());
		// String.valueOf turns the Object rating into text, and shows a null rating as the word
		// "null".
		text.setText(String.valueOf(m.getRating()));

		return convertView;
	}
}
