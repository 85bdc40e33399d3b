/*
 * A menu of tiles: most tiles finish this activity and open another screen, one tile shows server
 * tips in a dialog, and one tile or the back key opens a logout/exit dialog. While the menu is
 * resumed, a static handler runs runnerlogin every 102 seconds to check the stored login with the
 * server and open MarketviewMain if the reply lacks "True". contmenu and dataTologin are static so
 * that Runnable can reach them, and onCreate must set them before onResume posts it. Logout sends
 * its request on a background thread and handles the reply through a Handler.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.AlertMessage;
import com.belmetra.screen.util.SystemParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MainMenu extends Activity {
	/**
	 * Set in onCreate to the newest instance. The static code uses it for system services, toasts,
	 * finishing and starting activities.
	 */
	static Context contmenu;
	/**
	 * Created when the class is initialised, so it is bound to the looper of that thread, and
	 * runnerlogin runs there.
	 */
	public static Handler handlerlogin = new Handler();
	private String preUserMML;

	/**
	 * The login query reused by every methodlogincheck poll. It is rebuilt only in onCreate, so
	 * later credential changes go unseen until then.
	 */
	static private String dataTologin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridmenu);
		MainMenu.contmenu = MainMenu.this;

		// Permits all blocking operations on the main thread. Only applied above Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		LinearLayout linlaycol01 = (LinearLayout) findViewById(R.id.linlaycol01), linlaycol02 = (LinearLayout) findViewById(R.id.linlaycol02), linlaycol03 = (LinearLayout) findViewById(R.id.linlaycol03),
				linlaycol11 = (LinearLayout) findViewById(R.id.linlaycol11), linlaycol13 = (LinearLayout) findViewById(R.id.linlaycol13),
				linlaycol21 = (LinearLayout) findViewById(R.id.linlaycol21), linlaycol22 = (LinearLayout) findViewById(R.id.linlaycol22), linlaycol23 = (LinearLayout) findViewById(R.id.linlaycol23),
				linlaycol31 = (LinearLayout) findViewById(R.id.linlaycol31), linlaycol32 = (LinearLayout) findViewById(R.id.linlaycol32);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
		preUserMML = sharedPrefs.getString("userName", "");
		String prePassMML = sharedPrefs.getString("passWord", "");
		String prefImeMML = sharedPrefs.getString("imEi", "");

		// Uri.encode escapes each value, so a password like "a&b" is sent as "a%26b" and does not
		// split the query.
		dataTologin = "username=" + Uri.encode(preUserMML) + "&password=" + Uri.encode(prePassMML) + "&imei=" + Uri.encode(prefImeMML);

		// Each navigation tile finishes the menu before starting its target, so the menu is not
		// kept underneath.
		linlaycol01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, MarketWatch.class);
				startActivity(inte);
			}
		});
		linlaycol02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, fullMarketWatch.class);
				startActivity(inte);
			}

		});
		linlaycol03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, HomeScreenActivity.class);
				startActivity(inte);
			}

		});
		linlaycol11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, SelectScript.class);
				startActivity(inte);
			}

		});
		linlaycol13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, Setting.class);
				startActivity(inte);
			}

		});
		linlaycol21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, AlertRecordsAll.class);
				startActivity(inte);
			}

		});
		linlaycol22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
					String login = sharedPrefs.getString("userName", "");
					String upass = sharedPrefs.getString("passWord", "");
					// The IMEI comes from MarketviewMain.imei, not from the stored imEi
					// preference.
					String userpassimei = "username=" + Uri.encode(login) + "&password=" + Uri.encode(upass) + "&imei=" + Uri.encode(MarketviewMain.imei);
					String allAlert = SystemParameters.getAllAlertsUrl + userpassimei;
					String readAllAlert = AlertMessage.readalertfrmserver(allAlert);
					// Each "*" becomes a dashed separator line, so "A*B" shows as A, a dashed
					// line, then B.
					readAllAlert = readAllAlert.replace("*", ("\n" + "-----------------------" + "\n"));
					String dataReceived = null;
					if (readAllAlert == null || readAllAlert.equals(""))
					{
						dataReceived = "There is no Tips Message";
					} else {
						dataReceived = readAllAlert;
					}
					new AlertDialog.Builder(MainMenu.this).setTitle("Tips Message").setIcon(R.drawable.tips)
							.setMessage(dataReceived).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}

				catch (Exception e)
				{
					// Any failure, including the server request, shows only the exception message
					// as a toast.
					Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

		});

		linlaycol23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, Share.class);
				startActivity(inte);
			}

		});

		linlaycol31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.this.finish();
				Intent inte = new Intent(MainMenu.this, MarketDepthMainmenu.class);
				startActivity(inte);
			}

		});
		linlaycol32.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					logout();
				} catch (Exception e) {
					Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Reads the top task's package first, because the redirect targets MarketviewMain in that
	 * package. It then runs a blocking GET with dataTologin on the calling thread. An empty task
	 * list or a request error falls through to the catch.
	 */
	public static void methodlogincheck() {

		try
		{
			ActivityManager am = (ActivityManager) contmenu.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo ar = am.getRunningTasks(1).get(0);
			String runpack = ar.topActivity.getPackageName();

			String urllogin = SystemParameters.updateLogin + dataTologin;
			System.out.println("check login==" + SystemParameters.updateLogin);
			String resplog = CustomHttpClient.executeHttpGet1(urllogin);
			System.out.println("resplog==" + resplog);

			// The match is case-sensitive, so a reply of "true" takes the else branch.
			if (resplog.contains("True"))
			{
				System.out.println("true detect login update");
			} else {
				System.out.println("true not detect login update");
				handlerlogin.removeCallbacks(runnerlogin);
				((Activity) contmenu).finish();
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(runpack, "com.belmetra.screen.MarketviewMain"));
				contmenu.startActivity(intent);
			}

		} catch (Exception e) {
			Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
			System.out.println("#####################error in check login in main menu");
			e.printStackTrace();
		}

	}

	/**
	 * Each run checks the login, then AlertMessage.methodalertmsg, then reposts itself after
	 * 102000 ms. If either call throws, the repost is skipped and polling stops until the next
	 * onResume.
	 */
	static Runnable runnerlogin = new Runnable() {
		@Override
		public void run() {

			try
			{
				methodlogincheck();
				AlertMessage.methodalertmsg(contmenu);
				handlerlogin.postDelayed(runnerlogin, 102000);
			} catch (Exception e) {
				Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onResume()
	{
		super.onResume();

		try
		{
			// Removing before posting keeps a single pending chain, so resuming again does not
			// double the poll rate. The first check runs right away.
			handlerlogin.removeCallbacks(runnerlogin);
			handlerlogin.post(runnerlogin);
		} catch (Exception e) {
			Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy()
	{

		// handlerlogin and runnerlogin are static, so without this the chain would keep running
		// after the activity is gone.
		MainMenu.handlerlogin.removeCallbacks(MainMenu.runnerlogin);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back and home are consumed (true). Back opens the logout dialog instead of closing the
		// screen.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			logout();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			MainMenu.this.finish();
			moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Both buttons send the same logout request built from the stored preferences at click time.
	 * LOGOUT also clears rememberMe, and EXIT does not.
	 */
	private void logout()
	{

		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);

		// Set the width and height of Dialog
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Logout/Exit!!!");

		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText("Please select any one option from below.");

		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setText("LOGOUT");
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
				String preUserMM = sharedPrefs.getString("userName", "");
				String prePassMM = sharedPrefs.getString("passWord", "");
				String prefImeMM = sharedPrefs.getString("imEi", "");

				String dataTolog = "username=" + Uri.encode(preUserMM) + "&password=" + Uri.encode(prePassMM) + "&imei=" + Uri.encode(prefImeMM);
				try
				{
					String urllogout = SystemParameters.logoutUrl + dataTolog;

					logoutdwnldrsp(urllogout, "logout");

				}

				catch (Exception e) {
					Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setText("EXIT");
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
				String preUserMM = sharedPrefs.getString("userName", "");
				String prePassMM = sharedPrefs.getString("passWord", "");
				String prefImeMM = sharedPrefs.getString("imEi", "");

				String dataTolog = "username=" + Uri.encode(preUserMM) + "&password=" + Uri.encode(prePassMM) + "&imei=" + Uri.encode(prefImeMM);
				try
				{
					String urllogout = SystemParameters.logoutUrl + dataTolog;

					logoutdwnldrsp(urllogout, "exit");

				}

				catch (Exception e) {
					Toast.makeText(contmenu, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});
		dialog.show();
	}

	/**
	 * Shows a progress dialog, then fetches urllogout on a new thread and passes the reply to
	 * logoutHandler in a message with what 2. forwhich decides only whether rememberMe is cleared.
	 */
	private void logoutdwnldrsp(String urllogout, final String forwhich) {

		final ProgressDialog progressDialog = ProgressDialog.show(contmenu, "Logout!!!", "Please Wait...");

		Thread logoutThread = new Thread() {

			// Created on the calling thread, so the response is handled on the UI thread
			private Handler logoutHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						progressDialog.dismiss();
						try
						{
							// If the request failed, the message has no "text" entry. getString
							// returns null, trim throws, and the catch skips the feedback, but the
							// finish step below still runs.
							String response = msg.getData().getString("text").trim();

							// Strips markup, so "<b>Logout Successful</b>" becomes "Logout
							// Successful".
							response = Html.fromHtml(response).toString();
							response = response.trim();

							// Any reply containing "Successful" shows a toast. Any other reply is
							// shown as is in a dialog.
							if ((response + "").contains("Successful"))
							{
								Toast.makeText(MainMenu.this, "Logout Successfully", Toast.LENGTH_SHORT).show();

							}

							else {
								new AlertDialog.Builder(MainMenu.this).setMessage("" + response)
										.setPositiveButton("OK", null).show();
							}
						} catch (Exception t) {
							t.printStackTrace();
						}

						try
						{
							// The activity finishes and the task moves back for both choices,
							// whatever the server replied.
							if (forwhich.equalsIgnoreCase("logout"))
							{
								SharedPreferences sharedPrefs = PreferenceManager
										.getDefaultSharedPreferences(MainMenu.this);
								SharedPreferences.Editor editororderarray = sharedPrefs.edit();
								editororderarray.putBoolean("rememberMe", false);
								// commit writes synchronously, so rememberMe is saved before the
								// activity finishes.
								editororderarray.commit();
								MainMenu.this.finish();
								moveTaskToBack(true);

							} else {
								MainMenu.this.finish();
								moveTaskToBack(true);
							}

						} catch (Exception t) {
							t.printStackTrace();
						}

						break;
					default:
						break;
					}
				}
			};

			public void run() {
				int BUFFER_SIZE = 2000;
				InputStream in = null;

				String text = null;
				Message resp = Message.obtain();
				// what is set before the request, so a message reaches the handler even when no
				// data is attached.
				resp.what = 2;

				try
				{

					in = openHttpConnection(urllogout);
					if (in == null)
						throw new IOException("No response from server");
					InputStreamReader isr = new InputStreamReader(in);
					text = "";
					char[] inputBuffer = new char[BUFFER_SIZE];
					int charRead;
					// Reads in 2000-char chunks until read returns -1. A 4500-char reply takes
					// three reads: 2000, 2000 and 500.
					while ((charRead = isr.read(inputBuffer)) > 0)
					{
						String readString = String.copyValueOf(inputBuffer, 0, charRead);
						text += readString;
						inputBuffer = new char[BUFFER_SIZE];
					}

					Bundle b = new Bundle();
					b.putString("text", text);
					resp.setData(b);

					in.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent after success or after an IOException, so the progress dialog is dismissed
				// in both cases.
				logoutHandler.sendMessage(resp);
			}

			// Open HTTP Connection
			private InputStream openHttpConnection(String urlStr) {
				InputStream in = null;
				int responseCode = -1;

				try
				{

					URL url = new URL(urlStr);
					URLConnection urlConn = url.openConnection();

					// A non-HTTP scheme goes to the IOException catch and yields null.
					if (!(urlConn instanceof HttpURLConnection))
						throw new IOException("URL is not an Http URL");

					HttpURLConnection httpConn = (HttpURLConnection) urlConn;

					httpConn.setAllowUserInteraction(false);
					httpConn.setInstanceFollowRedirects(true);
					httpConn.setRequestMethod("GET");

					httpConn.connect();

					responseCode = httpConn.getResponseCode();

					// Any status other than 200 returns null, which run turns into "No response
					// from server".
					if (responseCode == HttpURLConnection.HTTP_OK)
					{
						in = httpConn.getInputStream();
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return in;
			}
		};
		// The request runs off the UI thread, unlike methodlogincheck.
		logoutThread.start();
	}
}
