/*
 * Shows a sharing screen with six image buttons, each passing a fixed invitation text to a
 * different channel. The SMS and email buttons open full-screen dialogs that load device contacts
 * into the shared list field and show them through AdapterBase with checkboxes. When the dialog's
 * confirm button is pressed, the checked entries are gathered and handed to a messaging or email
 * app. The other buttons first check that the target app is installed and then start a send intent
 * aimed at it; the Facebook path also copies the text to the clipboard. Back returns to MainMenu.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class Share extends Activity {
	/**
	 * Contacts shown in whichever dialog is open. The SMS and email dialogs both clear and refill
	 * it, and the confirm buttons read the check flags on its beans, so a selection lasts only
	 * until the other dialog is opened.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	/**
	 * Replaced each time a dialog opens. The select-all checkbox and the search box act on
	 * whichever adapter was built last.
	 */
	private AdapterBase  adapter ;
	private String fetchednumber = "",cnumber = "";
	/**
	 * The activity itself, used as the Context for dialogs, toasts, system services and the
	 * content resolver.
	 */
	private Context contfrgshare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_it);
		
		contfrgshare = Share.this;
		
		// Relaxes the main-thread StrictMode policy on releases after Gingerbread, so the contact
		// queries run on the UI thread below raise no policy penalty.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		ImageView app_share_sms = (ImageView)findViewById(R.id.share_sms_image);
		ImageView app_share_whatsapp = (ImageView)findViewById(R.id.share_whatsapp_image);
		ImageView app_share_email = (ImageView)findViewById(R.id.share_email_image);
		ImageView app_share_facebook = (ImageView)findViewById(R.id.share_facebook_image);
		ImageView app_share_twitter = (ImageView)findViewById(R.id.share_twitter_image);
		ImageView app_share_google_plus = (ImageView)findViewById(R.id.share_google_plus_image);
	
	
		// SMS handler. The view fields are kept on the listener so FetchFromContactshare can reach
		// the views of the dialog that onClick just inflated.
		app_share_sms.setOnClickListener(new OnClickListener(){
			ListView ListView01share;
			EditText EditText01share,EditTextphshare;
			CheckBox checkBoxallshare;
			
		@Override
		public void onClick(View v) {
				Dialog viewDialog = new Dialog(contfrgshare);
				viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				// A window feature must be requested before setContentView, otherwise Android
				// throws when the feature is added after content.
				viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				LayoutInflater inflaterDial = (LayoutInflater) contfrgshare.getSystemService(LAYOUT_INFLATER_SERVICE);
				View dialogView = inflaterDial.inflate(R.layout.contactsearchshare, null);
				viewDialog.setContentView(dialogView);    
				// Called after setContentView so the dialog fills the screen instead of wrapping
				// its content.
				viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				viewDialog.show();
				
				ListView01share = (ListView)dialogView.findViewById(R.id.ListView01share);
				EditText01share = (EditText)dialogView.findViewById(R.id.EditText01share);
				EditTextphshare = (EditText)dialogView.findViewById(R.id.EditTextphshare);
				checkBoxallshare = (CheckBox)dialogView.findViewById(R.id.checkBoxallshare);
				Button BTN_OKINsharesms = (Button)dialogView.findViewById(R.id.BTN_OKINsharesms);
				
				// Must run after the findViewById calls above, because it uses checkBoxallshare,
				// ListView01share and EditText01share.
				FetchFromContactshare();
				
				BTN_OKINsharesms.setOnClickListener(new OnClickListener(){
					private String editboxcontact = "";
					// Rebuilt on every press: cleared first, then filled from the typed numbers
					// and then from the checked contacts.
					private List<String> listcontno = new ArrayList<String>();

				@Override
				public void onClick(View v) {
						listcontno.clear();
						editboxcontact = EditTextphshare.getText().toString().trim();
						// Removing inner spaces lets a number typed as "12345 67890" count as ten
						// characters.
						editboxcontact = editboxcontact.replace(" ","");
						// Typed input is used only when it is longer than nine characters.
						// Comma-separated entries are handled token by token, and each token needs
						// ten or more characters; in "1234567890,12345" only the first token is
						// kept.
						if(editboxcontact.length() > 9){
							if(editboxcontact.contains(","))
							{
								StringTokenizer st = new StringTokenizer(editboxcontact, ",");
								while (st.hasMoreTokens()) {
									String n = st.nextToken().trim();
									if(n.length() >= 10){
										// keep only the last 10 digits of the number
										String rev = new StringBuffer(n).reverse().toString().trim();
										// Worked through for "0012345678901": reversed it is
										// "1098765432100", the first ten characters are
										// "1098765432", and reversing again gives "2345678901".
										String fir = rev.substring(0, 10).trim();
										String sec = new StringBuffer(fir).reverse().toString().trim();
										listcontno.add(sec);

									}
								}
							}else{
								if(editboxcontact.length() >= 10){
									String rev = new StringBuffer(editboxcontact).reverse().toString().trim();
									String fir = rev.substring(0, 10).trim();
									String sec = new StringBuffer(fir).reverse().toString().trim();
									listcontno.add(sec);
								}
							}
						}
						
					// Checked contacts are appended after the typed numbers using the same
					// ten-character tail rule. Contacts with fewer than ten characters are
					// skipped, and nothing removes a number that was both typed and checked.
					for(int i=0;i<list.size();i++){
						if(list.get(i).isCheck()){
							String secondnumber = list.get(i).getPhoneNo().trim().replace(" ", "");
							if(secondnumber.length() >= 10){
								String rev = new StringBuffer(secondnumber).reverse().toString().trim();
								String fir = rev.substring(0, 10).trim();
								String sec = new StringBuffer(fir).reverse().toString().trim();
								listcontno.add(sec);
							}
							
						}
					}
					
					// A toast is shown only when neither the text box nor the checkboxes produced
					// a number of ten or more characters.
					if(listcontno.size() <= 0){
						Toast.makeText(contfrgshare, "You dont have select any contact to Invite.", Toast.LENGTH_LONG).show();
					}else{
						AlertDialog.Builder alertDialo = new AlertDialog.Builder(contfrgshare);
							alertDialo.setTitle("Share To Download App");
							alertDialo.setMessage("Are you sure want to Invite via SMS?\nIt is chargeable as per your telecome SMS rate.").setPositiveButton("Send SMS",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							System.out.println("===============send sms====================");

							// ["1234567890", "2345678901"] becomes "1234567890; 2345678901". The
							// comma turns into a semicolon and the space after it remains.
							String numb = listcontno.toString().replace("[", "").replace("]", "").replace(",", ";").trim(); 
							
							System.out.println("numbers====" + numb);
							dialog.dismiss();
							
							// ACTION_VIEW with the mms-sms type opens the messaging app with the
							// recipients and body filled in. The user still has to press send
							// there.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.putExtra("address", numb);
							i.putExtra("sms_body","I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
									"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");
							i.setType("vnd.android-dir/mms-sms");
							startActivity(i);
						}              

					}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {

							dialog.dismiss();
						}

					});

					AlertDialog alertDial = alertDialo.create();
							alertDial.show();
					}
				}
				});
			}
				
			// Fills list from every phone row in the contacts provider, removes repeated numbers,
			// builds a new adapter on the dialog's list view, wires the search box to the name
			// filter and sorts the rows by name.
			private String FetchFromContactshare() {
				list.clear();
				checkBoxallshare.setChecked(false);
				// A null projection returns all columns. Only display_name and data1 are read, and
				// data1 holds the phone number for these rows.
				Cursor cursor = contfrgshare.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
				while (cursor.moveToNext()) {
					String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
					String phone = cursor.getString(cursor.getColumnIndex("data1"));
					ContactBean contactBean = new ContactBean();
					contactBean.setName(displayName);
					contactBean.setPhoneNo(phone);
					contactBean.setCheck(false);
					list.add(contactBean);
					// Registered inside the loop, so select-all gets a listener only when the
					// cursor returned at least one row. Checking it marks every bean in list,
					// unchecking clears them all, and the adapter then redraws the checkboxes.
					checkBoxallshare.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {	
					if (((CheckBox)v).isChecked()) {
							for(int i=0;i<list.size();i++)
							{
								list.get(i).setCheck(true);
							}
						} else
						{
							for(int i=0;i<list.size();i++)
							{
								list.get(i).setCheck(false);
							}
						}
					adapter.notifyDataSetChanged();
				}});
				}
				cursor.close();
				// drop duplicate numbers, keeping the first occurrence
				Map<String, ContactBean> map = new LinkedHashMap<String, ContactBean>();
				for (ContactBean contact : list)
				{
					// A put on an existing key replaces the bean but keeps that key's first
					// position, so each number stays where it first appeared while holding the
					// bean from its last row.
					map.put(contact.getPhoneNo(), contact);
				} 
				
				list.clear();
				list.addAll(map.values());
				
				// The same list object is passed as both arguments. The adapter therefore reads
				// list directly, and the sort further down changes the order it shows.
				adapter = new AdapterBase(contfrgshare,list,list);
				ListView01share.setAdapter(adapter);
				ListView01share.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				ListView01share.setTextFilterEnabled(true);
				adapter.notifyDataSetChanged(); 
				// The dialog's EditText is new on each open, so every dialog has exactly one
				// watcher. Each change re-runs the name filter with the full current text.
				EditText01share.addTextChangedListener(new TextWatcher() {						
		            public void afterTextChanged(Editable s)
		            {
		            	
		            	
		            }
		            public void beforeTextChanged(CharSequence s, int start, int count, int after)
		            {
		            	
		            }

					public void onTextChanged(CharSequence s, int start, int before, int count)
		            {
						adapter.getFilter().filter(s.toString());
		            }
		        });
				
				if (list == null || list.size() == 0){
					
				}else{
					// Sorts in place by display name using case-sensitive compareTo, so uppercase
					// initials come before lowercase ones: "Zed" sorts ahead of "adam".
					Collections.sort(list, new Comparator<ContactBean>(){
						public int compare(final ContactBean object1, final ContactBean object2) {
					            return object1.getName().compareTo(object2.getName());
					    }
					});
				}
				
				return  cnumber;
				
			}
		});
	
		// setPackage limits the send intent to the WhatsApp package, so the chooser lists only
		// that app's activities.
		app_share_whatsapp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent waIntent = new Intent(Intent.ACTION_SEND);
				waIntent.setType("text/plain");
				waIntent.setPackage("com.whatsapp");

				if (waIntent != null) {

					waIntent.putExtra(Intent.EXTRA_TEXT,"I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
				"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");

					startActivity(Intent.createChooser(waIntent, "Send Message"));

				} else {
					Toast.makeText(contfrgshare, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

				}
			}
		});
		
		// Email handler. It loads contact email addresses into list, shows them with checkboxes
		// and sends to the checked ones through an email app.
		app_share_email.setOnClickListener(new OnClickListener() {
			
		@Override
		public void onClick(View v) {
			Dialog viewDialog = new Dialog(contfrgshare);
			viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			LayoutInflater inflaterDial = (LayoutInflater) contfrgshare.getSystemService(LAYOUT_INFLATER_SERVICE);
			View dialogView = inflaterDial.inflate(R.layout.emailpopup, null);
			viewDialog.setContentView(dialogView);    
			viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			viewDialog.show();
			ListView ListView01shareemail = (ListView)dialogView.findViewById(R.id.ListView01shareemail);
			Button BTN_OKINshareemail = (Button)dialogView.findViewById(R.id.BTN_OKINshareemail);
			
			// After this call, each bean's phoneNo field holds an email address, so the map below
			// is keyed by address.
			getNameEmailDetails();
			
			Map<String, ContactBean> map = new LinkedHashMap<String, ContactBean>();
			for (ContactBean contact : list)
			{
				map.put(contact.getPhoneNo(), contact);
			} 
			
			list.clear();
			list.addAll(map.values());
			
			// This dialog has no search box. The adapter's filter is not wired here, and the rows
			// keep the order the query returned.
			adapter = new AdapterBase(contfrgshare,list,list);
			ListView01shareemail.setAdapter(adapter);
			ListView01shareemail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			ListView01shareemail.setTextFilterEnabled(true);
			adapter.notifyDataSetChanged();
			
			BTN_OKINshareemail.setOnClickListener(new OnClickListener(){
				private List<String> listcontemail = new ArrayList<String>();
				 
				@Override
				public void onClick(View v) {
					listcontemail.clear();
				// Only checked entries whose value contains "@" are collected. The address is used
				// as stored, with spaces removed.
				for(int i=0;i<list.size();i++){
					if(list.get(i).isCheck()){
						String secondnumber = list.get(i).getPhoneNo().trim().replace(" ", "").trim();
						if(secondnumber.contains("@")){
							listcontemail.add(secondnumber);
						}
					}
				}
				
				if(listcontemail.size() <= 0){
					Toast.makeText(contfrgshare, "You dont have select any Email ID to Share.", Toast.LENGTH_LONG).show();
				}else{
					// The contact dialog is closed before the confirmation is shown, so choosing
					// Cancel there returns straight to the share screen.
					viewDialog.dismiss();
					AlertDialog.Builder alertDialo = new AlertDialog.Builder(contfrgshare);
					alertDialo.setTitle("Share To Download App");
					alertDialo.setMessage("Are you sure want to Share via Email?").setPositiveButton("Send EMAIL",new DialogInterface.OnClickListener() {	
						public void onClick(DialogInterface dialog,int which) {
							System.out.println("===============send sms====================");
							// "[a, b]" becomes "a, b", and splitting that on ", " gives one
							// array element per address for EXTRA_EMAIL.
							String numb = listcontemail.toString().replace("[", "").replace("]", "").trim(); 
							System.out.println("numbers====" + numb);
							String emailarr[] = numb.split(", ");
							dialog.dismiss();
							
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("message/rfc822");
							i.putExtra(Intent.EXTRA_EMAIL, emailarr);
							i.putExtra(Intent.EXTRA_SUBJECT, "Share App");
							i.putExtra(Intent.EXTRA_TEXT,"I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
									"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");
							
							// createChooser wraps the intent. ActivityNotFoundException is caught
							// so the user gets a toast instead of a crash when no activity is
							// found.
							try {
								startActivity(Intent.createChooser(i,"Send Email..."));
							} catch (android.content.ActivityNotFoundException ex) {
								Toast.makeText(contfrgshare,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
							}
						}              
					}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDial = alertDialo.create();
						alertDial.show();
				}
			}});
			
		}
		  
		// Clears list and refills it with one bean per distinct email address, comparing addresses
		// without case. The address is stored in the phoneNo field.
		public ArrayList<String> getNameEmailDetails() {
			list.clear();
			ArrayList<String> emlRecs = new ArrayList<String>();
			HashSet<String> emlRecsHS = new HashSet<String>();
			ContentResolver cr = contfrgshare.getContentResolver();
			final String[] PROJECTION = new String[] { ContactsContract.RawContacts._ID,ContactsContract.Contacts.DISPLAY_NAME,ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID,};
			// Rows whose display name lacks "@" come first, then rows whose name is itself an
			// address. Within each group, rows are ordered by name and then by address, ignoring
			// case.
			String order = "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME+ " NOT LIKE '%@%' THEN 1 ELSE 2 END, "+ ContactsContract.Contacts.DISPLAY_NAME + ", "+ ContactsContract.CommonDataKinds.Email.DATA+ " COLLATE NOCASE";
			// Skips rows whose address column is the empty string.
			String filter = ContactsContract.CommonDataKinds.Email.DATA+ " NOT LIKE ''";
			Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);
	        if (cur.moveToFirst()) 
			{
		          do
		          {
		            // Column 1 is DISPLAY_NAME and column 2 is the email DATA, following the order
		            // of PROJECTION.
		            String name = cur.getString(1);
		            String emlAddr = cur.getString(2);
		            // skip addresses already seen, ignoring case
		            if (emlRecsHS.add(emlAddr.toLowerCase())) 
		            {
			            // When the contact has no real name, either because the name equals the
			            // address or because it is empty, the row shows "--" as its name.
			            if ( (name.equalsIgnoreCase(emlAddr)) || (name.equalsIgnoreCase("")) )
				        {
			        	 	ContactBean contactBean = new ContactBean();
							contactBean.setName("--");
							contactBean.setPhoneNo(emlAddr);
							contactBean.setCheck(false);
						    list.add(contactBean);
				        }
			            else
			             {
		             	   	ContactBean contactBean = new ContactBean();
							contactBean.setName(name);
							contactBean.setPhoneNo(emlAddr);
							contactBean.setCheck(false);
							list.add(contactBean);
			             }	
		            }
				} while (cur.moveToNext());
			}
	        cur.close();
			return emlRecs;
		}

		
		
			
		});
	
	app_share_facebook.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Installation is checked first. Only when the Facebook package is present does the
			// user get the copied text and the confirmation dialog.
			boolean installed  = appInstalledOrNot("com.facebook.katana");
			if(installed)
			{
				 // Uses the older android.text.ClipboardManager, whose setText replaces the
				 // clipboard content with plain text.
				 ClipboardManager clipboard = (android.text.ClipboardManager) 
				            contfrgshare.getSystemService(Context.CLIPBOARD_SERVICE); 
				
				 clipboard.setText("I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
						 		"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");
				 Toast.makeText(contfrgshare,"Text is copied and now you can paste it in Facebook.",Toast.LENGTH_SHORT).show();
				 AlertDialog.Builder alertDialo = new AlertDialog.Builder(contfrgshare);
				 		alertDialo.setTitle("Share To Faceebook");
				 alertDialo.setMessage("Sharing Text is copied allready " +
				 		"so after open Facebook just Paste this Text in Message Box and Post it.").setPositiveButton("Share",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							
							dialog.dismiss();

							 Intent shareIntent = new Intent();
							  shareIntent.setAction(Intent.ACTION_SEND);
							  shareIntent.setType("text/plain");
							  shareIntent.putExtra(Intent.EXTRA_TEXT,"I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL." +
							  		" DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");

							  PackageManager pm = v.getContext().getPackageManager();
							  // Lists every activity that accepts a plain-text ACTION_SEND, then
							  // launches the first one whose class name contains "facebook". If
							  // none matches, nothing is started.
							  List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
							  // launch the first Facebook activity that accepts the share
							  for (final ResolveInfo app : activityList) 
							  {
							  if ((app.activityInfo.name).contains("facebook")) 
							  {
							    final ActivityInfo activity = app.activityInfo;
							    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
							    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							    // The Facebook activity is launched in a new task, or an existing
							    // one is reset, from the button's context.
							    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							    shareIntent.setComponent(name);
							    v.getContext().startActivity(shareIntent);
							    break;
							    }
							  }
							 
							
							}              

						}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

						dialog.dismiss();
					}

				});

				AlertDialog alertDial = alertDialo.create();
				alertDial.show();
			}	else
			{
				Toast.makeText(contfrgshare, "Facebook Not Installed.", Toast.LENGTH_LONG).show();
			}
		}
		
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// this method turns into false.
		private boolean appInstalledOrNot(String uri) 
		{
			PackageManager pm =  contfrgshare.getPackageManager();
			boolean app_installed = false;
			try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
			} 
			catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
			}
			return app_installed ;
		}
	});
	
	app_share_twitter.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Uses the same check as the Facebook handler, looking for the Twitter package name.
			boolean installed  = appInstalledOrNot("com.twitter.android");
			if(installed)
			{
				try {
					List<Intent> targetedShareIntents = new ArrayList<Intent>();
				    Intent share = new Intent(android.content.Intent.ACTION_SEND);
				    share.setType("text/plain");
				    
				    List<ResolveInfo> resInfo = contfrgshare.getPackageManager().queryIntentActivities(share, 0);
				    if (!resInfo.isEmpty()){
				        for (ResolveInfo info : resInfo) {
				            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
				            targetedShare.setType("text/plain");
				            // An activity qualifies when its package name or class name contains
				            // the Twitter package, compared in lowercase. Only qualifying intents
				            // receive the subject, the text and a fixed package.
				            if (info.activityInfo.packageName.toLowerCase().contains("com.twitter.android") || info.activityInfo.name.toLowerCase().contains("com.twitter.android"))
				            {
				                targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Share App");
				                targetedShare.putExtra(Intent.EXTRA_TEXT, "I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
				                		"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");
				                targetedShare.setPackage(info.activityInfo.packageName);
				                targetedShareIntents.add(targetedShare);
				            }
				        }
				        // The first matching intent becomes the chooser's main target, and any
				        // others are offered as EXTRA_INITIAL_INTENTS. If nothing matched,
				        // remove(0) throws, and the catch below shows the error toast.
				        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
				        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				        startActivity(chooserIntent);
				    }
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("twitter error");
					  Toast.makeText(contfrgshare, "Error to share message in Twitter.", Toast.LENGTH_LONG).show();
				
				}
			
			}	else
			{
				Toast.makeText(contfrgshare, "Twitter Not Installed.", Toast.LENGTH_LONG).show();
				}
		}
		
		private boolean appInstalledOrNot(String uri) 
		{
			PackageManager pm =  contfrgshare.getPackageManager();
			boolean app_installed = false;
			try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
			} 
			catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
			}
			System.out.println("app_installed===" + app_installed);
			return app_installed ;
		}
	});
	
	app_share_google_plus.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// getApplicationInfo is used as the installed test here. It throws
			// NameNotFoundException when the package is absent.
			boolean installed  = isGooglePlusInstalled();
			if(installed)
			{
				System.out.println("Google plus installed");
				try {
					List<Intent> targetedShareIntents = new ArrayList<Intent>();
				    Intent share = new Intent(android.content.Intent.ACTION_SEND);
				    share.setType("text/plain");
				    
				    List<ResolveInfo> resInfo = contfrgshare.getPackageManager().queryIntentActivities(share, 0);
				    if (!resInfo.isEmpty()){
				        for (ResolveInfo info : resInfo) {
				            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
				            targetedShare.setType("text/plain");
				            // Same selection as the Twitter handler, matching the Google Plus
				            // package name against each activity's package or class name.
				            if (info.activityInfo.packageName.toLowerCase().contains("com.google.android.apps.plus") || info.activityInfo.name.toLowerCase().contains("com.google.android.apps.plus"))
				            {
				                targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Share App");
				                targetedShare.putExtra(Intent.EXTRA_TEXT, "I AM USING TickerWave Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. " +
				                		"DOWNLOAD ANDROID APP FROM http://www.tickerwave.example/mobileapps/Android/TickerWave.apk");
				                targetedShare.setPackage(info.activityInfo.packageName);
				                targetedShareIntents.add(targetedShare);
				            }
				        }
				        // As in the Twitter handler, the first match is the chooser's target and
				        // the rest become extra choices. An empty match list ends in the catch
				        // block.
				        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
				        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				        startActivity(chooserIntent);
				    }
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("google plus error");
					Toast.makeText(contfrgshare, "Error to share message in Google Plus.", Toast.LENGTH_LONG).show();
				}
			}	else
			{
				System.out.println("Google plus not installed");
				Toast.makeText(contfrgshare, "Google Plus Not Installed.", Toast.LENGTH_LONG).show();
				}
		}
		 private boolean isGooglePlusInstalled()
		  {
		    try
		    {
		      contfrgshare.getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
		      return true;
		    }
		    catch(PackageManager.NameNotFoundException e)
		    {
		    }
		    return false;
		  }
	});
	}
	
	/**
	 * Feeds the contact dialogs' list views. Rows show a name, a number or address, and a checkbox
	 * bound to the bean's check flag; a name filter can replace the shown list.
	 */
	public class AdapterBase extends BaseAdapter
	{
		private Context activity;
		private List<ContactBean> listcont;
		private List<ContactBean> listcont2;
		private LayoutInflater inflater = null;
		private Filter fRecords;
		
		public class DataHolder{
		TextView textcontname,textcontph;
		CheckBox checkBoxcont;
	}
		
	/**
	 * Both lists are taken from data. listcont is what getCount and getView read and is replaced
	 * by filter results, while listcont2 stays the source the filter searches.
	 */
	public AdapterBase(Context demoActivity, List<ContactBean> data, List<ContactBean> data2) {
		super();
		this.activity = demoActivity;
		this.listcont = data;
		this.listcont2 = data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return listcont.size();
	}

	/**
	 * Returns the position as an Integer, not the bean.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row and its DataHolder when one is passed in, otherwise inflates a new
	 * row. The bean is then looked up in the currently shown list.
	 */
	public View getView(final int position, View vi, ViewGroup parent) {
		final DataHolder holder;
		if(vi==null){
		vi = inflater.inflate(R.layout.contactrowshare, null);
		holder=new DataHolder();
		
		holder.textcontname =(TextView)vi.findViewById(R.id.textcontname);
		holder.textcontph =(TextView)vi.findViewById(R.id.textcontph);
		holder.checkBoxcont =(CheckBox)vi.findViewById(R.id.checkBoxcont);
	   
		vi.setTag(holder);
		}
		else{
		holder=(DataHolder)vi.getTag();
		}
		final ContactBean contact = listcont.get(position);
		
		holder.textcontname.setText(""+contact.getName());
		holder.textcontph.setText(""+contact.getPhoneNo());
		// The old listener is cleared before setChecked. Otherwise, setting the state of a
		// recycled row would fire the listener bound to the contact that row showed before.
		holder.checkBoxcont.setOnCheckedChangeListener(null);
		holder.checkBoxcont.setChecked(contact.isCheck());
		holder.checkBoxcont.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		contact.setCheck(isChecked);
		System.out.println("pos="+position+"--"+contact.getName());
		}
		});
		return vi;
		}
	
	/**
	 * Creates the filter once and reuses it for later searches.
	 */
	public Filter getFilter()
    {
        if(fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
         
    }
    
    
    private class RecordFilter extends  Filter {
        /**
         * A null or empty constraint returns the whole source list. Otherwise, beans whose name
         * contains the constraint are kept, ignoring case.
         */
        protected FilterResults performFiltering(CharSequence constraint)
        {
        	final FilterResults results = new FilterResults();
           System.out.println("filter text====" + constraint);
         
          	
          if(constraint == null || constraint.length() == 0)
           {
        	   System.out.println("---------No need for filter--------");
               results.values = listcont2;
               results.count = listcont2.size();
           }
           else
          {
                  List<ContactBean> listfiltered = new ArrayList<ContactBean>();
                  for(ContactBean s : listcont2)
                  {
                     // Matching works on uppercase copies of both strings, so "ab" and "AB" both
                     // match a name like "Cabot".
                     if(s.getName().toUpperCase().contains(constraint.toString().toUpperCase()))
                      {
                    	  listfiltered.add(s);
                      }
                  }
                  results.values = listfiltered;
                  results.count = listfiltered.size();
             }
            return results;
        }

       /**
        * Both branches do the same thing: the shown list becomes the filter's result, even when it
        * is empty, and the view redraws.
        */
       @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) 
      {
               if (results.count == 0)
               {
            	   System.out.println("if results.count == 0");
                   listcont = (List<ContactBean>) results.values;
                  notifyDataSetChanged();
              } 
               else 
                {
            	   System.out.println("else results.count == 0");
            	   listcont = (List<ContactBean>) results.values;
                   notifyDataSetChanged();
               }
         }
    }
	
}

	
	@Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	       boolean action = false;
	       // Back closes this screen and starts MainMenu, rather than returning to whatever screen
	       // launched this one.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
	           action = true;
	           finish();
	           Intent inten = new Intent(this,MainMenu.class);
	           startActivity(inten);
	           
	       } 
	       else if (keyCode == KeyEvent.KEYCODE_HOME) {
	           // For the home key, the activity finishes and sends its task to the background.
	           action = true;
	           finish();
	           moveTaskToBack(true); 
	       }
	       else {
	           action = super.onKeyDown(keyCode, event);
	       }
	       return action;
	   }

}
