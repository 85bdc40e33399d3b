/*
 * Lists each entry of the "savedratesdata" preference file as an expandable group titled by its
 * key, with one child per line of its value. The "refreshInterval" and "playAlertSound" keys are
 * skipped. Keys are sorted by a TreeMap and then reversed, so groups appear in descending key
 * order.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ViewSavedActivity extends Activity {

	private SharedPreferences sharedPrefs;
	private ExpandableListView mExpandableList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_view_main);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		sharedPrefs = getApplication().getSharedPreferences("savedratesdata",MODE_PRIVATE);
		mExpandableList = (ExpandableListView) findViewById(R.id.expandable_list);

		ArrayList<Parent> arrayParents = new ArrayList<Parent>();
		ArrayList<String> arrayChildren;
		
		Map<String, String> savedDataMap = new TreeMap<String, String>((Map<String, String>) sharedPrefs.getAll());
		for(String key : savedDataMap.keySet()) {
			
			// These keys hold settings rather than saved entries, and the match ignores case.
			if (key == null || key.equalsIgnoreCase("playAlertSound") || key.equalsIgnoreCase("refreshInterval")) {
				continue;
			}
			
			
			String value = savedDataMap.get(key);
			arrayChildren = new ArrayList<String>();
			Parent parent = new Parent();
			parent.setTitle(key);
			// split drops trailing empty strings, so "a\nb\n" gives two children, "a" and "b"; an
			// empty value gives one empty child.
			String[] rowItems = value.split("\n");
			for (int j = 0; j < rowItems.length; j++) {
				arrayChildren.add(rowItems[j]);
			}
			parent.setArrayChildren(arrayChildren);
			arrayParents.add(parent);
		}
		// Turns the sorted order around, e.g. keys "A", "B", "C" show as "C", "B", "A".
		Collections.reverse(arrayParents);
		mExpandableList.setAdapter(new MyCustomAdapter(this, arrayParents, mExpandableList));
	}
	
	/**
	 * Back goes to HomeScreenActivity, Home only moves the task back, and other keys return false
	 * as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//return value
		boolean result = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
		
			finish();
			Intent inten = new Intent(ViewSavedActivity.this, HomeScreenActivity.class);
			startActivity(inten);
		} else if(keyCode==KeyEvent.KEYCODE_HOME){
		
			this.moveTaskToBack(true);
		} else{
			//do default
			result = false;
		}
		return result;
	}

}
