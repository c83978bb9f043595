package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import info.androidhive.clublions.CustomNetworkImageView;
import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.Group;

import java.util.List;

/**
 * Adapter for the committee list; each row shows a member's picture, name, post, firm and mobile.
 * Online the picture comes from its URL, offline from the stored picture's path.
 */
public class Group_Adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Group> groupItems;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public Group_Adapter(Activity activity, List<Group> groupItems) {
		this.activity = activity;
		this.groupItems = groupItems;
	}

	@Override
	public int getCount() {
		return groupItems.size();
	}

	@Override
	public Object getItem(int location) {
		return groupItems.get(location);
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
		if (convertView == null)
			convertView = inflater.inflate(R.layout.group_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		CustomNetworkImageView thumbNail = (CustomNetworkImageView) convertView
				.findViewById(R.id.thumbnail);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView post = (TextView) convertView.findViewById(R.id.post);
		TextView firm = (TextView) convertView.findViewById(R.id.firm);
		TextView mobile = (TextView) convertView.findViewById(R.id.mobile);

		// getting committee member data for the row
		Group g = groupItems.get(position);

		// online rows carry the picture's URL, offline rows the stored picture's path
		if (g.getThumbnailUrl() == null) {
			thumbNail.setLocalImageBitmap(BitmapFactory.decodeFile(g.getImagepath()));
		} else {
			thumbNail.setImageUrl(g.getThumbnailUrl(), imageLoader);
		}

		name.setText(g.getName());
		post.setText(g.getPOST());
		firm.setText(g.getFIRM());
		mobile.setText(g.getMOBILE());

		return convertView;
	}
}
