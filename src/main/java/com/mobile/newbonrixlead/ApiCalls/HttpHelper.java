/*
 * Builds and sends one HTTP request on an AsyncTask background thread. doInBackground unpacks its
 * positional params and turns the data map into a query string on the URL. It then opens the
 * connection, applies the method given to the constructor and the headers, and hands the
 * connection to CustomHttpClient.readBody for the reply. Whenever a connection was opened, it is
 * disconnected in the finally block, on success and on an IOException alike.
 */
package com.mobile.newbonrixlead.ApiCalls;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mobile.newbonrixlead.Utility.CustomHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs one request off the main thread: execute(data, url, headers). The data map goes into the
 * query string (URL-encoded), the headers onto the request, and the reply body comes back as a
 * String; a failed request gives "".
 */
public class HttpHelper extends AsyncTask<Object, Void, Object> {

    // Named apart from ApiCall's TAG, which its anonymous subclasses use.
    private static final String HTTP_TAG = "HttpHelper";
    /**
     * HTTP verb such as GET or POST, fixed for the life of this task and applied to its single
     * request.
     */
    private String method;

    /**
     * The context is not needed for the request itself.
     */
    public HttpHelper(Context context, String method) {
        this.method = method;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object doInBackground(Object... params) {
        // params must hold at least three items in this order: the data map, the URL string, and
        // the headers map. Both maps are iterated, so neither may be null, and a wrong type fails
        // with a ClassCastException that the catch below does not handle.
        Map<String, String> data = (Map<String, String>) params[0];
        String url = (String) params[1];
        Map<String, String> headers = (Map<String, String>) params[2];

        HttpURLConnection urlConnection = null;
        try {
            StringBuilder query = new StringBuilder();
            // Example: {a=1, b=x y} gives a=1&b=x+y, because URLEncoder turns a space into +. A
            // null value is sent as an empty value (b=). Pairs appear in the map's iteration
            // order.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            // With an empty map the URL is left as given, so no bare "?" is added.
            if (query.length() > 0) {
                url = url + "?" + query;
            }
            Log.e(HTTP_TAG, "url " + url);

            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // An unknown method name throws ProtocolException, which is an IOException, so it also
            // ends in the catch and returns "".
            urlConnection.setRequestMethod(method);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // setRequestProperty replaces any earlier value set for the same key.
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            return CustomHttpClient.readBody(urlConnection);
        } catch (IOException e) {
            Log.e(HTTP_TAG, "HttpHelper Exception " + e);
            return "";
        } finally {
            // urlConnection stays null when the URL cannot be parsed or opened, so there is
            // nothing to disconnect then.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
