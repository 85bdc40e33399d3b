package com.belmetra.screen;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class CustomHttpClient2 {
	/**
	 * Performs an HTTP Get request to the specified url.
	 *
	 * @return the text between <header> and </header> in the answer, or "" when they are absent
	 */
	public static String executeHttpGet(String url, String header) throws Exception {
		OkHttpClient clientok = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		Response response = clientok.newCall(request).execute();
		String res = response.body().string();

		int start = res.indexOf("<" + header + ">");
		int end = res.indexOf("</" + header + ">");
		// Also empty when the closing tag comes first, or only one of the two tags is present.
		if (start < 0 || end < start) {
			return "";
		}
		// Skips the opening tag, which is the header plus two angle brackets: for header "abc" the
		// tag "<abc>" is 5 characters.
		return res.substring(start + header.length() + 2, end);
	}
}
