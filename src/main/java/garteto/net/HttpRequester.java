/*
 * Two static helpers. readBody turns an Apache HttpClient response into its UTF-8 body text and
 * refuses any non-2xx status. isNetworkAvailable asks Android's ConnectivityManager whether an
 * active network is connected.
 */
package garteto.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Reads server answers and tells whether the device has a network.
 */
public class HttpRequester {

	/** The body of a 2xx answer; any other status throws HttpResponseException. */
	public static String readBody(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		if (status < 200 || status >= 300) {
			// The entity of a rejected answer is consumed before the throw, so its content stream
			// is released.
			if (entity != null) EntityUtils.consume(entity);
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
		// A 2xx answer with no entity, such as a 204, yields an empty string rather than null.
		return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service, or no active network at all, counts as offline.
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
