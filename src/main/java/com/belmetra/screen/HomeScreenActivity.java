/*
 * Shows rate lines for a chosen symbol group, refreshed on a timer, with two scrolling news texts
 * and a banner slider. onCreate copies the refresh interval, alert-sound flag and font size from
 * preferences into SystemParameters. It then fetches the group names on the main thread, fills the
 * spinner with them and wires up the buttons. onResume starts the header and footer news downloads
 * and a Timer whose thread runs getLatestRates; that runnable fetches the current group's rates
 * and posts the lines to the list on the UI thread. onPause, back, home and the view and settings
 * buttons cancel the timer. Save stores the last rate text in "savedratesdata" under a timestamp
 * key, and that same file also holds the refresh interval.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ss.com.bannerslider.Slider;

public class HomeScreenActivity extends Activity {

	private ListView listView;
	private AdapterMainSlider banneradapter;
	private Slider slider;
	private ScrollTextView scrolltext,scrolltextfoot;
	private quickadapter adapter1;
	
	private List<String> valuesList = new ArrayList<String>();

	private Context context;
	public static final int CAP_MENU = 2;
	public static final int REMOVE_MENU = 3;
	/**
	 * Last rate text received, written on the timer thread and read by the save button.
	 */
	private String currentData = "";
	
	private SharedPreferences sharedPrefs ,sharedPrefs1;

	 /**
	  * Group names in server order, backing the spinner; a position in the spinner is an index
	  * into this list.
	  */
	 List<String> listgrp = new ArrayList<String>();
	 /**
	  * "0" until the spinner's first selection event arrives, then "1".
	  */
	 private String[] groups; String startcount="0";


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.activity_home_screen);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll lets the synchronous group request further down run on the main thread
			// without StrictMode stopping it.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		sharedPrefs = context.getSharedPreferences("savedratesdata", MODE_PRIVATE);
		sharedPrefs1 = getApplication().getSharedPreferences("playAlertSound", MODE_PRIVATE);

		// Stored as a string in the rates file; the default "1" means one refresh per second, and
		// the stored value must be a decimal integer for parseInt.
		String refreshIntVal = sharedPrefs.getString("refreshInterval", "1");

        if(refreshIntVal == null) refreshIntVal = "1";

        // Seconds between refreshes; onResume multiplies this by 1000 for the timer period, so "5"
        // gives a 5000 ms period.
        SystemParameters.REFRESH_RATE = Integer.parseInt(refreshIntVal);

        SystemParameters.playAlertSound = sharedPrefs1.getBoolean("playAlertSound", false);

		Button btnfontplus = (Button) findViewById(R.id.btnfontplus);
		Button btnfontminus = (Button) findViewById(R.id.btnfontminus);

		Button qbtnsave = (Button) findViewById(R.id.qbtnsave);
		Button qbtnview = (Button) findViewById(R.id.qbtnview);
		Button qbtnclear = (Button) findViewById(R.id.qbtnclear);
		Button qbtnsetting = (Button) findViewById(R.id.qbtnsetting);
		Button qbtngroups = (Button) findViewById(R.id.qbtngroups);
		
		Spinner spin = (Spinner) findViewById(R.id.spinner1);

		scrolltext = (ScrollTextView)  findViewById(R.id.textnews);

		scrolltextfoot = (ScrollTextView)findViewById(R.id.textnews22);

        listView = (ListView) this.findViewById(R.id.mylist);
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Font size for the rate rows is kept in the default preferences, separate from the rates
        // file, and starts at 16.
        SystemParameters.FONT_SIZE = defaultPrefs.getInt("prefChkSelected", 16);

        btnfontplus.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				int count = defaultPrefs.getInt("prefChkSelected", 16);
				// Steps of 2 up to a ceiling of 22: from 16, clicks give 18, 20 and 22, and a
				// fourth would reach 24, which is refused with a toast while the stored size stays
				// unchanged.
				count = count + 2;
				if (count > 22) {
					Toast.makeText(context, "This is Maximum Font size.", Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences.Editor editorchkSelected = defaultPrefs.edit();
					editorchkSelected.putInt("prefChkSelected", count);
					editorchkSelected.commit();
					// The list picks the new size up the next time its rows are drawn, usually at
					// the next refresh.
					SystemParameters.FONT_SIZE=count;
				}
			}
		});
		btnfontminus.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				int count = defaultPrefs.getInt("prefChkSelected", 16);
				// Steps of 2 down to a floor of 10: 16 goes to 14, 12 and then 10, and a further 8
				// is refused.
				count = count - 2;
				if (count < 10) {
					Toast.makeText(context, "This is Minimum Font size.", Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences.Editor editorchkSelected = defaultPrefs.edit();
					editorchkSelected.putInt("prefChkSelected", count);
					editorchkSelected.commit();
					SystemParameters.FONT_SIZE=count;
				}
			}
		});

		// The adapter holds valuesList itself, so clearing and refilling that list and then
		// calling notifyDataSetChanged is enough to redraw it.
		adapter1 = new quickadapter(context, valuesList);

		
		
		listView.setAdapter(adapter1);

		String response = "";
		try {
			Log.i("group name receiver:", ":http://www.ratesfeed.example/Service/M3/GetSymbols.aspx");
	        // The reply is expected to be comma-separated group names; if the request throws,
	        // response stays empty and the message is shown in a toast.
	        response = CustomHttpClient2.executeHttpGet("http://www.ratesfeed.example/Service/M3/GetSymbols.aspx?" + SystemParameters.CREDENTIALS,"Items");


		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		Log.i("group names:", response);

		// no group came: the spinner holds no blank entry and no rates are asked for
		groups = response.length() > 0 ? response.split(",") : new String[0];

		listgrp.clear();

		for (int i = 0; i < groups.length; i++) {

			listgrp.add(groups[i]);
		}

		// The last chosen group is kept if the server still lists it; otherwise the first group is
		// used, or "" when none came, which getLatestRates takes to mean there is nothing to
		// fetch.
		if (listgrp.contains(SystemParameters.Default_GROUP)) {
			SystemParameters.CURRENT_GROUP = SystemParameters.Default_GROUP;
		} else {
			SystemParameters.CURRENT_GROUP = groups.length > 0 ? groups[0] : "";
			
		 
		} 

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listgrp);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spin.setAdapter(dataAdapter);
		// the spinner shows the group whose rates are shown
		spin.setSelection(listgrp.indexOf(SystemParameters.CURRENT_GROUP));

		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				
				
				System.out.println("call auto selected spinner");
			
				
				// The first selection is fired automatically when the adapter is set; ignore it
				if(startcount.equalsIgnoreCase("0")==false){

						// After the first event, a selection switches both the current and the
						// default group, so the next timer tick fetches the new group and a later
						// onCreate in the same process prefers it.
						SystemParameters.CURRENT_GROUP =listgrp.get(arg2);
						SystemParameters.Default_GROUP =listgrp.get(arg2);
				}else{
					
					
					startcount="1";
					
				}
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		qbtnsave.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The key has one-second precision, so two saves within the same second leave only
				// the later one.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				String dateString = fmt.format(date);

				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Snapshots share the rates preference file with refreshInterval, so the clear
				// button below must take care to keep that key.
				editor.putString(dateString, currentData);
				editor.commit();

				Toast.makeText(HomeScreenActivity.this, "Saved", Toast.LENGTH_SHORT).show();

			}
		});
		qbtnview.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The timer is stopped before leaving so that no refresh runs for a finished
				// screen.
				myTimer.cancel();
				myTimer.purge();
				finish();

				Intent viewSavedIntent = new Intent(HomeScreenActivity.this, ViewSavedActivity.class);
				HomeScreenActivity.this.startActivity(viewSavedIntent);
			}
		});
		qbtnclear.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// clear() is applied before this editor's puts when it commits, so the interval
				// written back below survives the clear.
				editor.clear();
				// the refresh interval is kept in the same file and stays
				if (sharedPrefs.contains("refreshInterval")) {
					editor.putString("refreshInterval", sharedPrefs.getString("refreshInterval", "1"));
				}
				editor.commit();

				Toast.makeText(HomeScreenActivity.this, "All saved data cleared.", Toast.LENGTH_SHORT).show();
			}
		});
		qbtnsetting.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				myTimer.cancel();
				myTimer.purge();
				finish();

				Intent viewSavedIntent = new Intent(HomeScreenActivity.this, SettingsActivity.class);
				HomeScreenActivity.this.startActivity(viewSavedIntent);
			}
		});

		qbtngroups.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				// Opens the group spinner's dropdown as if it had been tapped.
				spin.performClick();
				
				
			}
		});
		
		
		
		// Banner slider from the layout.
		slider = (Slider) findViewById(R.id.banner_slider1);

		try {
			  // Slider.init sets the image loader that the slider uses for banner images, and it
			  // must run before any adapter is set.
			  Slider.init(new PicassoImageLoadingService(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			// After 1.5 s, banners already held in SystemParameters.bannerlist are shown straight
			// away; when that list is empty, GetBannerList fetches them first.
			slider.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					
					System.out.println("call slider postdelayed====");
					
					
					
					if (SystemParameters.bannerlist.size() > 0) {
						
						try {
							
							banneradapter = new AdapterMainSlider(SystemParameters.bannerlist);
							
							slider.setAdapter(banneradapter);
							
							slider.setInterval(5000);
							slider.setSelectedSlide(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} else {

						try {
							GetBannerList taskbanner = new GetBannerList();

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

								// The thread-pool executor lets this task run alongside the two
								// news tasks instead of queuing behind them on AsyncTask's default
								// serial executor.
								taskbanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								taskbanner.execute();
							}

						} catch (Exception e) {
							
						}
					}
					
			}
			}, 1500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private Runnable getLatestRates = new Runnable() {
		public void run() {

			// An empty group means no groups were received, so no request is made.
			if (SystemParameters.CURRENT_GROUP.length() == 0) {
				return;
			}
			String response = "";
			try {
				// The group name is URL-encoded as UTF-8, so "Gold Group" is sent as "Gold+Group".
				response = CustomHttpClient2.executeHttpGet("http://www.ratesfeed.example/Service/M3/MviewInfo.aspx?" + SystemParameters.CREDENTIALS + "&group=" + URLEncoder.encode(SystemParameters.CURRENT_GROUP, "UTF-8").trim(), "Data");

				System.out.println("response==" + response);

				// Encoded carriage returns are dropped and each "<br />" becomes a newline, so
				// "A<br />B" ends up as two rows.
				response = response.replaceAll("%0d", "");
				response = response.replaceAll("<br />", "\n");

				// Stored before the list is updated, so Save always captures the text that was
				// just fetched.
				currentData = response;

				System.out.println("currentData==" + currentData);

			} catch (Exception e) {
				e.printStackTrace();
				// the rates shown stay until a request brings new ones
				return;
			}
			// split drops trailing empty strings, so "A\nB\n" gives the two rows A and B.
			final String[] values = response.split("\n");

			// the request above ran on the timer's thread; the list is the UI thread's
			runOnUiThread(new Runnable() {
				public void run() {
					valuesList.clear();
					if(values != null)
					{
						for (String v : values) {

							valuesList.add(v);
						}		
					}
			
					System.out.println("valuesList==" + String.valueOf(valuesList));

					adapter1.notifyDataSetChanged();

					listView.invalidate();

			
					// When enabled, one beep sounds after every successful refresh.
					if(SystemParameters.playAlertSound) {
						playSound(context);				
					}
				}
			});
		}
	};
	

	
	
	/**
	 * Fetches banners as lines of "name,url" from BANNER_URL, with the stored user name and
	 * password put in place of its placeholders, and then shows them in the slider.
	 */
	private class GetBannerList extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {

			String 	response = "";

			try {

				SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);

				String preUserMM = defaultPrefs.getString("userName", "");
				String prePassMM = defaultPrefs.getString("passWord", "");

				// Uri.encode escapes the credentials before they replace the placeholders, so
				// characters such as spaces or & cannot break the query string.
				response = CustomHttpClient.executeHttpGet1(SystemParameters.BANNER_URL.replaceAll("<mobileno>", Uri.encode(preUserMM)).replaceAll("<pinnumber>", Uri.encode(prePassMM)));

			} catch (Exception e) {

			}
			return response;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);

			// The old banners are dropped first, so an empty or failed reply leaves the list empty
			// and the slider unchanged.
			SystemParameters.bannerlist.clear();

			try {
				if (res.trim().length() > 0) {

					String[] lines = res.trim().split("\n");
					for (int i = 0; i < lines.length; i++) {

						BannerBean banner = new BannerBean();
						System.out.println(i + "=res=" + lines[i]);

						String[] fields = lines[i].split(",");
						for (int i2 = 0; i2 < fields.length; i2++) {
							banner.setBannerName(fields[0]);
							banner.setBannerUrl(fields.length > 1 ? fields[1] : "");
							System.out.println(i2 + "=res=" + fields[i2]);
						}
						SystemParameters.bannerlist.add(banner);
					}

				}
				
			} catch (Exception c) {
				c.printStackTrace();
			}


			try {
				if (SystemParameters.bannerlist.size() > 0) {
					
					banneradapter = new AdapterMainSlider(SystemParameters.bannerlist);
					slider.setAdapter(banneradapter);
					slider.setInterval(5000);

					slider.setSelectedSlide(0);
				}
				
			} catch (Exception c) {
				c.printStackTrace();
			}
			
		}

	}// End AsyncTask
	
	/**
	 * Created anew on each resume, because a cancelled Timer cannot be scheduled again.
	 */
	private Timer myTimer;

	private void timerMethod()
	{
		//This method is called directly by the timer
		//and runs in the same thread as the timer.

		//getLatestRates asks for the rates here and shows them
		//through the runOnUiThread method.
		getLatestRates.run();
	}
	


	// one generator serves every beep; onDestroy releases it
	private ToneGenerator toneGenerator;

	public void playSound(Context context) {
		try {
			// Created on first use on the notification stream at volume 70; if creation or
			// playback throws, the beep is simply skipped.
			if (toneGenerator == null) {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 70);
			}
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		if (toneGenerator != null) {
			// Releases the generator's native audio resources once the screen is destroyed.
			toneGenerator.release();
			toneGenerator = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Back stops the refresh, finishes and opens MainMenu; home stops the refresh and moves the
	 * task to the back without finishing; any other key returns false and is not passed to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean out = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {				 
				myTimer.cancel();
				// Purge all left over tasks
				myTimer.purge();
				
			} catch (Exception e) {
			}
			finish();

			Intent loginScreenIntent = new Intent(this, MainMenu.class);
			startActivity(loginScreenIntent);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			try {				 
				myTimer.cancel();
				// Purge all left over tasks
				myTimer.purge();
				
			} catch (Exception e) {
			}
			moveTaskToBack(true);
		} else {
			out = false;
		}
		return out;

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// Refreshing stops while the screen is not in the foreground; onResume starts it
			// again.
			myTimer.cancel();
			// Purge all left over tasks
			myTimer.purge();
			
		} catch (Exception e) {
		}

	}


	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Both news texts are downloaded again on every resume.
			DownloadNews tasknews = new DownloadNews();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				tasknews.execute();
			}

		} catch (Exception e) {
			
		}

		try {
			DownloadNewsfoot tasknewsf = new DownloadNewsfoot();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				tasknewsf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				tasknewsf.execute();
			}

		} catch (Exception e) {
			
		}
		
		try {

			myTimer = new Timer();
			  myTimer.schedule(new TimerTask() {
			    @Override
			    public void run() {
			    	timerMethod();
			    }

			}, 0, SystemParameters.REFRESH_RATE * 1000);
			
		} catch (Exception e) {
			
		}
		
	}

    
    
    /**
     * Downloads the header news text and starts it scrolling across the top line.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response = "";
			try {

				response = CustomHttpClient.executeHttpGet1(SystemParameters.newsReceiverURL);

				System.out.println("news=" + response);

			} catch (Exception e) {
				response = "";
				e.printStackTrace();

			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				scrolltext.setText("" + result);
				scrolltext.startScroll();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// end of on post execute method of async task

	}// end of AT

    
    /**
     * The same as DownloadNews, but for the footer URL and the footer scrolling text.
     */
    public class DownloadNewsfoot extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response = "";
			try {
				
				
				response = CustomHttpClient.executeHttpGet1(SystemParameters.newsReceiverURLfooter);

				System.out.println("news=" + response);

			} catch (Exception e) {
				e.printStackTrace();
				response = "";

			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				scrolltextfoot.setText("" + result);
				scrolltextfoot.startScroll();

			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		// end of on post execute method of async task

	}// end of AT
	
	/**
	 * Shows one rate line per row, reading FONT_SIZE on each getView so that changes from the font
	 * buttons appear when the rows are next drawn.
	 */
	public class quickadapter extends BaseAdapter {

		private final Context context;

		private final List<String> listPhonebook;

		private  LayoutInflater inflater=null;

		public quickadapter(Context context, List<String> list) {

			this.context = context;

			this.listPhonebook = list;
			 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listPhonebook.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}
                
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			
			   String entry =  listPhonebook.get(position);
			   
	
			// Rows are inflated only when there is no recycled view, and a recycled view reuses
			// the ViewHolder stored in its tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.spinn, parent, false);
				holder = new ViewHolder();
                holder.column0 = (TextView) vi.findViewById(R.id.spintxt);
				  vi.setTag(holder);
			}else 
               holder = (ViewHolder) vi.getTag();
                
				holder.column0.setText(entry);
				
				// The size is in density-independent units, so rows look the same size across
				// screen densities.
				holder.column0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);

			return vi;
		}

		protected class ViewHolder {
            protected TextView column0;

        }
		
	}


    

}
