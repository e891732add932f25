/*
 * Splash screen that goes fullscreen, runs device and OS setup, and prepares the database through
 * DBHelper. It then schedules a repeating alarm that starts AlarmNotificationService, and after a
 * delay starts NoteActivity and finishes itself. All steps run in order inside onCreate on the
 * main thread, so the three-second delay begins only after the database work returns.
 */
package com.cr.mytask.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.cr.controler.DBHelper;
import com.cr.service.AlarmNotificationService;
import com.cr.utility.AndroidOS;
import com.cr.utility.DeviceAttributes;

import java.io.IOException;
import java.util.Calendar;

/**
 * This is Splash Screen
 * this activity show the logo/icon of application
 * this class is responsible to initialize the application and DB and starting
 * another activity.
 */
public class MainActivity extends Activity {
	
	private String TAG = getClass().getName();
	
	private boolean isNewDbCreated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_activity);
		initApp();
		initDB();
		initService();
		loadMainScreen();
	} 
	
	private void initService(){
	    
		Calendar cal = Calendar.getInstance();
		Intent intent = new Intent(this, AlarmNotificationService.class);
	    // Request code 0 with no flags gives a PendingIntent that matches on every launch, and
	    // AlarmManager replaces an alarm with a matching intent, so relaunching reschedules it
	    // rather than adding another.
	    PendingIntent pintent = PendingIntent.getService(this, 0, intent, 0);
	    AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    // Start service every 30 seconds 
	    alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30 * 1000, pintent); 
	    
	}

	private void initApp() {
		/**
		 * Set the device+OS specific attributes.
		 */
		new AndroidOS();
		new DeviceAttributes(this);
	}

	private void initDB() {
		DBHelper databaseHelper = DBHelper.getInstance(getApplicationContext());
		// Create, open and close each have their own try, so a failed create still lets open and
		// close run.
		try {
			isNewDbCreated = databaseHelper.createDB();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			Log.e(TAG,"Error creating DB: ");
			ioe.printStackTrace();
		}
		try {
			databaseHelper.openDataBase();
		} catch (SQLException sqle) {
			Log.e(TAG,"Error opening DB: ");
			sqle.printStackTrace();
		}
		try {
			DBHelper.getInstance(this).closeDB();
		} catch (Exception e) {
			Log.e(TAG,"Error closing DB: ");
			e.printStackTrace();
		}
	}

	private void loadMainScreen() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent startActivity = new Intent(MainActivity.this, NoteActivity.class);
				startActivity(startActivity);
				// Finishing removes the splash from the back stack, so Back from the notes screen
				// does not return here.
				finish();
			}
		}, 3000);
	}
	
}
