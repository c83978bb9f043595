/*
 * Stand-in for Google Cloud Messaging's GCMBaseIntentService, the base of the app's
 * GCMIntentService. It reads the intents that GCMRegistrar (or a test standing in for a push)
 * starts it with: a registration id, an unregistration, or a message.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent);
        } else if (intent.getStringExtra(EXTRA_ERROR) != null) {
            onError(context, intent.getStringExtra(EXTRA_ERROR));
        } else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
            String old = GCMRegistrar.getRegistrationId(context);
            GCMRegistrar.setRegistrationId(context, "");
            onUnregistered(context, old);
        } else {
            String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            GCMRegistrar.setRegistrationId(context, regId);
            onRegistered(context, regId);
        }
    }
}
