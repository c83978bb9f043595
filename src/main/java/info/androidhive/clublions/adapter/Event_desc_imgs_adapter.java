/*
 * Binds a shared list of event_desc_imgs to grid cells, each showing the single image URL its item
 * holds, loaded through the shared ImageLoader.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.event_desc_imgs;

import java.util.List;

/**
 * Adapter for the pictures grid of an event or announcement; each cell shows one picture.
 */
public class Event_desc_imgs_adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The same list object that Event_Desc appends to, so new pictures appear after that screen
	 * calls notifyDataSetChanged.
	 */
	private List<event_desc_imgs> imgItems;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public Event_desc_imgs_adapter(Activity activity, List<event_desc_imgs> imgItems) {
		this.activity = activity;
		this.imgItems = imgItems;
	}

	@Override
	public int getCount() {
		return imgItems.size();
	}

	@Override
	public Object getItem(int location) {
		return imgItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against the parent without attaching lets the grid's layout parameters apply
		// to the cell, while the grid adds the cell itself.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.event_desc_imgs_item, parent, false);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbnail1 = (NetworkImageView) convertView
				.findViewById(R.id.thumbnail1);

		event_desc_imgs s = imgItems.get(position);
		// Set on every call, including recycled cells, so a reused cell switches to this
		// position's picture.
		thumbnail1.setImageUrl(s.getthumbnailUrl1(), imageLoader);

		return convertView;
	}
}
