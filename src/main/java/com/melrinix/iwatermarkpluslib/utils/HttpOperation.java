/*
 * Wraps HttpURLConnection for requests built from a stored parameter map. setRequestParams stores
 * the map; sendPost and sendGet form-encode it through getParamsString and hand it to send, POST
 * as the request body and GET as a query string. send then reads the stream that matches the
 * status code into a UTF-8 string.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the request params to a full URL and returns the response body, also for an HTTP error
 * status. No exception leaves sendPost or sendGet: a failure returns "".
 */
public class HttpOperation {

	private HashMap<String, String> params = null;

	public void setRequestParams(HashMap<String, String> p) {
		params = p;
	}

	public String sendPost(String endPoint) {
		return send(endPoint, "POST", getParamsString());
	}

	public String sendGet(String endPoint) {
		String sQuery = getParamsString();
		// An empty query, from null or empty params, leaves the URL as it is rather than ending it
		// with "?".
		return send(sQuery.isEmpty() ? endPoint : endPoint + "?" + sQuery, "GET", null);
	}

	// The params form-encoded in UTF-8; null params give ""
	private String getParamsString() {
		StringBuilder sb = new StringBuilder();
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (sb.length() > 0) sb.append('&');
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		} catch (Exception e) {
			Log.d("iWatermark+", "Exception=" + e.getMessage());
		}
		return sb.toString();
	}

	private String send(String sUrl, String method, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
			conn.setRequestMethod(method);
			// GET passes a null body, so only POST turns on output and sets the form content type.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			// Codes of 400 and above are read from getErrorStream, so a server's error body still
			// reaches the caller; that stream may be null, which gives an empty body.
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				is.close();
			}
			conn.disconnect();
			return baos.toString("UTF-8");
		} catch (Exception e) {
			Log.d("iWatermark+", "Exception=" + e.getMessage());
			return "";
		}
	}
}
