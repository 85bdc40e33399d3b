/*
 * Login screen: reads the device id when the phone-state permission is granted and prefills saved
 * credentials. On a tap it sends the trimmed user name and password, with the id, to the login
 * URL. A reply containing LOGIN_HEADER saves the credentials and opens MainMenu; any other reply
 * is shown as a toast.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;

/**
 * Login screen, the app's start: checks the user name and password with the server and opens
 * MainMenu.
 */
public class MarketviewMain extends Activity {

	public static String imei = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketviewmain);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Stays empty when the permission is missing, the id is null or the call throws
		// SecurityException; the login URL then carries an empty imei.
		imei = "";
		if (PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE)) {
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if (tm.getDeviceId() != null) {
					imei = tm.getDeviceId();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		final EditText edtuser = (EditText) findViewById(R.id.edittextusername);
		final EditText edtpass = (EditText) findViewById(R.id.edittextpassword);
		Button btnlogin = (Button) findViewById(R.id.btnlogin);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// rememberMe is set only by a successful login below.
		if (sharedPrefs.getBoolean("rememberMe", false)) {
			edtuser.setText(sharedPrefs.getString("userName", ""));
			edtpass.setText(sharedPrefs.getString("passWord", ""));
		}

		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user = edtuser.getText().toString().trim();
				String pass = edtpass.getText().toString().trim();
				if (user.length() == 0 || pass.length() == 0) {
					Toast.makeText(MarketviewMain.this, "Please enter User Name and Password.", Toast.LENGTH_SHORT).show();
					return;
				}
				// Both fields are URL-encoded, while imei is appended as it is.
				String credentials = "username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
				String resp = CustomHttpClient.executeHttpGet1(SystemParameters.loginUrl + credentials + "&imei=" + imei).trim();
				if (resp.contains(SystemParameters.LOGIN_HEADER)) {
					// MarketWatch.loadSymbols reads these preference keys to build its query
					// string, and commit writes them before MainMenu starts.
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MarketviewMain.this).edit();
					editor.putString("userName", user);
					editor.putString("passWord", pass);
					editor.putString("imEi", imei);
					editor.putBoolean("rememberMe", true);
					editor.commit();
					SystemParameters.CREDENTIALS = credentials;

					finish();
					startActivity(new Intent(MarketviewMain.this, MainMenu.class));
				} else {
					// An empty reply shows a fixed message instead.
					Toast.makeText(MarketviewMain.this, resp.length() > 0 ? resp : "No response from server.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
