package com.mobile.newbonrixlead.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a full URL; the reply body is returned as it came. A failed connection or an
 * error status throws IOException.
 */
public class CustomHttpClient {

    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            urlConnection.setRequestMethod("GET");
            return readBody(urlConnection);
        } finally {
            urlConnection.disconnect();
        }
    }

    /** The reply body of an open connection, read whole as UTF-8. */
    public static String readBody(HttpURLConnection urlConnection) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
        StringBuilder body = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            body.append(buffer, 0, read);
        }
        reader.close();
        return body.toString();
    }
}
