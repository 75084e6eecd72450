/*
 * Runs three file-choosing job codes through the program's dispatcher with TestFiles.send, while
 * Dialogs answers each open dialog on its own thread. The first test queues one file per expected
 * dialog and checks the path, format code and name in each reply. The second test cancels the
 * dialog and checks for a failure reply.
 */
package com.zalnelin.signer.files;

import static com.zalnelin.signer.testsupport.TestFiles.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnelin.signer.testsupport.Dialogs;
import com.zalnelin.signer.testsupport.TestFiles;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** JFU_001, JFU_PLUC_001, CHOOSE_FILE: the open dialog, answered in-process. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class FileChooseJobsTest {

	@TempDir
	File dir;

	@Test
	void chooseJobsReturnTheChosenPathAndItsFormat() throws Exception {
		File xml = TestFiles.xml(dir, "tk.xml", "01", "C", 0);
		File xls = TestFiles.sheet(dir, "pl.xls");
		JSONObject jfu, pluc, choose;
		// Dialogs gives files out in the order the choosers appear, so the sends must stay in this
		// order to match xml, xls, xls; a job that showed no chooser would shift every later file
		// by one.
		try (Dialogs d = Dialogs.choose(xml, xls, xls)) {
			jfu = send(new JSONObject().put("CODE", "JFU_001"));
			pluc = send(new JSONObject().put("CODE", "JFU_PLUC_001"));
			choose = send(new JSONObject().put("CODE", "CHOOSE_FILE"));
		}
		assertEquals("TRUE", jfu.getString("SUCCESS"));
		// The XML declaration job reports a different format code than the two jobs given the xls
		// file.
		assertEquals("9", jfu.getString("TKHAI_FORMAT"));
		assertEquals(xml.getPath(), jfu.getString("FULL_PATH_URL"));
		assertEquals("5", pluc.getString("TKHAI_FORMAT"));
		assertEquals(xls.getPath(), pluc.getString("FULL_PATH_URL"));
		assertEquals("5", choose.getString("TKHAI_FORMAT"));
		assertEquals(xls.getPath(), choose.getString("FULL_PATH_URL"));
		assertEquals("pl.xls", choose.getString("FILE_NAME"));
	}

	@Test
	void cancelledDialogGivesAFailureReply() throws Exception {
		JSONObject reply;
		try (Dialogs d = Dialogs.cancel()) {
			reply = send(new JSONObject().put("CODE", "JFU_001"));
			// Exactly one chooser is expected while the job runs, so the job must not open the
			// dialog again after Cancel.
			assertEquals(1, d.choosers().size());
		}
		assertEquals("FALSE", reply.getString("SUCCESS"));
		// Even a failure reply still carries the request's CODE.
		assertEquals("JFU_001", reply.getString("CODE"));
	}
}
