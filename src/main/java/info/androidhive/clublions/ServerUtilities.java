package info.androidhive.clublions;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to communicate with the server.
 */
public final class ServerUtilities {

	/**
	 * At most five POSTs. The first wait is 2000 to 2999 ms and doubles after each failure, e.g.
	 * 2500, 5000, 10000, 20000 ms, with no wait after the last attempt.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	/**
	 * Register this account/device pair within the server.
	 */
	static void register(Context context, String mobile, String email, String regId) {

		// Blocks on network I/O and sleeps, so it must run off the main thread.
		Log.i("AndroidHive GCM", "registering device (regId = " + regId + ")");

		String serverUrl = CommonUtilities.SERVER_URL;

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("club_id", APP_CONSTANTS.CLUB_ID);

		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		// Register on our server, retrying a couple of times
		// in case the server is down.
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("AndroidHive GCM", "Attempt #" + i + " to register");
			try {
				CommonUtilities.displayMessage(context, context.getString(
						R.string.server_registering, i, MAX_ATTEMPTS));
				// Place request to register device to server
				post(serverUrl, params);
				// Set only after post returned without throwing, meaning the server answered 200.
				GCMRegistrar.setRegisteredOnServer(context, true);
				String message = context.getString(R.string.server_registered);
				CommonUtilities.displayMessage(context, message);
				return;
			} catch (IOException e) {
				// Retries on any I/O error.
				Log.e("AndroidHive GCM", "Failed to register on attempt " + i + ":" + e);
				// No sleep after the final failure; control falls through to the error message.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d("AndroidHive GCM", "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					// Interrupted - abort remaining retries.
					Log.d("AndroidHive GCM", "Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag for the caller and returns without showing the
					// error message.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}

		// Reached only after all five attempts failed with IOException.
		String message = context.getString(R.string.server_register_error,
				MAX_ATTEMPTS);
		CommonUtilities.displayMessage(context, message);
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	static void unregister(final Context context, final String regId) {

		Log.i("AndroidHive GCM", "unregistering device (regId = " + regId + ")");

		// A single attempt with no retry. On failure the registered flag is left unchanged.
		String serverUrl = CommonUtilities.SERVER_URL
				+ "/unregister";
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);

		try {
			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
			String message = context.getString(R.string.server_unregistered);
			CommonUtilities.displayMessage(context, message);
		} catch (IOException e) {
			String message = context.getString(
					R.string.server_unregister_error, e.getMessage());
			CommonUtilities.displayMessage(context, message);
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// This is not an IOException, so register does not retry a bad URL and the exception
			// reaches its caller.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Values are URL-encoded, so '&', '=', '+' and other reserved characters reach the
			// server as typed.
			bodyBuilder.append(param.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("AndroidHive GCM", "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
			try {
				Log.e("URL", "> " + url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// The declared length must equal the bytes written below, or the write fails.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as a failure and lets
			// register retry.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs even when the write or the status check throws.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
