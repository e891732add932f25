/*
 * A serializable holder for one note: an id string, the note text, a long time value and a
 * reminder flag string. Because it is Serializable, NoteActivity can read it from an Intent extra
 * with getSerializableExtra.
 */
package com.cr.entity;

import java.io.Serializable;

public class NoteMst implements Serializable{

	private static final long serialVersionUID = 1L;
	private String noteIdPK;
	private String noteDesc;
	/**
	 * NoteActivity stores epoch milliseconds from Date.getTime() here, or 0 when the note has no
	 * reminder.
	 */
	private long noteDate;
	private String noteReminder;
	
	public NoteMst(String noteIdPK, String noteDesc, long noteDate,
			String noteReminder) {
		super();
		this.noteIdPK = noteIdPK;
		this.noteDesc = noteDesc;
		this.noteDate = noteDate;
		this.noteReminder = noteReminder;
	}
	public NoteMst() {
	}
	public String getNoteIdPK() {
		return noteIdPK;
	}
	public void setNoteIdPK(String noteIdPK) {
		this.noteIdPK = noteIdPK;
	}
	public String getNoteDesc() {
		return noteDesc;
	}
	public void setNoteDesc(String noteDesc) {
		this.noteDesc = noteDesc;
	}
	public long getNoteDate() {
		return noteDate;
	}
	public void setNoteDate(long noteDate) {
		this.noteDate = noteDate;
	}
	public String getNoteReminder() {
		return noteReminder;
	}
	public void setNoteReminder(String noteReminder) {
		this.noteReminder = noteReminder;
	}
	
	@Override
	public String toString() {
		return "NoteMst [noteIdPK=" + noteIdPK + ", noteDesc=" + noteDesc
				+ ", noteDate=" + noteDate + ", noteReminder=" + noteReminder
				+ "]";
	}
	 
	
	
}
