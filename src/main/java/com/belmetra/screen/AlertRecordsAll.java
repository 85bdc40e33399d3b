/*
 * Lists every stored alert record, reloading the list each time the screen comes back to the
 * front. onCreate sets the layout, stores the activity in the static context and finds the list
 * view, and onResume then fills that list through loadRecordList and warns with a toast when there
 * is no network. loadRecordList asks DaoService how many AlertData records exist, fetches that
 * many, sorts them and binds a fresh adapter. The static fields are shared by these steps, so cont
 * and the list view must be set in onCreate before the first load.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.belmetra.screen.database.AlertData;
import com.belmetra.screen.database.DaoService;
import com.belmetra.screen.database.ExtraParams;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlertRecordsAll extends Activity{
	static Context cont;
	private static List<AlertData> tradlist  ;
	static AlertRecordListAdapter adaptertradrecord ;
	static ListView listviewrecordsalert ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

			super.onCreate(savedInstanceState);
		
		
		
		this.setContentView(R.layout.alertallrecords);
		
		
		 cont=this;


		DaoService.getInstance(cont);
		
		listviewrecordsalert =(ListView)findViewById(R.id.listviewrecordsalert);

		    
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		loadRecordList(listviewrecordsalert);
		
		checkinternet();
	}
	
	/**
	 * Only shows a warning; loading the records does not depend on the network state.
	 */
	private void checkinternet() {

		ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as offline, as does one that is neither connected nor
        // connecting.
        boolean isConnected = activeNetwork != null &&
                              activeNetwork.isConnectedOrConnecting();
        if(isConnected==false)
        	{
        	
        	Toast.makeText(this, "Intenet connection is not available.", Toast.LENGTH_SHORT).show();
        	
        	
        	}
	}

	/**
	 * Back closes this screen and opens MainMenu in its place; every key other than back and home
	 * goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean out = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			Intent inten1 = new Intent(this, MainMenu.class);
			startActivity(inten1);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			moveTaskToBack(true);
		} else {
			out = super.onKeyDown(keyCode, event);
		}
		return out;
	}

	
	
	static void loadRecordList(ListView lviewrecords) {
		// executeService returns an Object here, and it must be a non-null Long for the cast and
		// the unboxing to long to succeed.
		long itemcount = (Long) DaoService.getInstance(cont).executeService("AlertData", "count", new AlertData(), null) ;
		
		ExtraParams countitem =new ExtraParams() ;
		// The fetch limit is set to the count just read, so that the find call below is capped at
		// the number of stored alerts.
		countitem.setMaxrecord(itemcount);
				 tradlist = (List<AlertData>) DaoService.getInstance(cont).executeService("AlertData", "find", new AlertData(), countitem);
				
				Collections.sort(tradlist, new Comparator<AlertData>() {
			        @Override
					public int compare(AlertData alert1, AlertData alert2) {
			        
			        	// The arguments are swapped (alert2 before alert1), which sorts by active
			        	// name in reverse alphabetical order ignoring case, so "zinc" comes before
			        	// "Gold".
			        	return alert2.getActiveName().compareToIgnoreCase(alert1.getActiveName());
			        
			        }
			    });

				// Each load builds a new adapter over the freshly sorted list instead of updating
				// the old one.
				adaptertradrecord = new AlertRecordListAdapter(cont, tradlist);
			   
				lviewrecords.setAdapter(adaptertradrecord);
				adaptertradrecord.notifyDataSetChanged();
			
	}
	

}
