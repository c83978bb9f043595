package info.androidhive.clublions;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Bitmap_convertor {

    /**
     * The bitmap as PNG bytes, as stored in the member list.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
}
