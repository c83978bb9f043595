/*
 * Lets a network image view show a local bitmap instead of a downloaded one. setLocalImageBitmap
 * sets the flag and asks for layout. onLayout puts the bitmap back after the parent's own layout
 * step, and setImageUrl switches back to network loading.
 */
package info.androidhive.clublions;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can also show a bitmap from local storage, for the offline list.
 */
public class CustomNetworkImageView extends NetworkImageView {

    private Bitmap mLocalBitmap;

    private boolean mShowLocal;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        mShowLocal = bitmap != null;
        mLocalBitmap = bitmap;
        requestLayout();
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mShowLocal = false;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The parent's onLayout loads the URL image, so the local bitmap is set after that call to
        // keep it showing.
        if (mShowLocal) {
            setImageBitmap(mLocalBitmap);
        }
    }
}
