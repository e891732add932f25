/*
 * Reads and writes rows of the note table through the shared DBHelper instance, taking a readable
 * or writable database from it on each call. Writes report their outcome as a string: the new id,
 * a count of rows changed, or "Error", which callers test with startsWith. Reads return null
 * rather than an empty result when nothing matches.
 */
package com.cr.controler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cr.entity.NoteMst;
import com.cr.utility.CrUtil;
import com.cr.utility.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class NoteMstCtrl {
	private Context context;
	private DBHelper dbHelper;
	
	private String TAG = getClass().getName();
	public NoteMstCtrl(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
		this.context=context;
	}
	
	/**
	 * Builds one NoteMst per row; a null column leaves its setter uncalled. NOTE_DATE is read as
	 * text and parsed as a long, and a parse failure is caught, so the list built up to that row
	 * is returned.
	 */
	public List<NoteMst> getNoteDtlLst() {
		List<NoteMst> lstNoteMst = null;
		Cursor cursor=null;
		try{
		String query="SELECT\n"+
		"nm.NOTE_ID_PK,\n"+
		"nm.NOTE_DESC,\n"+
		"nm.NOTE_DATE,\n"+
		"nm.NOTE_REMINDER\n"+
		"FROM\n"+
		DBHelper.TBL_NOTE_MST+" AS nm";
			 cursor =  dbHelper.getReadableDatabase().rawQuery(query, null);
		// An empty table gives null, not an empty list.
		if(cursor!=null && cursor.getCount()!=0){
			lstNoteMst = new ArrayList<NoteMst>();
			cursor.moveToFirst();
			do {
				NoteMst noteMst = new NoteMst();
				if (!CrUtil.isNull(cursor.getString(0))) {
					noteMst.setNoteIdPK(cursor.getString(0));
				}
				if (!CrUtil.isNull(cursor.getString(1))) {
					noteMst.setNoteDesc(cursor.getString(1));
				}
				if (!CrUtil.isNull(cursor.getString(2))) {
					noteMst.setNoteDate(Long.parseLong(cursor.getString(2)));
				}
				if (!CrUtil.isNull(cursor.getString(3))) {
					noteMst.setNoteReminder(cursor.getString(3));
	            }
				lstNoteMst.add(noteMst);
			} while (cursor.moveToNext());
		}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		if (cursor!= null && !cursor.isClosed()) {
			cursor.close();
		}
		return lstNoteMst;
	}
	
	/**
	 * The id comes from IdGenerator under the "NMST" key; insertOrThrow makes a failed insert
	 * raise, so it reaches the catch and becomes "Error".
	 */
	public String createNote(NoteMst noteMst) {
		String noteId = IdGenerator.getMaxNo("NMST", context);
		if (!CrUtil.isNull(noteMst)) {
			noteMst.setNoteIdPK(noteId);
			try {
				ContentValues cv = new ContentValues();
				cv.put("NOTE_ID_PK", noteMst.getNoteIdPK());
				cv.put("NOTE_DESC", noteMst.getNoteDesc());
				cv.put("NOTE_DATE", noteMst.getNoteDate());
				cv.put("NOTE_REMINDER", noteMst.getNoteReminder());
				dbHelper.getWritableDatabase().insertOrThrow(DBHelper.TBL_NOTE_MST,null,cv);
			}catch(Exception e){
				Log.e(TAG, e.getMessage(), e);
				e.printStackTrace();
				return "Error";
		}
		}
		return noteId;
	}
	
	
	
	/**
	 * Updates by primary key and returns the row count as text, e.g. "1" for one matched row, "0"
	 * when the key is empty or unmatched; a null noteMst throws inside the try and gives "Error".
	 */
	public String editNote(NoteMst noteMst) {
		int no=0;
		try{
			if (!CrUtil.isNullString(noteMst.getNoteIdPK())) {
				ContentValues cv = new ContentValues();
				cv.put("NOTE_DESC", noteMst.getNoteDesc());
				cv.put("NOTE_DATE", noteMst.getNoteDate());
				cv.put("NOTE_REMINDER", noteMst.getNoteReminder());
						String where = "NOTE_ID_PK=?";
						no = dbHelper.getWritableDatabase().update(DBHelper.TBL_NOTE_MST,cv,where,new String[]{noteMst.getNoteIdPK()});
					}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			e.printStackTrace();
			return "Error";
		}
		return (no + "");
	}
	
	/**
	 * Same contract as editNote: "1" or "0" rows deleted as text, or "Error" when anything throws.
	 */
	public String deleteNote(NoteMst noteMst){
		int no=0;
		try {
			if (!CrUtil.isNullString(noteMst.getNoteIdPK())) {
				String where = "NOTE_ID_PK=?";
				no=dbHelper.getWritableDatabase().delete(DBHelper.TBL_NOTE_MST,where,new String[]{noteMst.getNoteIdPK()});
		}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			e.printStackTrace();
			return "Error";
		}
		return (no + "");
	}
	
	/**
	 * Matches reminders whose stored NOTE_DATE equals newDate exactly; the adaptor stores
	 * whole-minute milliseconds, so a newDate with nonzero seconds matches none of those rows.
	 */
	public NoteMst getLatestNotification(long newDate) {
		NoteMst noteMst = null;
		Cursor cursor=null;
		try{
		String query="SELECT\n"+
		"nm.NOTE_ID_PK,\n"+
		"nm.NOTE_DESC,\n"+
		"nm.NOTE_DATE\n"+
		"FROM\n"+
		DBHelper.TBL_NOTE_MST+" AS nm\n" + 
		"WHERE nm.NOTE_REMINDER='Y' AND nm.NOTE_DATE='"+newDate+"' ";
		 // Only the first matching row is read; NOTE_REMINDER is not selected, so the returned
		 // note's flag is left unset.
		 cursor =  dbHelper.getReadableDatabase().rawQuery(query, null);
		if(cursor!=null && cursor.getCount()!=0){
			cursor.moveToFirst();
			noteMst = new NoteMst();
				if (!CrUtil.isNull(cursor.getString(0))) {
					noteMst.setNoteIdPK(cursor.getString(0));
				}
				if (!CrUtil.isNull(cursor.getString(1))) {
					noteMst.setNoteDesc(cursor.getString(1));
				}
				if (!CrUtil.isNull(cursor.getString(2))) {
					noteMst.setNoteDate(Long.parseLong(cursor.getString(2)));
				}
		}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		if (cursor!= null && !cursor.isClosed()) {
			cursor.close();
		}
		return noteMst;
	}	
	
	
	
}
