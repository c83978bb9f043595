package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import info.androidhive.clublions.data.Movie;

import java.util.List;

// PLACEHOLDER: to be written
public class CustomListAdapter extends BaseAdapter {
	private List<Movie> items;

	public CustomListAdapter(Activity activity, List<Movie> items) {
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
