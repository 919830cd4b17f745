/*
 * Runs HttpTask and HttpTaskThread against a local HTTP server that CloudServer starts for each
 * test. Each test sends a request, idles the Robolectric main looper so that the results posted to
 * it run, then checks the latest dialog and MyApplication.iWMCloudToken. setUp clears the token
 * because it is static and would otherwise carry over from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.melrinix.iwatermarkpluslib.MyApplication;
import com.melrinix.iwatermarkpluslib.PhotoGalleryActivity;
import com.melrinix.iwatermarkpluslib.utils.HttpTask;
import com.melrinix.iwatermarkpluslib.utils.HttpTaskThread;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// In the default package, beside the stand-in stubs/CloudServer.java
@RunWith(RobolectricTestRunner.class)
public class CloudRequestTest {

	private HttpServer server;
	private String url;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = CloudServer.start(0);
		// The URL is built from the port the server reports, so the tests need no fixed port.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/login";
		activity = Robolectric.setupActivity(PhotoGalleryActivity.class);
		MyApplication.iWMCloudToken = null;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static HashMap<String, String> params(String email, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Email", email);
		params.put("Password", password);
		return params;
	}

	// Runs the task and then its onPostExecute on the main looper
	private HttpTask execute(HashMap<String, String> params, String endPoint, String method) throws Exception {
		HttpTask task = new HttpTask(activity);
		task.setRequestParams(params);
		// get() waits for the background request; onPostExecute is queued on the main looper and
		// only runs on the idle() that follows.
		task.execute(endPoint, method).get();
		shadowOf(Looper.getMainLooper()).idle();
		return task;
	}

	private static void assertAlert(String title, String message) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals(message, shadowOf(alert).getMessage().toString());
	}

	@Test
	public void postWithGoodParamsKeepsTheToken() throws Exception {
		execute(params("a@b.c", "secret"), url, "POST");
		assertAlert("Success", "Operation performed successfully");
		// A success answer replaces the null token from setUp with a string of 36 hex digits and
		// hyphens.
		assertTrue(MyApplication.iWMCloudToken.matches("[0-9a-f-]{36}"));
	}

	@Test
	public void errorAnswerShowsItsMessageAndLeavesTheToken() throws Exception {
		MyApplication.iWMCloudToken = "kept";
		// An empty password draws an error answer; presetting the token shows that an error leaves
		// it as it was.
		execute(params("a@b.c", ""), url, "POST");
		assertAlert("Error", "Password is missing");
		assertEquals("kept", MyApplication.iWMCloudToken);
	}

	@Test
	public void getSendsTheParamsAsAQuery() throws Exception {
		// The method is passed in lowercase, and the server still answers with the Email error,
		// which it can only give if the params reached it as a query.
		execute(params("", "secret"), url, "get");
		assertAlert("Error", "Email is missing");
	}

	@Test
	public void unreachableServerShowsNoAnswer() throws Exception {
		// With nothing listening, the latest dialog must still be the task's progress dialog, now
		// hidden; so no alert was shown and no token was kept.
		server.stop(0);
		HttpTask task = execute(params("a@b.c", "secret"), url, "POST");
		assertSame(task.progressBar, ShadowDialog.getLatestDialog());
		assertTrue(!task.progressBar.isShowing());
		assertNull(MyApplication.iWMCloudToken);
	}

	@Test
	public void threadRunsThePrerequisiteThenShowsTheMainAnswer() throws Exception {
		HttpTaskThread request = new HttpTaskThread(activity, new Handler(Looper.getMainLooper()));
		// The prerequisite is a GET with an empty UserId, which the server rejects. Its error is
		// only checked in the "iWatermark+" log, while the main POST still ends in the success
		// alert.
		request.setPreRequisite("UserId");
		HashMap<String, String> preParams = new HashMap<String, String>();
		preParams.put("UserId", "");
		request.setPreRequisiteParams(preParams);
		request.setPreRequisiteEndPoint(url);
		request.setPreRequisiteMethod("GET");
		request.setRequestParams(params("a@b.c", "secret"));
		request.setEndPoint(url);
		request.setMethod("POST");

		Thread worker = new Thread(request);
		worker.start();
		// join() waits for both requests on the worker thread; idle() then delivers what they
		// posted through the Handler to the main looper.
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();

		boolean preAnswered = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("iWatermark+")) {
			preAnswered |= item.msg.contains("UserId is missing");
		}
		assertTrue(preAnswered);
		assertAlert("Success", "Operation performed successfully");
		assertTrue(MyApplication.iWMCloudToken != null);
	}
}
