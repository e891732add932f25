/*
 * Checks IdGenerator.getMaxNo for the NMST document type. An id is an optional device id, then the
 * type's prefix, then zero padding when enabled, then the current time in milliseconds (13 digits
 * here) and the next counter value. Each call stores its counter, which keeps rising across format
 * changes, and an unknown type returns "Error:".
 */
package com.cr.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cr.controler.DBHelper;
import com.cr.mytask.activity.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {

	private Context context;

	@Before
	public void startApp() throws Exception {
		AppTestSupport.startApp();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Rewrites the NMST row's prefix and padding flag directly in the database between calls.
	 */
	private void setNoteDocType(String prefix, String padding) {
		DBHelper.getInstance(context).getWritableDatabase().execSQL(
				"UPDATE ad_doc_type_mst SET ADDTM_PREFIX=?, ADDTM_PADDING=? WHERE ADDTM_SDESC=?",
				new Object[] {prefix, padding, "NMST"});
	}

	@Test
	public void idIsMillisThenTheNextNumberWhichIsStored() {
		long before = System.currentTimeMillis();
		String first = IdGenerator.getMaxNo("NMST", context);
		// 13 millisecond digits followed by counter 1, taken no earlier than the time read before
		// the call.
		assertTrue(first.matches("\\d{13}1"));
		assertTrue(Long.parseLong(first.substring(0, 13)) >= before);
		assertTrue(IdGenerator.getMaxNo("NMST", context).matches("\\d{13}2"));
		assertEquals("2", ((Object[]) DBHelper.getInstance(context).getAdDocType("NMST"))[5]);
	}

	@Test
	public void idIsPaddedToTheLengthAndPrefixedWithDeviceIdFirst() {
		setNoteDocType(null, "Y");
		// With padding, zeros are inserted so the id is 20 characters: six zeros, 13 digits and
		// counter 1.
		assertTrue(IdGenerator.getMaxNo("NMST", context).matches("000000\\d{13}1"));

		setNoteDocType("NT", "Y");
		// The prefix counts toward the 20 characters, so "NT" leaves four zeros.
		assertTrue(IdGenerator.getMaxNo("NMST", context).matches("NT0000\\d{13}2"));

		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("355");
		setNoteDocType("NT", "N");
		// The device id comes first and padding is off; the counter keeps rising to 3.
		assertTrue(IdGenerator.getMaxNo("NMST", context).matches("355NT\\d{13}3"));
	}

	@Test
	public void unknownDocTypeGivesError() {
		assertEquals("Error:", IdGenerator.getMaxNo("NONE", context));
	}
}
