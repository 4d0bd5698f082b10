/*
 * Tests the main screen: the tab texts, each popup item's effect, and the crash handler chain.
 * Every test builds a fresh activity after storing the registered flag, and the first test asserts
 * that no dialog appears.
 */
package lanbetra.startupmanager.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private SampleTabsDefault activity;

	@Before
	public void startBehindTheCheck() {
		// isRegisterMarket is the same flag that RegisterActivity.submitRegistration reads.
		RuntimeEnvironment.getApplication().getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
		activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
	}

	private View popupItem(int id) {
		activity.findViewById(R.id.more).performClick();
		// The latest PopupWindow is the one the click just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	@Test
	public void tabsWithoutLicenceDialog() {
		List<String> texts = Device.screenTexts(activity);
		assertTrue(texts.toString(), texts.contains("Startup") && texts.contains("System"));
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		texts = Device.screenTexts(activity);
		assertTrue(texts.toString(), texts.contains("About") && texts.contains("Version 1.0"));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void popupItemsDoTheirJobs() {
		popupItem(R.id.popup_register).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The item click dismissed the popup before starting the activity.
		assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		popupItem(R.id.popup_customize).performClick();
		// commit is asynchronous, so pending transactions run before the check.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StartupFragment));
		activity.getSupportFragmentManager().popBackStackImmediate();
		assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof StartupFragment));

		// Expected actions, index for index with the buttons below: email, sms, then two view
		// intents.
		String[] expected = { Intent.ACTION_SEND, Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW };
		int[] buttons = { R.id.share_email, R.id.share_sms, R.id.share_facebook, R.id.share_twitter };
		List<String> targets = new ArrayList<>();
		for (int i = 0; i < buttons.length; i++) {
			// The share dialog is reopened for each button, since every share click dismisses it.
			popupItem(R.id.popup_share).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(buttons[i]).performClick();
			assertTrue(!dialog.isShowing());
			// getNextStartedActivity removes the intent it returns, so each round sees only its
			// own.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(expected[i], intent.getAction());
			targets.add(String.valueOf(intent.getData()));
			if (i == 0) {
				assertEquals("Startup Manager", intent.getStringExtra(Intent.EXTRA_SUBJECT));
			}
		}
		assertEquals("smsto:", targets.get(1));
		// The store link is URL-encoded inside the share URL, so ? and = appear as %3F and %3D.
		assertTrue(targets.get(2), targets.get(2).startsWith("https://www.facebook.com/") && targets.get(2).contains("details%3Fid%3Dlanbetra.startupmanager.full"));
		assertTrue(targets.get(3), targets.get(3).startsWith("https://twitter.com/"));
		popupItem(R.id.popup_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// Cancel starts no activity, and the queue the loop emptied stays empty.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void uncaughtExceptionIsDescribedAndHandedOn() {
		List<Throwable> handedOn = new ArrayList<>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Installed before setup, so the crash reporter built in onCreate wraps this recorder.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		try {
			Robolectric.buildActivity(SampleTabsDefault.class).setup();
			RuntimeException boom = new RuntimeException("boom");
			// Calls the handler directly instead of throwing, so the test thread survives.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
			assertSame(boom, handedOn.get(0));
			String logged = ShadowLog.getLogsForTag("ExceptionReporter").get(0).msg;
			assertTrue(logged, logged.contains("RuntimeException: boom") && logged.contains("at lanbetra.startupmanager.full.MainScreenTest"));
		} finally {
			// Restored in finally, because the default handler is JVM-wide and would otherwise
			// leak into other tests.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
