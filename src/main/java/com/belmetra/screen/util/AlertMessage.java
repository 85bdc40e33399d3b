/*
 * Polls a server for new alert messages and shows each new one as a toast. methodalertmsg builds a
 * credentials query from stored preferences, asks for the latest alert id, and compares it with
 * the id kept in SystemParameters.altid. Only when the server's id is higher does it fetch and
 * display the alert text. readalertfrmserver and openHttpConnection do the HTTP GET and reduce the
 * HTML reply to plain text.
 */
package com.belmetra.screen.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AlertMessage extends Activity{

	/**
	 * Query string of URL-encoded credentials, rebuilt on every poll and appended to the
	 * last-alert-id address.
	 */
	private static String userpassimei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static void methodalertmsg(Context ctx) {
		try {
			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
			String preUser = mySharedPreferences.getString(SystemParameters.USER_NAME_EDIT_TEXT_PREFERENCE, "");
			String prePass = mySharedPreferences.getString(SystemParameters.PIN_EDIT_TEXT_PREFERENCE, "");
			String prefIme=mySharedPreferences.getString(SystemParameters.PREFS_IMEI,"");
			userpassimei = "username="+Uri.encode(preUser)+"&password="+Uri.encode(prePass)+"&imei="+Uri.encode(prefIme);

			System.out.println("alert handler run");
			String lastAlertId = SystemParameters.lastAlertIdUrl + userpassimei;
			String readAlertId = readalertfrmserver(lastAlertId);
			readAlertId = readAlertId == null ? null : readAlertId.replace("*", "\n-----------------------\n");

			// Empty or null means the request gave nothing usable. A non-numeric reply throws in
			// parseInt and ends in the catch below, so no toast is shown.
			if (readAlertId != null && !readAlertId.equals("")) {
				int alertId = Integer.parseInt(readAlertId);
				// The first id seen becomes the baseline without a toast, so alerts already on the
				// server when polling starts are not shown. For example, reading ids 5 and then 7
				// shows one alert, fetched with lastid=5.
				if (SystemParameters.altid == 0)
					SystemParameters.altid = alertId;
				if (SystemParameters.altid < alertId) {
					String purchaseAlert = SystemParameters.purchaseAlertUrl.replaceAll("<un>", Uri.encode(preUser)).replaceAll("<lid>", "" + SystemParameters.altid);
					String dataReceived = readalertfrmserver(purchaseAlert);
					if (dataReceived != null	&& !dataReceived.equals("") && !dataReceived.equals("null")) {
						// altid advances only after a non-empty reply other than the text "null",
						// so a failed fetch is tried again on the next poll.
						SystemParameters.altid = alertId;
						Toast.makeText(ctx.getApplicationContext(), " New Alert Message \n-------------------\n" + dataReceived, Toast.LENGTH_LONG).show();

					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String readalertfrmserver(String urlStr) {
		InputStream in = null;
		String substr = null;
		try {
			in = openHttpConnection(urlStr);
			// A non-200 reply or a connection error yields null here. The substituted text reduces
			// to "0" below, which methodalertmsg treats as no new alert.
			if (in == null) {
				String str = "0 Untitled Page";
				in = new ByteArrayInputStream(str.getBytes());
			}
			BufferedReader r = new BufferedReader(new InputStreamReader(in),1024);
			StringBuilder total = new StringBuilder();
			String line;
			String item;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}

			item = total.toString();
			System.out.println("bfr response==" + item);
			item = item.replaceAll("<br />", "*");
			String value = Html.fromHtml(item).toString().trim();

			// Text from the first "Untitled Page" onward is dropped; e.g. "0 Untitled Page"
			// becomes "0".
			if (!value.contains("Untitled Page")) {
				substr = value.trim();
			} else {
				int index = value.indexOf("Untitled Page");
				substr = value.substring(0, index).trim();
			}
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return substr;
	}

	public static InputStream openHttpConnection(String urlStr) {
		InputStream in = null;
		int resCode = -1;
		try {
			URL url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();

			if (!(urlConn instanceof HttpURLConnection)) {
				throw new IOException("URL is not an Http URL");
			}
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;

			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			resCode = httpConn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}
}
