/*
 * Wraps HttpURLConnection for the app's requests. request sends a GET, and requestWithParams
 * URL-encodes the name/value pairs into a form body and posts it; both go through send, which
 * reads the whole reply. Failures come back as a String instead of being thrown, so callers always
 * get text.
 */
package app.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;

/**
 * HTTP for RequestTask (GET, or a form POST when there are parameters) and the network check.
 * The reply's body is returned; when no request can be made or no answer comes, the error's text.
 */
public class NetworkUtil {

    public static String request(Context context, String url) {
        return send(url, null);
    }

    /**
     * Each pair is encoded as UTF-8 and joined with '&': the pairs (a, "x y") and (b, "1&2") give
     * "a=x+y&b=1%262". An empty list gives an empty but non-null form, so the call still POSTs,
     * with no body.
     */
    public static String requestWithParams(Context context, String url, List params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Object param : params) {
                NameValuePair pair = (NameValuePair) param;
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure, such as one from a null name or value, returns its text and
            // sends no request.
            return e.toString();
        }
        return send(url, form.toString());
    }

    private static String send(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // A null form means GET; any non-null form, even an empty one, makes it a POST.
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and up read the error stream, so a server's error body is returned like
            // a normal one; if that stream is null, the result is an empty string.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
