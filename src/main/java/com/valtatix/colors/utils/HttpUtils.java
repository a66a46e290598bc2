/*
 * Sends a URL-encoded form as an HTTP POST and reads the reply as text, turning every failure into
 * an empty string.
 */
package com.valtatix.colors.utils;

import android.util.Log;

import java.io.*;
import java.net.*;
import java.util.Map;

public class HttpUtils {
    // the response body, or "" when the request fails
    public static String submitPostData(String url, Map<String, String> params, String encode) {
        try {
            // Pairs are joined with & in the map's iteration order, each key and value encoded in
            // the given charset; for {a=b c} the body is a=b+c.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), encode)).append('=').append(URLEncoder.encode(entry.getValue(), encode));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body.toString().getBytes(encode));
            // Any status other than 200 is thrown here. Like a timeout, a refused connection or a
            // null map value, it ends in the catch, which returns "".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + connection.getResponseCode());
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) response.write(buffer, 0, n);
            }
            // The reply bytes are decoded with the same charset as the request body.
            return response.toString(encode);
        } catch (Exception e) {
            Log.e("---HttpUtils", "submitPostData " + url + ": " + e);
            return "";
        }
    }
}
