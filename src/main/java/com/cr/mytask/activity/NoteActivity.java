/*
 * Lists saved notes in a grid and edits them in one reusable dialog that serves both new and
 * existing notes. The field noteMst is the shared state: when it is null, save creates a note
 * through NoteMstCtrl, and otherwise save edits that note. It is set by a grid tap, by the context
 * menu, or by a note passed in the launching Intent under "noteObj", and it is cleared by the add
 * button. The dialog also takes dictated text, shares text through a chooser, and picks a reminder
 * time with DateAndTimePicker. That time lives only as formatted text in the reminder TextView
 * until save parses it back. Saving reloads the grid from the controller, while deleting updates
 * the loaded list in place.
 */
package com.cr.mytask.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cr.adaptor.NoteAdaptor;
import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.utility.CrUtil;
import com.cr.widget.DateAndTimePicker;
import com.cr.widget.DateAndTimePicker.ICustomDateTimeListener;
import com.cr.widget.LineEditText;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteActivity extends Activity {
	
	/**
	 * Links onActivityResult to the speech request; results with any other code go straight to
	 * super.
	 */
	private static final int REQUEST_CODE = 1234;
	/**
	 * Asks the recognizer for a single candidate; onActivityResult reads only index 0.
	 */
	private static final int MAX_SPEECH_RESULT = 1;
	private LinearLayout reminderLinearLayout;
	private ToggleButton setReminderToggleButton;
	private TextView remiderTextView;
	/**
	 * Formats the reminder shown in the dialog as day-month-year with 24-hour time to the second,
	 * for example 14:30:00.
	 */
	private SimpleDateFormat sdf =
			new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	private Typeface font;
	private NoteMst noteMst;
	private LineEditText noteEditText;
	private GridView noteDtlGridView;
	private List<NoteMst> lstNoteMst=null;
	/**
	 * Built only when initNoteList finds a non-empty list; an empty load keeps the previous
	 * adapter.
	 */
	private NoteAdaptor noteAdaptor = null;
	private NoteMstCtrl noteMstCtrl;
	private TextView tvNoData;
	private Dialog noteDialog;
	private DateAndTimePicker dateAndTimePickerDialog;
	protected static final String TAG = "NoteActivity";
	private static final int DELETE_ITEM = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_activity);
		// The order matters: the grid must exist before registerEvents, and the controller and
		// no-data view before initNoteList. The dialog and its views must exist before
		// initReceivedIntent fills and shows them.
		intiComponents();
		registerEvents();
		initNoteList();
		initNoteDailog();
		initReceivedIntent();
	}
	
	private void initReceivedIntent() {
		Intent receivedIntent=getIntent();
		Log.d(TAG, "receivedIntent="+receivedIntent);
		if(!CrUtil.isNull(receivedIntent)){
			// getSerializableExtra returns null when no "noteObj" extra was put, so a plain launch
			// leaves the dialog closed.
			noteMst = (NoteMst) receivedIntent.getSerializableExtra("noteObj");
			
			if(!CrUtil.isNull(noteMst)){
				// The note's milliseconds are formatted into the reminder text so that a later
				// save parses the same time back.
				remiderTextView.setText(sdf.format(new Date(noteMst
						.getNoteDate())));
				reminderLinearLayout.setVisibility(View.VISIBLE);

				noteEditText.setText(noteMst.getNoteDesc());
				noteDialog.show();
			}
		}
	}

	private void intiComponents() {
		// This typeface is applied to the buttons and the toggle whose text is an icon string
		// resource such as icon_bell.
		font=CrUtil.getFontAwsome(this);
		tvNoData=(TextView)findViewById(R.id.tv_no_data_note);
		noteMstCtrl=new NoteMstCtrl(this);
		noteDtlGridView=(GridView)findViewById(R.id.note_gv);
		// A long press on a grid item now calls onCreateContextMenu.
		registerForContextMenu(noteDtlGridView);
		// The picker is built once and reused. Its callbacks use remiderTextView and the toggle,
		// which initNoteDailog creates later in onCreate, before any user action can open the
		// picker.
		dateAndTimePickerDialog = new DateAndTimePicker(this,
				new ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {
						/**
						 * dateSelected contain the reminder date and time.
						 */
						Log.d(TAG, "dateSelected="+dateSelected);
						if (!CrUtil.isNull(dateSelected)) {
							// The chosen time is kept only as this text; saveNoteOnClick parses it
							// back into a Date.
							remiderTextView.setText(sdf.format(dateSelected));
							reminderLinearLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onCancel() {
						// Undoes the checked state and bell-slash icon that the toggle click set
						// when it opened the picker.
						setReminderToggleButton.setChecked(false);
						setReminderToggleButton.setText(R.string.icon_bell);
						setReminderToggleButton.setTypeface(font);
					}
				});
		Button addNewNoteButton=(Button)findViewById(R.id.note_btn_add);
		addNewNoteButton.setTypeface(font);
		addNewNoteButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addNewNoteBtnOnClick(v);
			}
		});


	}

	/**
	 * Click listener of Add new note button.
	 * @param v contain reference of Add new note button.
	 */
	private void addNewNoteBtnOnClick(View v) {

		// Clearing first empties the fields and nulls noteMst, so saving from here creates a note.
		clearData();
		// Opens the keyboard for typing; the speech path sets the opposite mode.
		noteDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		noteDialog.show();

	}

	/**
	 * This method will clear the data of note dailog.
	 */
	private void clearData() {

		noteMst = null;
		noteEditText.setText("");
		remiderTextView.setText("");
		reminderLinearLayout.setVisibility(View.GONE);
		setReminderToggleButton.setChecked(false);
		setReminderToggleButton.setText(R.string.icon_bell);

	}

	/**
	 * This method will initialized controls of Note dailog.
	 */
	private void initNoteDailog() {

		// Built once and reused for every note. Closing it keeps its views' content, so callers
		// clear or reload the fields before showing it.
		noteDialog = new Dialog(this);
		noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noteDialog.setContentView(R.layout.note_dailog);
		noteDialog.setCancelable(true);
		noteDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		noteEditText = (LineEditText) noteDialog
				.findViewById(R.id.note_dia_et_note);
		remiderTextView = (TextView) noteDialog
				.findViewById(R.id.note_dia_tv_note_reminder);
		reminderLinearLayout = (LinearLayout) noteDialog
				.findViewById(R.id.note_dia_ll_note_reminder);
		TextView reminderIcon=(TextView) noteDialog
				.findViewById(R.id.note_dia_tv_reminder_icon);
		reminderIcon.setTypeface(font);
		Button saveButton = (Button) noteDialog.findViewById(R.id.note_dia_btn_save);
		saveButton.setTypeface(font);
		Button shareButton = (Button) noteDialog.findViewById(R.id.note_dia_btn_share);
		shareButton.setTypeface(font);
		setReminderToggleButton = (ToggleButton) noteDialog
				.findViewById(R.id.note_dia_btn_set_reminder);
		setReminderToggleButton.setText(R.string.icon_bell);
		setReminderToggleButton.setTypeface(font);
		Button speechButton = (Button) noteDialog.findViewById(R.id.note_dia_btn_speech);
		speechButton.setTypeface(font);

		speechButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSpeechDailogOnClick(v);
			}
		});
		
		shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShareDailogOnClick(v);
			}
		});

		setReminderToggleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// isChecked already holds the new state when onClick runs. setText follows the
				// state change because ToggleButton resets its text to its on and off labels
				// whenever its checked state changes.
				if (((ToggleButton) v).isChecked()) {
					showDateAndTimePicker(v);
					setReminderToggleButton.setText(R.string.icon_bell_slash);
					setReminderToggleButton.setTypeface(font);
				} else {
					setReminderToggleButton.setText(R.string.icon_bell);
					setReminderToggleButton.setTypeface(font);
					// Clearing the reminder text makes the next save store "N" and a date of 0.
					removeRminderOnClick(v);
				}

			}
		});

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveNoteOnClick(v);
			}
		});
		

	}

	/**
	 * Click listener of share button.
	 * @param v contain reference of share button.
	 */
	private void showShareDailogOnClick(View v) {
		
		// Text that CrUtil.isNullString rejects shows an error instead of opening the chooser.
		if(!CrUtil.isNullString(noteEditText.getText().toString())){
			
			Intent intent;
			intent = new Intent(Intent.ACTION_SEND);
			try{
				intent.setType("text/plain");
				// The subject comes from the view tag stored under R.string.app_name; getTag
				// returns null when no such tag is set.
				intent.putExtra(Intent.EXTRA_SUBJECT, (String) v
						.getTag(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT,noteEditText.getText().toString());
				// With this flag the receiving activity is not kept in the back stack once the
				// user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				Intent chooser = Intent.createChooser(intent, "Share..");
				startActivity(chooser);
			}catch (ActivityNotFoundException e) {
				CrUtil.showErrorMessage(this, "There are no app installed to share your audio file.");
			}	
		}else{
			CrUtil.showErrorMessage(this, "Please enter some text for sharing.");
		}
		
	}

	/**
	 * Central method to handle all Speech related task like speech a single 
	 * word in the note.
	 * @param v contain reference of speech button.
	 */
	private void showSpeechDailogOnClick(View v) {
		
		// Speech is offered only when isNewtorkpresent reports an active or connecting network.
		if(isNewtorkpresent()){
			Log.d(TAG, "Inside Speech");
			PackageManager pm = getPackageManager();
			// Checking that some activity handles ACTION_RECOGNIZE_SPEECH before starting it
			// avoids ActivityNotFoundException.
			List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() != 0) {
				// Hides the keyboard while the recognizer is on screen.
				noteDialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				
				intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
						getClass().getPackage().getName());
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
				intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,
						MAX_SPEECH_RESULT);
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				CrUtil.showErrorMessage(this, "Device not supported");
			}
		}else{
			CrUtil.showErrorMessage(this, "Plese Connect to Internet");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		ArrayList<String> speechText;
		// A cancelled recognizer returns a result code other than RESULT_OK and may return null
		// data, so the result code is checked before data is read.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			
			speechText = data
				.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (!CrUtil.isNull(speechText) && !speechText.isEmpty()) {
				
				Log.d(TAG, speechText.toString());
				
				int compare=speechText.get(0).compareToIgnoreCase("erase note");
				Log.d(TAG, "compare="+compare);
				// The match uses contains and is case-sensitive: "please erase note" clears the
				// text, while "Erase note" does not and is appended instead.
				if(speechText.get(0).contains("erase note") || 
						speechText.get(0).contains("erose note") ||
						speechText.get(0).contains("eros note")){
					noteEditText.setText("");
				}else if (CrUtil.isNullString(noteEditText.getText().toString().trim())) {
					noteEditText.setText(speechText.get(0));
				}else{
					
					noteEditText.setText(noteEditText.getText()+
							" "+speechText.get(0));
					
				}

			}
		}
		// super runs for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Click listener of Remove reminder button.
	 * @param v contain reference of Remove reminder button.
	 */
	private void removeRminderOnClick(View v) {
		
		String noteRminder = remiderTextView.getText().toString().trim();
		if(CrUtil.isNullString(noteRminder) && noteRminder.equals("")){
			CrUtil.showErrorMessage(this, "Please set reminder first");
		}else{
			// Hiding the row and clearing the text is enough, because save reads the reminder only
			// from this text.
			remiderTextView.setText("");
			reminderLinearLayout.setVisibility(View.GONE);
		}

	}

	private void showDateAndTimePicker(View v) {

		dateAndTimePickerDialog.showDialog();

	}

	private void saveNoteOnClick(View v) {
		
		// Invalid input leaves the dialog open and noteMst unchanged.
		if(dailogValidate()){
			
			String noteToSave=noteEditText.getText().toString().trim();
			Date reminderDateNtime;
			Calendar calendar;
			String result;
			// A non-null noteMst means an existing note is edited; otherwise a new one is built
			// and created.
			if(!CrUtil.isNull(noteMst)){
				
				if(!CrUtil.isNullString(noteToSave)){
					noteMst.setNoteDesc(noteToSave);
				}
				
				String noteRminder=remiderTextView.getText().toString().trim();
				if(!CrUtil.isNullString(noteRminder)){
					
					// The displayed text is parsed back, then seconds and milliseconds are zeroed,
					// so 14:30:45.123 is stored as 14:30:00.000 in epoch milliseconds.
					reminderDateNtime = CrUtil.parseStringToDate
						(remiderTextView.getText().toString().trim());
					Log.d(TAG, "reminderDateNtime="+reminderDateNtime);
					if(!CrUtil.isNull(reminderDateNtime)){
						noteMst.setNoteReminder("Y");
						calendar = Calendar.getInstance();
						calendar.setTime(reminderDateNtime);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						reminderDateNtime=calendar.getTime();
						noteMst.setNoteDate(reminderDateNtime.getTime());
					}
				}else{
					// An empty reminder text stores flag "N" and date 0.
					noteMst.setNoteReminder("N");
					noteMst.setNoteDate(0);
				}
				// The controller returns a string: a value starting with "Error" means failure,
				// and anything else is logged as the number of rows affected.
				result= noteMstCtrl.editNote(noteMst);
				if(result.startsWith("Error")){
					CrUtil.showErrorMessage(this, "Problem in saving note");
				}else{
					Log.d(TAG,"No Of Rows Affected="+result);
					CrUtil.showInfoMessage(this, "Note saved successfully.");
				}
				
			}else{
				
				// noteIdPK is left unset, so createNote receives a note without an id.
				noteMst=new NoteMst();
				if(!CrUtil.isNullString(noteToSave)){
					noteMst.setNoteDesc(noteToSave);
				}
				String noteRminder=remiderTextView.getText().toString().trim();
				if(!CrUtil.isNullString(noteRminder)){
					reminderDateNtime = CrUtil.parseStringToDate
							(remiderTextView.getText().toString().trim());
					Log.d(TAG, "reminderDateNtime="+reminderDateNtime);
					if(!CrUtil.isNull(reminderDateNtime)){
						noteMst.setNoteReminder("Y");
						calendar = Calendar.getInstance();
						calendar.setTime(reminderDateNtime);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						reminderDateNtime=calendar.getTime();
						noteMst.setNoteDate(reminderDateNtime.getTime());
					}
				}else{
					noteMst.setNoteReminder("N");
					noteMst.setNoteDate(0);
				}
				result= noteMstCtrl.createNote(noteMst);
				if(result.startsWith("Error")){
					CrUtil.showErrorMessage(this, "Probelm in saving note");
				}else{
					CrUtil.showInfoMessage(this, "Note saved successfully.");
				}

			}
			// The dialog closes whatever the outcome, and initNoteList reloads from the controller
			// so the grid shows the change.
			noteDialog.cancel();
			initNoteList();
		}
	}

	/**
	 * This method will contain the validation logic of dailog.
	 * @return boolean mode value indicate the state of current dailog.
	 */
	private boolean dailogValidate() {
		
		boolean mode=true;
		// The check uses trimmed text, so "   " counts as empty and blocks the save.
		if(CrUtil.isNullString(noteEditText.getText().toString().trim())){
			CrUtil.showErrorMessage(this, "Please enter some text in note.");
			mode=false;
		}
		return mode;
	}


	/**
	 * Delegate method for item click event of GridView.
	 */
	private void registerEvents() {
		
		noteDtlGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				// The position indexes the grid's adapter, the same list loaded by initNoteList.
				showNoteDailog(position);

			}
		});

	}

	/**
	 * This method is used to show note in dailog.
	 * @param position contain position of current clicked item.
	 */
	private void showNoteDailog(int position) {
		
		// The reminder row is reset first, so a previous note's reminder does not linger when the
		// tapped note has none.
		remiderTextView.setText("");
		reminderLinearLayout.setVisibility(View.GONE);
		
		noteMst = (NoteMst) noteDtlGridView.getItemAtPosition(position);
		
		if(!CrUtil.isNull(noteMst)){
			
			noteEditText.setText(noteMst.getNoteDesc());
			if(noteMst.getNoteReminder().equals("Y")){
				remiderTextView.setText(sdf.format(new Date(noteMst.getNoteDate())));
				reminderLinearLayout.setVisibility(View.VISIBLE);
				
				// A checked toggle with the bell-slash icon means the next tap removes the
				// reminder.
				setReminderToggleButton.setChecked(true);
				setReminderToggleButton.setText(R.string.icon_bell_slash);
				setReminderToggleButton.setTypeface(font);
			}else{
				setReminderToggleButton.setChecked(false);
				setReminderToggleButton.setText(R.string.icon_bell);
				setReminderToggleButton.setTypeface(font);
			}
			
		
		}
		noteDialog.show();
	

	}
	
	/**
	 * this method is resposible to load list of notes in GridView.
	 */
	private void initNoteList() {
		// Null or empty shows the no-data text and hides the grid; otherwise a new adapter is
		// built on the fresh list.
		lstNoteMst = noteMstCtrl.getNoteDtlLst();
		if (CrUtil.isNull(lstNoteMst) || lstNoteMst.isEmpty()) {
			tvNoData.setVisibility(View.VISIBLE);
			noteDtlGridView.setVisibility(View.GONE);
		} else {
			tvNoData.setVisibility(View.GONE);
			noteDtlGridView.setVisibility(View.VISIBLE);	
			noteAdaptor = new NoteAdaptor(this, lstNoteMst);
			noteDtlGridView.setAdapter(noteAdaptor);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Option");
		// DELETE_ITEM is the only entry and is matched in onContextItemSelected.
		menu.add(0, DELETE_ITEM, 0, "Delete");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		AdapterContextMenuInfo menuInfo;

		menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
		// The position is the long-pressed grid item's, and reassigning noteMst makes it the note
		// that deleteNoteOnClick removes.
		noteMst = noteAdaptor.getItem(menuInfo.position);

		switch (item.getItemId()) {
		case DELETE_ITEM:
			
			 if (!CrUtil.isNull(noteMst)) {
				 deleteNoteOnClick();
			 }
		}
		// Returns super's result even after handling Delete.
		return super.onContextItemSelected(item);
	}
	
	private void deleteNoteOnClick(){
		
		if(!CrUtil.isNull(noteMst)){
			
			// The same "Error" prefix rule as save: any other value is logged as the number of
			// rows deleted.
			String result = noteMstCtrl.deleteNote(noteMst);
			if(result.startsWith("Error")){
				CrUtil.showErrorMessage(this, "Problem in deteting note");
			}else{
				Log.d(TAG,"No Of Rows Deleted="+result);
				// The local list is updated instead of reloading. remove matches by identity,
				// since NoteMst does not override equals. An emptied list reloads to show the
				// no-data text.
				lstNoteMst.remove(noteMst);
				noteAdaptor.notifyDataSetChanged();
				if (lstNoteMst.isEmpty()) {
					initNoteList();
				}
				CrUtil.showInfoMessage(this, "Note Deleted successfully.");
			}
		}
	}
	
	private boolean isNewtorkpresent() {
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo returns null, so this yields false.
		return activeNetwork!=null && activeNetwork.isConnectedOrConnecting();
	}
	
	
	@Override
	protected void onResume() {

		// Each resume builds and loads a new ad request that marks the emulator and one fixed
		// device as test devices. CrUtil.isAdVisible then decides whether the view shows.
		AdView adView = (AdView) findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder()
		      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		      .addTestDevice("06C28CBC4A83BE12764D6957DF769530")
		      .build();
		  
		  adView.loadAd(adRequest);
		  
		  if(CrUtil.isAdVisible(this)){
			  adView.setVisibility(View.VISIBLE);
		  }else{
			  adView.setVisibility(View.GONE);
		  }

		super.onResume();
	}

}
