/*
 * Binds a list of member records to the rows of a list, one couple per row, and filters that list
 * by a search string. getView reuses or inflates a row layout and finds its views. It attaches
 * click handlers that dial the member or spouse number or open the firm website, and then fills
 * images and text from the item at that position. Images come from a URL through the shared Volley
 * ImageLoader, or are decoded from a local file path when the URL is null. The adapter keeps two
 * list references: feedItems is what the list currently shows, and mStringFilterList is the full
 * list that every filter pass searches.
 */
package info.androidhive.clublions.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import info.androidhive.clublions.CustomNetworkImageView;
import info.androidhive.clublions.Database_cart_hepler;
import info.androidhive.clublions.R;
import info.androidhive.clublions.app.AppController;
import info.androidhive.clublions.data.FeedItem;
import info.androidhive.clublions.volley.LruBitmapCache;

import java.util.ArrayList;

/**
 * getCount, getItem and getView all read feedItems, so after filtering they see only the matching
 * items, and positions refer to the filtered order.
 */
public class MemberAdapter  extends BaseAdapter {

    Activity activity;
    /**
     * Taken from the application-wide AppController singleton; getView fetches it again if this
     * field is ever null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Reassigned on every getView call, so these fields only ever refer to the image views of the
     * most recently bound row.
     */
    CustomNetworkImageView HPic,WPic,logo;
    ImageLoader.ImageCache imageCache = new LruBitmapCache();
    ArrayList<FeedItem> feedItems;
    /**
     * Full source list that ValueFilter always searches, so a new constraint is matched against
     * every item rather than against the previous result.
     */
    ArrayList<FeedItem> mStringFilterList;
    LayoutInflater inflater;
    /**
     * Created lazily by getFilter and then reused for the adapter's lifetime.
     */
    ValueFilter valueFilter;
    MemberAdapter listAdapter;
    /**
     * Shared by the logo and firm-name click handlers; each click overwrites it before it is used.
     */
    String website;
    SQLiteDatabase db;
    Database_cart_hepler dbcarthelper;
    byte[] wa,sa;
    Bitmap husbandimage,wifeimage;
    String datahname,datawname,datahmobile,datawmobile,dataanni;
    /**
     * Both list fields start as the same list object passed in by the caller, with no copy made,
     * until a filter result replaces feedItems.
     */
    public MemberAdapter(Activity activity, ArrayList<FeedItem> feedItems) {
        this.activity = activity;
        this.feedItems = feedItems;
        this.mStringFilterList = feedItems;
    }

    @Override
    public int getCount() {
        return feedItems.size();
    }

