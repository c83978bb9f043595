package info.androidhive.clublions;

import info.androidhive.clublions.data.FeedItem;

import java.util.ArrayList;

/**
 * The offline feed store, as DBHandler keeps it.
 */
public interface FeedItemListener {

    void addFeedItem(FeedItem item);

    ArrayList<FeedItem> getAllFeedItems();

    int getFeedItemCount();
}
