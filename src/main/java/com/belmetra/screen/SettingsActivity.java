/*
 * Edits the refresh interval and the alert sound flag, kept in two separate private preference
 * files, "savedratesdata" and "playAlertSound". Save rejects an empty interval and commits both
 * values. It then copies them into static fields of SystemParameters and returns to
 * HomeScreenActivity.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;

public class SettingsActivity extends Activity {
	private SharedPreferences sharedPrefs;
	private SharedPreferences sharedPrefs1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsquick);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// "savedratesdata" also holds the entries that ViewSavedActivity lists, which is why that
		// screen skips the "refreshInterval" key.
		sharedPrefs = getApplication().getSharedPreferences("savedratesdata",MODE_PRIVATE);
		sharedPrefs1 = getApplication().getSharedPreferences("playAlertSound",MODE_PRIVATE);
		
		String refreshIntVal = sharedPrefs.getString("refreshInterval", "5");
		boolean playSound = sharedPrefs1.getBoolean("playAlertSound", false);
		
		final EditText etRefInterval = (EditText) findViewById(R.id.et_ref_interval);
		// Falls back to "5" if the stored value is null.
		etRefInterval.setText((refreshIntVal == null) ? "5" : refreshIntVal);
		
		final CheckBox soundAlertChkBox = (CheckBox) findViewById(R.id.soundAlertCheckBox);
		soundAlertChkBox.setChecked(playSound);
		
		Button saveButton = (Button) findViewById(R.id.btn_save_settings);
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String refIntVal = etRefInterval.getText().toString();
				// Only an empty entry is refused; any other text is stored.
				if (refIntVal.length() == 0) {
					Toast.makeText(SettingsActivity.this.getApplicationContext(), "Invalid refresh interval value.", Toast.LENGTH_LONG).show();
				} else {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("refreshInterval", refIntVal);
					editor.commit();
					
					SharedPreferences.Editor soundEditor = sharedPrefs1.edit();
					soundEditor.putBoolean("playAlertSound", soundAlertChkBox.isChecked());
					soundEditor.commit();
					
					// The static fields change only after both commits have run.
					SystemParameters.playAlertSound = soundAlertChkBox.isChecked();
					
					// For example, "10" sets REFRESH_RATE to 10; the parse comes after the text
					// has already been committed above.
					SystemParameters.REFRESH_RATE = Integer.parseInt(refIntVal);
					
					Toast.makeText(SettingsActivity.this.getApplicationContext(), "Settings saved.", Toast.LENGTH_LONG).show();
			
					SettingsActivity.this.finish();
					Intent inten = new Intent(SettingsActivity.this, HomeScreenActivity.class);
					SettingsActivity.this.startActivity(inten);
				}
			}
		});
	}
	
	/**
	 * Back closes this screen and opens HomeScreenActivity, and Home only moves the task to the
	 * background without finishing. Any other key returns false, reporting it unhandled, without
	 * calling the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//return value
		boolean result = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
		
			finish();
			Intent inten = new Intent(SettingsActivity.this, HomeScreenActivity.class);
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