    @Override
    public Object getItem(int location) {
        return feedItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same member gets a different id once a filter
        // changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity once and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView is a recycled row; every view and listener in it is set again
        // below, so nothing from the previous item is left showing.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.singlememberclub, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

         // Views are looked up with findViewById on every bind, because no holder object is stored
         // on the row.
         HPic = (CustomNetworkImageView) convertView
                .findViewById(R.id.himage);
         WPic = (CustomNetworkImageView) convertView
                 .findViewById(R.id.wimage);
        logo = (CustomNetworkImageView) convertView
                .findViewById(R.id.companylogo);

        TextView ani = (TextView) convertView.findViewById(R.id.anivesarry);
        TextView hname = (TextView) convertView.findViewById(R.id.hname);
        TextView wname = (TextView) convertView.findViewById(R.id.wname);
        // These are final so the anonymous listeners can read them; the listeners read the text
        // when clicked, so they use whatever number the row shows at that moment.
        final TextView hmobile = (TextView) convertView.findViewById(R.id.hmobile);
        final TextView wmobile = (TextView) convertView.findViewById(R.id.wmobile);
        TextView hmail = (TextView) convertView.findViewById(R.id.hmail);
        TextView wmail = (TextView) convertView.findViewById(R.id.wmail);
        TextView comapnyname = (TextView) convertView.findViewById(R.id.firmname);
        final TextView websitee = (TextView) convertView.findViewById(R.id.website);
        ImageButton hphone = (ImageButton) convertView.findViewById(R.id.hphoneimage);
        ImageButton wphone = (ImageButton) convertView.findViewById(R.id.wphoneimage);
        LinearLayout hcallout = (LinearLayout) convertView.findViewById(R.id.hcallout);
        LinearLayout wcallout = (LinearLayout) convertView.findViewById(R.id.wcallout);
        // Of the four dial handlers, the spouse callout and spouse phone button dial the spouse
        // number, and the member callout and member phone button dial the member number.
        wcallout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL with a tel: URI starts the call directly; only
                    // ActivityNotFoundException is caught and logged, and any other exception from
                    // startActivity propagates.
                    callIntent.setData(Uri.parse("tel:" + wmobile.getText().toString()));
                    v.getContext().startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Log.e("Calling a Phone Number", "Call failed", activityException);
                }
            }
        });
        hphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + hmobile.getText().toString()));
                    v.getContext().startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Log.e("Calling a Phone Number", "Call failed", activityException);
                }
            }
        });
        wphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + wmobile.getText().toString()));
                    v.getContext().startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Log.e("Calling a Phone Number", "Call failed", activityException);
                }
            }
        });
        hcallout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + hmobile.getText().toString()));
                    v.getContext().startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Log.e("Calling a Phone Number", "Call failed", activityException);
                }
            }
        });
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                website = websitee.getText().toString();
                if (!website.startsWith("http://") && !website.startsWith("https://"))
                    website = "http://" + website;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                // This startActivity call is not inside a try block, so an
                // ActivityNotFoundException here is not caught by this handler.
                v.getContext().startActivity(browserIntent);
            }
        });
        // Behaves the same as the logo handler, so tapping the firm name also opens the website.
        comapnyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                website = websitee.getText().toString();
                if (!website.startsWith("http://") && !website.startsWith("https://"))
                    website = "http://" + website;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                v.getContext().startActivity(browserIntent);
            }
        });
        // The item is read after the listeners are attached; this is safe because the listeners
        // only read the text views, which are filled below before the row is returned.
        FeedItem item = feedItems.get(position);
        // A null image URL selects the local file path instead; BitmapFactory.decodeFile returns
        // null when the file is missing or cannot be decoded.
        if (item.getMemberImage()==null){
            HPic.setLocalImageBitmap(BitmapFactory.decodeFile(item.getMemberImagePath()));
        }else{
            HPic.setImageUrl(item.getMemberImage(), imageLoader);
        }
        if (item.getSpouseImage()==null){
            WPic.setLocalImageBitmap(BitmapFactory.decodeFile(item.getWifepath()));
        }else {
            WPic.setImageUrl(item.getSpouseImage(), imageLoader);
        }
        if (item.getFirmImage()==null){
            logo.setLocalImageBitmap(BitmapFactory.decodeFile(item.getBusinesspath()));
        }else {
            logo.setImageUrl(item.getFirmImage(), imageLoader);
        }

        // String concatenation turns a null value into the text "null", so a missing anniversary
        // shows as "A'sary: null".
        ani.setText("A'sary: "+ item.getAnniversary());
        hname.setText(item.getMemberName());
        wname.setText(item.getSpouseName());
        hmobile.setText(item.getMemberMobile());
        wmobile.setText(item.getSpouseMobile());
        // The views with ids hmail and wmail receive the dates of birth, not mail addresses.
        hmail.setText("D.O.B: "+item.getMemberDob());
        wmail.setText("D.O.B: "+item.getSpouseDob());
        comapnyname.setText(item.getFirmName());
        websitee.setText(item.getWebsite());

        return convertView;
    }

    /**
     * Always returns the same ValueFilter instance; Filter runs performFiltering on a worker
     * thread and then publishResults on the UI thread.
     */
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    /**
     * Filters by case-insensitive substring match, then publishes the match list as the adapter's
     * new feedItems.
     */
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching and returns mStringFilterList itself,
            // which restores the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<FeedItem> filterList = new ArrayList<FeedItem>();
                // toUpperCase is called on each checked getter's result, so spouse name, member
                // mobile and member name must be non-null for any item whose check is reached. For
                // example, constraint "987" keeps every item whose member mobile contains "987"
                // and whose spouse name does not, and constraint "ab" matches a name "Abc".
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // The three fields checked are the wife's name, the husband's mobile and the
                    // husband's name. The else-if means an item that matches in two fields is
                    // still added only once.
                    if ((mStringFilterList.get(i).getSpouseName().toUpperCase())
                            .contains(constraint.toString().toUpperCase()))
                    {
                        String hname = mStringFilterList.get(i).getMemberName();
                        String himage =  mStringFilterList.get(i).getMemberImage();
                        String wimage =  mStringFilterList.get(i).getSpouseImage();
                        String logo =  mStringFilterList.get(i).getFirmImage();
                        String anniversary =  mStringFilterList.get(i).getAnniversary();
                        String wname = mStringFilterList.get(i).getSpouseName();
                        String hmobile = mStringFilterList.get(i).getMemberMobile();
                        String wmobile = mStringFilterList.get(i).getSpouseMobile();
                        String hdob = mStringFilterList.get(i).getMemberDob();
                        String wdob = mStringFilterList.get(i).getSpouseDob();
                        String firmname = mStringFilterList.get(i).getFirmName();
                        String website = mStringFilterList.get(i).getWebsite();
                        String memberid = mStringFilterList.get(i).getMemberid();
                        Bitmap husband = mStringFilterList.get(i).getDataimage();
                        Bitmap wife = mStringFilterList.get(i).getWifeimage();
                        String imageid = mStringFilterList.get(i).getImageid();
                        String photopth = mStringFilterList.get(i).getMemberImagePath();
                        String wphotopth = mStringFilterList.get(i).getWifepath();
                        String logopth = mStringFilterList.get(i).getBusinesspath();

                        // Adds a new FeedItem copied field by field rather than the source item;
                        // the first argument is 0 and the eleventh is null, so those two
                        // constructor values are not taken from the source.
                        FeedItem product = new FeedItem(0,himage,wimage,logo,anniversary,hname,wname,hmobile,wmobile,hdob,null,wdob,firmname,website,memberid,husband,wife,imageid,photopth,wphotopth,logopth);
                        filterList.add(product);
                    } else if (mStringFilterList.get(i).getMemberMobile().toUpperCase()
                            .contains(constraint.toString().toUpperCase()))
                    {
                        String hname = mStringFilterList.get(i).getMemberName();
                        String himage =  mStringFilterList.get(i).getMemberImage();
                        String wimage =  mStringFilterList.get(i).getSpouseImage();
                        String logo =  mStringFilterList.get(i).getFirmImage();
                        String anniversary =  mStringFilterList.get(i).getAnniversary();
                        String wname = mStringFilterList.get(i).getSpouseName();
                        String hmobile = mStringFilterList.get(i).getMemberMobile();
                        String wmobile = mStringFilterList.get(i).getSpouseMobile();
                        String hdob = mStringFilterList.get(i).getMemberDob();
                        String wdob = mStringFilterList.get(i).getSpouseDob();
                        String firmname = mStringFilterList.get(i).getFirmName();
                        String website = mStringFilterList.get(i).getWebsite();
                        Bitmap husband = mStringFilterList.get(i).getDataimage();
                        Bitmap wife = mStringFilterList.get(i).getWifeimage();
                        String imageid = mStringFilterList.get(i).getImageid();
                        String photopth = mStringFilterList.get(i).getMemberImagePath();
                        String wphotopth = mStringFilterList.get(i).getWifepath();
                        String logopth = mStringFilterList.get(i).getBusinesspath();

                        // Same copy as the first branch; the member id is read inline instead of
                        // through a local.
                        FeedItem product = new FeedItem(0,himage,wimage,logo,anniversary,hname,wname,hmobile,wmobile,hdob,null,wdob,firmname,website,mStringFilterList.get(i).getMemberid(),husband,wife,imageid,photopth,wphotopth,logopth);
                        filterList.add(product);

                    } else if (mStringFilterList.get(i).getMemberName().toUpperCase()
                            .contains(constraint.toString().toUpperCase()))
                    {
                        String hname = mStringFilterList.get(i).getMemberName();
                        String himage =  mStringFilterList.get(i).getMemberImage();
                        String wimage =  mStringFilterList.get(i).getSpouseImage();
                        String logo =  mStringFilterList.get(i).getFirmImage();
                        String anniversary =  mStringFilterList.get(i).getAnniversary();
                        String wname = mStringFilterList.get(i).getSpouseName();
                        String hmobile = mStringFilterList.get(i).getMemberMobile();
                        String wmobile = mStringFilterList.get(i).getSpouseMobile();
                        String hdob = mStringFilterList.get(i).getMemberDob();
                        String wdob = mStringFilterList.get(i).getSpouseDob();
                        String firmname = mStringFilterList.get(i).getFirmName();
                        String website = mStringFilterList.get(i).getWebsite();
                        Bitmap husband = mStringFilterList.get(i).getDataimage();
                        Bitmap wife = mStringFilterList.get(i).getWifeimage();
                        String imageid = mStringFilterList.get(i).getImageid();
                        String photopth = mStringFilterList.get(i).getMemberImagePath();
                        String wphotopth = mStringFilterList.get(i).getWifepath();
                        String logopth = mStringFilterList.get(i).getBusinesspath();
                        // Third and last chance to match; an item that fails all three checks is
                        // left out of the results.
                        FeedItem product = new FeedItem(0,himage,wimage,logo,anniversary,hname,wname,hmobile,wmobile,hdob,null,wdob,firmname,website,mStringFilterList.get(i).getMemberid(),husband,wife,imageid,photopth,wphotopth,logopth);
                        filterList.add(product);

                    }
                }
                // The count is set alongside values because Filter reports it with the results.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // The unfiltered result is the source list object itself, not a copy, so feedItems
                // and mStringFilterList point to the same list again.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only feedItems is replaced; mStringFilterList is left unchanged, so the next
            // constraint again searches every item.
            feedItems = (ArrayList<FeedItem>) results.values;
            // Tells the attached list to call getCount and getView again, so it redraws from the
            // new feedItems.
            notifyDataSetChanged();
        }

    }


}
