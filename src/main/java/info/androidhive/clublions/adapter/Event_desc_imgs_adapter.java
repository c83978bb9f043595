package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import info.androidhive.clublions.data.event_desc_imgs;

import java.util.List;

// PLACEHOLDER: to be written
public class Event_desc_imgs_adapter extends BaseAdapter {
	private List<event_desc_imgs> items;

	public Event_desc_imgs_adapter(Activity activity, List<event_desc_imgs> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(parent.getContext());
	}
}
