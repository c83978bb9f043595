/*
 * Binds a list of TempFeedItem records to rows of the singlememberclub layout, one member couple
 * per row, and lets a search filter narrow the list. getView fills in the husband, wife and firm
 * pictures, names, phones, birth dates, anniversary and website, and sets taps to start phone-call
 * and browser intents. The constructor stores the same list in two fields. getCount, getItem and
 * getView read tempFeedItems, and ValueFilter searches mStringFilterList. publishResults points
 * tempFeedItems at the filtered list, so the next search still runs over the full original list.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.clublions.CustomNetworkImageView;
import info.androidhive.clublions.Database_cart_hepler;
import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.TempFeedItem;
import info.androidhive.clublions.volley.LruBitmapCache;

import java.util.ArrayList;

public class TempFeedAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<TempFeedItem> tempFeedItems;
	/**
	 * The full, unfiltered list. This class only assigns it in the constructor, so every search
	 * starts from all items rather than from the previous result.
	 */
	ArrayList<TempFeedItem> mStringFilterList;

	LayoutInflater inflater;
	/**
	 * URL-backed pictures are fetched through the app-wide ImageLoader from AppController. getView
	 * fetches it again if this field is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	ImageLoader.ImageCache imageCache = new LruBitmapCache();
	String website;
	SQLiteDatabase db;
	Database_cart_hepler dbcarthelper;

	/**
	 * These are fields overwritten on each getView call, so they refer to the row bound most
	 * recently, not to any particular item.
	 */
	CustomNetworkImageView WPic, HPic;
	ValueFilter valueFilter;

	public TempFeedAdapter(Activity activity, ArrayList<TempFeedItem> feedItems) {
		this.activity = activity;
		this.tempFeedItems = feedItems;
		// Both fields start as one shared list reference. Filtering later points tempFeedItems at
		// another list while mStringFilterList keeps this one.
		this.mStringFilterList = feedItems;
	}

	@Override
	public int getCount() {
		return tempFeedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return tempFeedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position in the current, possibly filtered, list, so the same item
		// can get a different id after a search.
		return position;
	}

	byte[] husbandBytes, wifeBytes;
	Bitmap husbandimage, wifeimage;
	String datahname, datahmobile, dataanni, datawname, datawmobile;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first getView call and reused for every later row.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		// A recycled row is reused as it is. Its text, pictures and listeners are all set again
		// below, so the previous item's values are replaced.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.singlememberclub, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		HPic = (CustomNetworkImageView) convertView.findViewById(R.id.himage);
		WPic = (CustomNetworkImageView) convertView.findViewById(R.id.wimage);

		NetworkImageView CompanyPic = (NetworkImageView) convertView
				.findViewById(R.id.companylogo);
		TextView anivesarry = (TextView) convertView.findViewById(R.id.anivesarry);
		final TextView namehusband = (TextView) convertView.findViewById(R.id.hname);
		final TextView namewife = (TextView) convertView.findViewById(R.id.wname);
		final TextView husbandMobile = (TextView) convertView.findViewById(R.id.hmobile);
		final TextView wifemobile = (TextView) convertView.findViewById(R.id.wmobile);
		TextView hmail = (TextView) convertView.findViewById(R.id.hmail);
		TextView wmail = (TextView) convertView.findViewById(R.id.wmail);
		TextView companyname = (TextView) convertView.findViewById(R.id.firmname);
		final TextView websiteView = (TextView) convertView.findViewById(R.id.website);
		ImageButton hcal = (ImageButton) convertView.findViewById(R.id.hphoneimage);
		ImageButton wcall = (ImageButton) convertView.findViewById(R.id.wphoneimage);

		LinearLayout husmobil = (LinearLayout) convertView.findViewById(R.id.hcallout);
		LinearLayout wismobile = (LinearLayout) convertView.findViewById(R.id.wcallout);

		
		// getting feed data for adapter
		TempFeedItem m = tempFeedItems.get(position);
		
		
		// A null m.getMemberImage() means the husband picture comes from the local file at
		// getMemberImagePath(); otherwise getMemberImage() is loaded as a URL through the shared
		// ImageLoader.
		if(m.getMemberImage()==null)
		{  
			HPic.setLocalImageBitmap(BitmapFactory.decodeFile(m.getMemberImagePath()));
		}
		else
		{
			HPic.setImageUrl(m.getMemberImage(), imageLoader);
			
		}
		
		
		// The wife picture follows the same rule: m.getSpouseImage() null means the local file at
		// getWifepath(), otherwise getSpouseImage() is loaded as a URL.
		if(m.getSpouseImage()==null)
		{  
			WPic.setLocalImageBitmap(BitmapFactory.decodeFile(m.getWifepath()));
		}
		else
		{
			WPic.setImageUrl(m.getSpouseImage(), imageLoader);
		}
		
		// The firm logo is always loaded from getFirmImage() as a URL and has no local-file
		// fallback like the two portraits.
		CompanyPic.setImageUrl(m.getFirmImage(), imageLoader);

		anivesarry.setText("A'sary: " + m.getAnniversary());

		namehusband.setText(m.getMemberName());
		namewife.setText(m.getSpouseName());
		husbandMobile.setText(m.getMemberMobile());
		wifemobile.setText(m.getSpouseMobile());

		hmail.setText("D.O.B: " + m.getMemberDob());
		wmail.setText("D.O.B: " + m.getSpouseDob());
		companyname.setText(m.getFirmName());
		websiteView.setText(m.getWebsite());

		// The wife's layout and the wcall button both dial the number shown in wifemobile at tap
		// time, and hcal and husmobil do the same with husbandMobile. Reading the TextView rather
		// than m means the number dialed is the one on screen. An ActivityNotFoundException is
		// only logged, so the tap then has no visible effect.
		wismobile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + wifemobile.getText().toString()));
					arg0.getContext().startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Log.e("Calling a Phone Number", "Call failed", e);
				}
			}
		});
		
		hcal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + husbandMobile.getText().toString()));
					arg0.getContext().startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Log.e("Calling a Phone Number", "Call failed", e);
				}
			}
		});
		
		wcall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + wifemobile.getText().toString()));
					arg0.getContext().startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Log.e("Calling a Phone Number", "Call failed", e);
				}
			}
		});

		husmobil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + husbandMobile.getText().toString()));
					arg0.getContext().startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Log.e("Calling a Phone Number", "Call failed", e);
				}
			}
		});

		CompanyPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				website = websiteView.getText().toString();
				if (!(website.startsWith("http://") || website.startsWith("https://"))) {
					website = "http://" + website;
				}
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
				v.getContext().startActivity(urlIntent);

			}
		});
		companyname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This uses the same URL handling as the logo tap. The result is written to the
				// shared website field before the intent is started.
				website = websiteView.getText().toString();
				if (!(website.startsWith("http://") || website.startsWith("https://"))) {
					website = "http://" + website;
				}
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
				v.getContext().startActivity(urlIntent);

			}
		});

		// get a bitmap from the husband image view
		BitmapDrawable hci = (BitmapDrawable) HPic.getDrawable();
		Bitmap HusbandImage = hci.getBitmap();

		return convertView;
	}

	/**
	 * The ValueFilter is created once on first use, and that same instance is returned on every
	 * later call.
	 */
	public Filter getFilter() {
		if (valueFilter == null) {

			valueFilter = new ValueFilter();
		}

		return valueFilter;
	}

	private class ValueFilter extends Filter {
		// Invoked in a worker thread to filter the data according to the
		// constraint.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Runs on a worker thread. A null or empty constraint returns the full list. Otherwise
			// it keeps items whose getMemberName() or getMemberMobile() contains the constraint,
			// ignoring case.
			FilterResults results = new FilterResults();
			if (constraint != null && constraint.length() > 0) {
				ArrayList<TempFeedItem> filterList = new ArrayList<TempFeedItem>();

				for (int i = 0; i < mStringFilterList.size(); i++) {
					// The name test runs first and the mobile test only runs in the else branch,
					// so an item that matches both is added once. For the constraint "ram", a
					// member name containing RAM matches by name. For "98", a mobile containing 98
					// matches by number.
					if ((mStringFilterList.get(i).getMemberName().toUpperCase())
							.contains(constraint.toString().toUpperCase())) {

						String husband = mStringFilterList.get(i).getMemberName();
						String husImage = mStringFilterList.get(i).getMemberImage();
						String WifeImage = mStringFilterList.get(i).getSpouseImage();
						String orgImage = mStringFilterList.get(i).getFirmImage();
						String day = mStringFilterList.get(i).getAnniversary();
						String wife = mStringFilterList.get(i).getSpouseName();
						String husbandmobile = mStringFilterList.get(i).getMemberMobile();
						String wifemobile = mStringFilterList.get(i).getSpouseMobile();
						String husdob = mStringFilterList.get(i).getMemberDob();
						String wifedob = mStringFilterList.get(i).getSpouseDob();
						String firm = mStringFilterList.get(i).getFirmName();
						String website = mStringFilterList.get(i).getWebsite();
						String memberid=mStringFilterList.get(i).getMemberid();
						
						Bitmap husbandimage = mStringFilterList.get(i).getDataimage();
						Bitmap wifeimage = mStringFilterList.get(i).getWifeimage();
						
						// Each match is added as a new TempFeedItem built from the values read
						// above, not as the original object. It gets 0 as the first argument and
						// null in the eleventh and last three positions.
						TempFeedItem tItem = new TempFeedItem(0,husImage,WifeImage, orgImage,day, husband, wife, husbandmobile, wifemobile,
								husdob, null, wifedob, firm, website,memberid, husbandimage, wifeimage,null,null,null);
						filterList.add(tItem);

					} else if ((mStringFilterList.get(i).getMemberMobile().toUpperCase())
							.contains(constraint.toString().toUpperCase())) {
						String husband = mStringFilterList.get(i).getMemberName();
						String husImage = mStringFilterList.get(i).getMemberImage();
						String WifeImage = mStringFilterList.get(i).getSpouseImage();
						String orgImage = mStringFilterList.get(i).getFirmImage();
						String day = mStringFilterList.get(i).getAnniversary();
						String wife = mStringFilterList.get(i).getSpouseName();
						String husbandmobile = mStringFilterList.get(i).getMemberMobile();
						String wifemobile = mStringFilterList.get(i).getSpouseMobile();
						String husdob = mStringFilterList.get(i).getMemberDob();
						String wifedob = mStringFilterList.get(i).getSpouseDob();
						String firm = mStringFilterList.get(i).getFirmName();
						String website = mStringFilterList.get(i).getWebsite();
						
						Bitmap husbandimage=mStringFilterList.get(i).getDataimage();
						Bitmap wifeimage=mStringFilterList.get(i).getWifeimage();
						
						
						
						// This builds the same copy as the name branch, except that the member id
						// is read inline instead of through a local variable.
						TempFeedItem tItem = new TempFeedItem(0,husImage,WifeImage, orgImage,day, husband, wife, husbandmobile, wifemobile,
								husdob, null, wifedob, firm, website,mStringFilterList.get(i).getMemberid(), husbandimage, wifeimage,null,null,null);
						filterList.add(tItem);

					}

				}
				results.count = filterList.size();
				results.values = filterList;

			} else {
				// With no constraint the original list object itself is returned, so
				// publishResults points tempFeedItems back at the list given to the constructor.
				results.count = mStringFilterList.size();
				results.values = mStringFilterList;

			}
			return results;
		}

		// Invoked in the UI thread to publish the filtering results in the user
		// interface.
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// This runs on the UI thread. Swapping the list reference and then calling
			// notifyDataSetChanged makes getCount and getView read the new result. The cast relies
			// on performFiltering storing an ArrayList<TempFeedItem> in values on both branches.
			tempFeedItems = (ArrayList<TempFeedItem>) results.values;
			notifyDataSetChanged();
		}
	}

}
