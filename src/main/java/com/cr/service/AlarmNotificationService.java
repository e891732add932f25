package com.cr.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.mytask.activity.NoteActivity;
import com.cr.mytask.activity.R;
import com.cr.utility.CrUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Service to show a status bar notification
 */
public class AlarmNotificationService extends Service {
	private static final String TAG = "AlarmNotificationService";
	
	private int numMessages;
	private NotificationManager mNotificationManager;
	private int notificationID = 100;
	
	private NoteMst noteMst;
	private NoteMstCtrl noteMstCtrl;
	private boolean isEqual;
	private String previousNoteId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		noteMstCtrl = new NoteMstCtrl(this);
		Log.d(TAG, "onCreate()");
	}
	
	@Override
	public void onDestroy() {
		 super.onDestroy();
	}
	
	 /**
	  * Seconds and milliseconds are zeroed so newDate is the start of the current minute, e.g.
	  * 10:15:42.318 becomes 10:15:00.000, to match notes stored to the minute.
	  */
	 @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
		 	Log.d(TAG, "onStartCommand()");
		 	
	        // Get current date of system (with 00 seconds and 000 millisecond)
	        Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			long newDate = calendar.getTime().getTime();

			noteMst = noteMstCtrl.getLatestNotification(newDate);
			
			// No note for this minute: nothing is shown and the default start result is returned.
			if(CrUtil.isNull(noteMst)){
				return super.onStartCommand(intent, flags, startId);
			}
			Log.d(TAG, "noteMst.getNoteDesc()=" +noteMst.getNoteDesc());

			Date savedDate = new Date(noteMst.getNoteDate());
			
			// A note is shown only when its saved time falls in the same minute as now.
			isEqual = compareDates(savedDate);			
			if(isEqual){
				displayNotification();
			}
		 
		 return super.onStartCommand(intent, flags, startId);
	 }

	protected void displayNotification() {
		Log.i("Start", "notification");

		// Alternates off and on in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
		long[] pattern = { 0, 100, 200, 300 };
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Adding content to the notification
		mBuilder.setContentTitle("Note");
		mBuilder.setContentText(noteMst.getNoteDesc());
		mBuilder.setTicker("Note Alert!");
		mBuilder.setSmallIcon(R.drawable.cr_icon);
		mBuilder.setVibrate(pattern);
		mBuilder.setSound(alarmSound);
		mBuilder.setAutoCancel(true);
		
		// Passing data to NoteActivity
        Intent resultIntent = new Intent(this, NoteActivity.class);
        resultIntent.putExtra("noteObj", noteMst);

		// This ensures that navigating backward from the Activity leads out of
		// the app to Home page
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		/* Adds the back stack for the Intent */
		stackBuilder.addParentStack(NoteActivity.class);

		/* Adds the Intent that starts the Activity to the top of the stack */
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
		// replaced by the latest note.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 100 makes each new note replace the previous notification instead of adding
		// another.
		mNotificationManager.notify(notificationID, mBuilder.build());
	}

	/**
	 * Method to compare dates(without seconds & milliseconds).
	 * @param savedDate
	 * @return If dates are equal then it will return true else false.
	 */
	private boolean compareDates(Date savedDate) {
		// Both times are truncated to the minute in the default time zone, so any two moments
		// within the same minute compare equal.
		Calendar cSavedDate = Calendar.getInstance();
		cSavedDate.setTime(savedDate);
		cSavedDate.set(Calendar.SECOND, 0);
		cSavedDate.set(Calendar.MILLISECOND, 0);
		Date dtSavedDate = cSavedDate.getTime();

		Calendar cCurrentDate = Calendar.getInstance();
		cCurrentDate.setTime(new Date());
		cCurrentDate.set(Calendar.SECOND, 0);
		cCurrentDate.set(Calendar.MILLISECOND, 0);
		Date dtCurrentDate = cCurrentDate.getTime();

		if(dtSavedDate.compareTo(dtCurrentDate) == 0){
			return true;
		}else{
			return false;
		}
	}
}
