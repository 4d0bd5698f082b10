/*
 * Verifies the license flow. Building SampleTabsDefault shows LicenseManager's progress dialog,
 * and a refused check replaces it with a deny dialog whose positive button opens the app's market
 * page, leaving the registration flag false. The test then calls the license listener directly
 * with an application error. The dialogs are static fields shared across activities, so
 * dontAllowDialog is cleared first so that a newly created one can be detected.
 */
package startup.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.vending.licensing.LicenseCheckerCallback;

import lanbetra.startupmanager.full.SampleTabsDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {
	private static String message(android.app.Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	@Test
	public void refusedCheckShowsDenyDialogAndBuyOpensMarket() throws Exception {
		LicenseManager.dontAllowDialog = null;
		SampleTabsDefault activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
		assertEquals("Checking license…", shadowOf(LicenseManager.progressDialog).getMessage().toString());
		// Polls up to 100 times at 20 ms (about two seconds), idling the main looper so the
		// check's posted result can create the dialog.
		for (int i = 0; i < 100 && LicenseManager.dontAllowDialog == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(!LicenseManager.progressDialog.isShowing() && LicenseManager.dontAllowDialog.isShowing());
		assertEquals("This copy is not licensed.", message(LicenseManager.dontAllowDialog));
		((AlertDialog) LicenseManager.dontAllowDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=lanbetra.startupmanager.full", intent.getDataString());
		// The read defaults to false, so this passes whether false was stored or nothing was.
		assertEquals(false, activity.getSharedPreferences("ob_SharedPreferences", 0).getBoolean("isRegisterMarket", false));

		// Invokes the callback directly; the error dialog's message appends the error code's name
		// to the not-licensed text.
		LicenseManager.getInstance(activity).licenseListener.applicationError(LicenseCheckerCallback.ApplicationErrorCode.NOT_MARKET_MANAGED);
		ShadowLooper.idleMainLooper();
		assertEquals("This copy is not licensed. (Application error: NOT_MARKET_MANAGED)", message(LicenseManager.errorDialog));
		assertTrue(LicenseManager.errorDialog.isShowing());
	}
}
