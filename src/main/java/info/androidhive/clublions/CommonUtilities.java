package info.androidhive.clublions;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    // The club server's script that keeps the push registration ids
    static final String SERVER_URL = ApiUrl.register;

    // The action MainActivity_1 listens to
    static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";

    /**
     * Broadcasts a message to the screens that listen on DISPLAY_MESSAGE_ACTION.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
