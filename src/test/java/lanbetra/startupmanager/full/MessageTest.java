/*
 * Drives the launcher's startup message check against a local HTTP server serving files from a
 * temporary folder. serve writes the version file and the message XML there, and launch starts
 * SampleTabsDefault and waits for the message task. The tests then read back the "message"
 * preferences and the latest alert dialog. Preferences persist across launches within one test, so
 * each serve call's outcome depends on the version and display state the earlier calls left
 * behind.
 */
package lanbetra.startupmanager.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Every test runs with isRegisterMarket stored as true; commit writes synchronously, so
		// the value is in place before the activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
		// The server reads from the folder root, so whatever serve writes there later is what the
		// next launch fetches, as the multi-step tests rely on.
		server = Device.serveUpdates(folder.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * The title and event text are spliced into the XML unescaped, so callers pass complete
	 * attribute text with its own quotes. Each call overwrites both files.
	 */
	private void serve(String vc, String title, String event) throws Exception {
		Path dir = folder.getRoot().toPath();
		Files.writeString(dir.resolve("launcher_vc.txt"), vc);
		Files.writeString(dir.resolve("launchermessage.xml"), "<message><display messagetitle=\"" + title + "\" messagecontent=\"Body\" buttonTitle=\"Go\"/><event " + event + "/></message>");
	}

	/** Starts the launcher and waits for its message task to end. */
	private SampleTabsDefault launch() throws Exception {
		SampleTabsDefault activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
		AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker only runs
		// after the message task queued during setup has finished; waitFor polls until it has.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		Device.waitFor(done::get);
		return activity;
	}

	/**
	 * The latest alert dialog may be left over from an earlier launch, but a dismissed one reports
	 * not showing. Dismissing a shown dialog keeps it from counting as shown on the next call.
	 */
	private boolean shows() throws Exception {
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		boolean showing = dialog != null && dialog.isShowing();
		if (showing) {
			dialog.dismiss();
		}
		return showing;
	}

	private static SharedPreferences message() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("message", 0);
	}

	@Test
	public void newerVersionDownloadsAndShowsTheMessage() throws Exception {
		// Version "2" is newer than the nothing stored so far, and eventVc 20 passes the
		// version-code check, so the message is downloaded and shown.
		serve("2", "Hi", "eventType=\"0\" eventVc=\"20\" eventURL=\"market://details?id=x\"");
		SampleTabsDefault activity = launch();
		assertEquals("Hi", message().getString("messagetitle", ""));
		assertTrue(Device.screenTexts(activity).containsAll(java.util.List.of("Hi", "Body", "Go")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping the dialog's button starts the eventURL and closes the dialog, as the next two
		// assertions check.
		dialog.findViewById(R.id.tuisong_btn).performClick();
		assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlyNewerNumberedVersionsDownloadAndEventVcMustExceedVersionCode() throws Exception {
		serve("2", "Old", "eventType=\"0\" eventVc=\"10\"");
		// The first download stores "Old", but eventVc 10 does not exceed the version code, so
		// nothing shows.
		assertFalse(shows());
		serve("2", "Same", "eventType=\"0\" eventVc=\"20\"");
		// "2" is not newer than the stored version, so "Same" is never downloaded, even though its
		// eventVc 20 would pass.
		assertFalse(shows());
		serve("3x", "Bad", "eventType=\"0\" eventVc=\"20\"");
		// "3x" is not a number and is ignored, so the stored title stays "Old".
		assertFalse(shows());
		assertEquals("Old", message().getString("messagetitle", ""));
		serve("3", "New", "eventType=\"0\" eventVc=\"20\"");
		// "3" is a newer number and eventVc 20 passes, so this message shows.
		assertTrue(shows());
	}

	@Test
	public void timedMessageShowsEveryIntervalWhileCountAllowsInsideWindow() throws Exception {
		// eventType 1 is a timed message with a start and end date plus displaycount and
		// displayinterval.
		serve("2", "T", "eventType=\"1\" startTime=\"2000-01-01\" endTime=\"2999-01-01\" displaycount=\"1\" displayinterval=\"2\"");
		// Traced over five launches, the message shows on the first and third only, and never
		// after that.
		boolean[] expected = { true, false, true, false, false };
		for (boolean e : expected) {
			assertEquals(e, shows());
		}
		// A newer version whose window has already closed replaces the message, and it never
		// shows.
		serve("3", "T", "eventType=\"1\" startTime=\"2000-01-01\" endTime=\"2001-01-01\" displaycount=\"1\" displayinterval=\"2\"");
		assertFalse(shows());
	}
}
