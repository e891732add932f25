/*
 * Backs a list of notes with an ArrayAdapter and owns one reusable dialog for writing a note and
 * an optional reminder. The constructor builds the dialog once. The bell toggle opens a date-time
 * picker, and the picked time is shown in the reminder row. The save button checks the text, then
 * edits the note held in the noteMst field if it has a primary key, or else creates a new note
 * through NoteMstCtrl. getView draws each note's text and a bell or slashed-bell icon from its
 * reminder flag, while the dialog widgets, the noteMst field and the list are state shared by all
 * these paths.
 */
package com.cr.adaptor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.mytask.activity.NoteActivity;
import com.cr.mytask.activity.R;
import com.cr.utility.CrUtil;
import com.cr.widget.DateAndTimePicker;
import com.cr.widget.DateAndTimePicker.ICustomDateTimeListener;
import com.cr.widget.LineEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteAdaptor extends ArrayAdapter<NoteMst>{

	/**
	 * Holds the ViewHolder of the row most recently bound in getView; every call overwrites it.
	 */
	private ViewHolder holder;
	private int recordPosition;
	private List<NoteMst> lstNoteMst;
	private NoteActivity context;
	private String TAG = NoteAdaptor.class.getSimpleName();
	/**
	 * Formats the picked reminder for display in remiderTextView; on save that text is parsed back
	 * into a Date, so the shown text is the only place the reminder lives until it is stored.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	private LineEditText noteEditText;
	private TextView remiderTextView;
	private Typeface font;
	private Dialog noteDialog;
	private ToggleButton setReminderToggleButton;
	private DateAndTimePicker dateAndTimePickerDialog;
	private NoteMstCtrl noteMstCtrl;
	/**
	 * The note the dialog works on: null or without a primary key means save creates a new note;
	 * after a create it holds the new id, so a later save updates that same note.
	 */
	private NoteMst noteMst;
	private View view;
	private LinearLayout reminderLinearLayout;
    

	/**
	 * The dialog is built here so it exists before any click can reach it; lstNoteMst is the list
	 * handed to ArrayAdapter, so removing from it shows in the list after notifyDataSetChanged.
	 */
	public NoteAdaptor(NoteActivity context,List<NoteMst> lstNoteMst) {
		super(context,android.R.layout.simple_list_item_1,lstNoteMst);
		this.lstNoteMst = lstNoteMst;
		this.context = context;
		initNoteDailog();
		
	}
	/**
	 * Inflates note_dailog, looks up its widgets and wires their listeners; the soft keyboard
	 * stays hidden when the dialog opens, and the window spans the screen width while its height
	 * fits the content.
	 */
	private void initNoteDailog() {
		font = CrUtil.getFontAwsome(context);
		noteDialog = new Dialog(context);
		noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noteDialog.setContentView(R.layout.note_dailog);
		noteDialog.setCancelable(true);
		noteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		noteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		noteEditText = (LineEditText) noteDialog.findViewById(R.id.note_dia_et_note);
		remiderTextView = (TextView) noteDialog.findViewById(R.id.note_dia_tv_note_reminder);
		reminderLinearLayout = (LinearLayout) noteDialog.findViewById(R.id.note_dia_ll_note_reminder);
		TextView reminderIcon = (TextView) noteDialog.findViewById(R.id.note_dia_tv_reminder_icon);
		reminderIcon.setTypeface(font);
		noteMstCtrl = new NoteMstCtrl(context);
		
		Button saveButton = (Button)noteDialog.findViewById(R.id.note_dia_btn_save);
		saveButton.setTypeface(font);
		
		setReminderToggleButton  = (ToggleButton)noteDialog.findViewById(R.id.note_dia_btn_set_reminder);
		setReminderToggleButton.setText(R.string.icon_bell);
		setReminderToggleButton.setTypeface(font);
		setReminderToggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked already holds the new state when onClick runs, so checked means the
				// user is turning a reminder on: the picker opens and the icon becomes a slashed
				// bell; unchecked clears the reminder row.
				boolean isSet = ((ToggleButton)v).isChecked();	
				if(isSet){
					showDateAndTimePicker(v);					
					setReminderToggleButton.setText(R.string.icon_bell_slash);
					setReminderToggleButton.setTypeface(font);
				}else{					
					setReminderToggleButton.setText(R.string.icon_bell);
					setReminderToggleButton.setTypeface(font);
					removeRminderOnClick(v);
				}	
				
			}
		});
		
	
		
		// date menu dialogue
		dateAndTimePickerDialog = new DateAndTimePicker(context, new ICustomDateTimeListener() {
			@Override
			public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
					String monthShortName, int monthNumber, int date,String weekDayFullName, String weekDayShortName,
					int hour24, int hour12, int min, int sec,
					String AM_PM) {
				// Seconds and milliseconds are zeroed so reminder times fall on whole minutes,
				// e.g. a Date at 14:30:45.500 becomes 14:30:00.000 before it is formatted and
				// shown.
				if (!CrUtil.isNull(dateSelected)) {					
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(dateSelected);
					calendar.set(Calendar.SECOND,0);
					calendar.set(Calendar.MILLISECOND,0);
					dateSelected = calendar.getTime();
					remiderTextView.setText(sdf.format(dateSelected));
					reminderLinearLayout.setVisibility(View.VISIBLE);
					notifyDataSetChanged();
				}
				Log.d(TAG, "dateSelected="+dateSelected);
			}
			
			// Cancelling the picker puts the toggle back to unchecked with a plain bell; the
			// reminder text and row are not touched.
			@Override
			public void onCancel() {
				setReminderToggleButton.setChecked(false);
				setReminderToggleButton.setText(R.string.icon_bell);
				setReminderToggleButton.setTypeface(font);					
			}
		});
		
		//save button
		saveButton.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v){
				saveNoteOnClick(v);
			}
		});
	}
	
	
	/**
	 * Clears the reminder text and hides its row; at save time, whatever text remiderTextView
	 * holds decides whether the note keeps a reminder.
	 */
	private void removeRminderOnClick(View v) {		
	String noteRminder	= remiderTextView.getText().toString().trim();
	if(CrUtil.isNullString(noteRminder)&& noteRminder.equals("")){
		CrUtil. showErrorMessage(context, "Please set reminder first");
	}else{
		remiderTextView.setText("");
		reminderLinearLayout.setVisibility(View.GONE);
		
	}
	}
	private void showDateAndTimePicker(View v) {
		dateAndTimePickerDialog.showDialog();
	}
	
	/**
	 * Runs only when validation passes; the branch depends on whether noteMst already has a
	 * primary key.
	 */
	private void saveNoteOnClick(View v) {
		if (dailogValidate()) {
			if (!CrUtil.isNull(noteMst) && !CrUtil.isNullString(noteMst.getNoteIdPK())) {
				noteMst.setNoteDesc(noteEditText.getText().toString().trim());
				String noteRminder = remiderTextView.getText().toString().trim();
				// Empty reminder text means no reminder: flag "N" and date 0. If the text is
				// present but parses to null, the note's flag and date stay as they were.
				if (!CrUtil.isNullString(noteRminder)) {
					Date reminderDateNtime = CrUtil.parseStringToDate(remiderTextView.getText().toString().trim());
					Log.d(TAG, "reminderDateNtime="+reminderDateNtime);
					if (!CrUtil.isNull(reminderDateNtime)) {
						noteMst.setNoteReminder("Y");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(reminderDateNtime);
						calendar.set(Calendar.SECOND,0);
						calendar.set(Calendar.MILLISECOND,0);
						reminderDateNtime = calendar.getTime();
						noteMst.setNoteDate(reminderDateNtime.getTime());
					}
				}else {
					noteMst.setNoteReminder("N");
					noteMst.setNoteDate(0L);
				}
				// editNote returns the count of rows changed as a string, or "Error" on failure.
				String result=noteMstCtrl.editNote(noteMst);
				if(result.startsWith("Error")){
					CrUtil.showErrorMessage(context, "Problem in saving note");
				}else{
					Log.d(TAG, "No Of Rows Affected="+result);
					CrUtil.showInfoMessage(context, "Note saved successfully.");
					notifyDataSetChanged();
				}
			
			}else{
				// The create path always starts from a fresh NoteMst; if the reminder text fails
				// to parse, its flag and date stay at NoteMst's defaults.
				noteMst = new NoteMst();
				String noteToSave = noteEditText.getText().toString().trim();
				if(!CrUtil.isNullString(noteToSave)){
					noteMst.setNoteDesc(noteToSave);
				}
				String noteRminder = remiderTextView.getText().toString().trim();
				if (!CrUtil.isNullString(noteRminder)) {
					Date reminderDateNtime = CrUtil.parseStringToDate(remiderTextView.getText().toString().trim());
					Log.d(TAG, "reminderDateNtime="+reminderDateNtime);
					if (!CrUtil.isNull(reminderDateNtime)) {
						noteMst.setNoteReminder("Y");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(reminderDateNtime);
						calendar.set(Calendar.SECOND,0);
						calendar.set(Calendar.MILLISECOND,0);
						reminderDateNtime = calendar.getTime();
						noteMst.setNoteDate(reminderDateNtime.getTime());
					}
				}else {
					noteMst.setNoteReminder("N");
					noteMst.setNoteDate(0L);
				}
			
				// createNote writes the generated id into this noteMst, so the field now refers to
				// the stored note.
				if(noteMstCtrl.createNote(noteMst).startsWith("Error")){
					CrUtil.showErrorMessage(context, "Probelm in saving note");
				}else{
					CrUtil.showInfoMessage(context, "Note saved successfully.");
				}
			}
			// The dialog closes after either branch, whether the store succeeded or not; failed
			// validation leaves it open.
			noteDialog.cancel();
		}
	}
		
		
		/**
		 * The only check is non-blank note text; when the text is blank it shows a message and
		 * returns false.
		 */
		private boolean dailogValidate() {
			boolean isDialogValid=true;
			if (CrUtil.isNullString(noteEditText.getText().toString().trim())) {
				CrUtil.showErrorMessage(context,"Please enter some text in note.");
				isDialogValid = false;
			}
			return isDialogValid;
		}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if(convertView==null){
			this.recordPosition=position;
			this.font= CrUtil.getFontAwsome(this.context);
			this.view = context.getLayoutInflater().inflate(R.layout.note_adaptor, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.descTextView=(TextView)view.findViewById(R.id.note_adp_tv_desc);
			viewHolder.pinIconTextView=(TextView)view.findViewById(R.id.note_adp_tv_pin);
			viewHolder.pinIconTextView.setTypeface(font);
			viewHolder.iconReminderTextView = (TextView)view.findViewById(R.id.note_adp_tv_reminder);
			viewHolder.iconReminderTextView.setText(R.string.icon_bell_slash);
			viewHolder.iconReminderTextView.setTypeface(font);
			view.setTag(viewHolder);
		}else{
			this.view = convertView;
		}
		this.holder = (ViewHolder)view.getTag();
		// position indexes lstNoteMst directly, so the guard skips binding when the list is null
		// or empty.
		if(!CrUtil.isNull(lstNoteMst)&&!lstNoteMst.isEmpty()){
			NoteMst noteMst = lstNoteMst.get(position);
			holder.descTextView.setText(noteMst.getNoteDesc());
			if (!CrUtil.isNullString(noteMst.getNoteReminder())){
				if (noteMst.getNoteReminder().equals("Y")) {
		        	holder.iconReminderTextView.setText(R.string.icon_bell);
		        	holder.iconReminderTextView.setTypeface(font);
					}else {
						holder.iconReminderTextView.setText(R.string.icon_bell_slash);
						holder.iconReminderTextView.setTypeface(font);
				}
			}
			
		}
		
		return view;
	}
	
	/**
	 * Caches a row's child views so rebinding a recycled row only sets text and icons.
	 */
	class ViewHolder{
		private TextView descTextView;
		private TextView pinIconTextView;
		private TextView iconReminderTextView;
		private Button iconRemoveTextView;
	}
	/**
	 * Deletes the note in the noteMst field. On success it removes that object from the list,
	 * refreshes, and closes the dialog only when isDeleteOnDialog is true. On failure it only
	 * shows a message.
	 */
	private void deleteNoteOnClick(boolean isDeleteOnDialog) {
		if (!CrUtil.isNull(noteMst)) {
			String result=noteMstCtrl.deleteNote(noteMst);
			if(result.startsWith("Error")){
				CrUtil.showErrorMessage(context, "Problem in deteting note");
			}else{
				Log.d(TAG, "No Of Rows Deleted="+result);
				lstNoteMst.remove(noteMst);
				notifyDataSetChanged();
				if (isDeleteOnDialog) {	
				noteDialog.cancel();}
				CrUtil.showInfoMessage(context, "Note Deleted successfully.");
			}
		}
	}
	
}
