package com.cr.utility;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cr.controler.DBHelper;

import java.util.Date;

public class IdGenerator {

	static String v_Return = "";

	/**
	 * Builds the next number for the given document type, prefixed with the
	 * device id, and stores the new current number.
	 */
	public static synchronized String getMaxNo(String docType, Context ctx) {
		String v_retrn = "0";
		try {
		final String invNo;

		int prefixInvLength = 0;

		Object[] object;

		// Row fields used: 4 is the total length, 5 the current number, 7 an optional prefix, and
		// 10 with first character 'Y' enables zero-padding.
		object = (Object[]) IdGenerator.getDocType(docType, ctx);

		if (object[7] != null && !object[7].toString().isEmpty()) {
			prefixInvLength = object[7].toString().length();
		}
		int paddinLength = Integer.parseInt(object[4].toString())
				- prefixInvLength;
		long intInvNo = Integer.parseInt(object[5].toString()) + 1L;
		// The current time in ms is followed by the next number, e.g. time 1234 and a stored 41
		// give "123442".
		invNo = "" + Math.abs(new Date().getTime()) + intInvNo;

		String tempInvNo = invNo;

		
		if (object[10].toString().charAt(0) == 'Y') {
			int padingLen = tempInvNo.length();
			// Pads to the total length minus the prefix length. An id already that long is left
			// unchanged.
			while (padingLen < paddinLength) {	
				tempInvNo = "0" + tempInvNo;
				padingLen++;
			}
		}

		String maxNo;
		if (object[7] != null) {
			if (!object[7].toString().isEmpty()) {
				maxNo = object[7].toString() + tempInvNo;
			} else {
				maxNo = tempInvNo;
			}
		} else {
			maxNo = tempInvNo;
		}
		
		/*
		 * Append device id to make overall maxNo unique
		 */
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId = telephonyManager.getDeviceId();
		
		// Some devices return no device id, and the id then has no device prefix.
		if (deviceId != null) {
			maxNo = deviceId + maxNo;
		}
		
		v_retrn = maxNo;
		
		// Store the new current number of the document type
		updateAdDocTypeMst(intInvNo, docType, ctx);
		} catch (Exception e) {
			e.printStackTrace();
			return "Error:";
		}
		Log.d("IdGenerator", docType+" maxNo = "+v_retrn);
		return v_retrn;
	}

	public static Object getDocType(String sDesc, Context ctx) {
		DBHelper dbHelper = DBHelper.getInstance(ctx);
		return dbHelper.getAdDocType(sDesc);
	}

	/**
	 * Stores intInvNo as the current number of the given document type
	 * @param intInvNo
	 * @param docType
	 * @param ctx
	 */
	private static void updateAdDocTypeMst(long intInvNo, String docType,
			Context ctx) {
		DBHelper dbHelper = DBHelper.getInstance(ctx);
		dbHelper.modifyAdDocType(docType, "" + intInvNo);

	}
}
