/*
 * Checks RegisterActivity's register button, whose dialog's message and positive action depend on
 * whether the isRegisterMarket flag is stored. One test builds two activities, so the second one
 * sees the flag written between them.
 */
package lanbetra.startupmanager.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Returns the dialog the register button opened. It is fetched before its positive button is
	 * clicked, and the main looper is then idled so work posted by the click has run before the
	 * caller checks navigation.
	 */
	private static AlertDialog register(RegisterActivity activity) {
		activity.findViewById(R.id.register_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void registerIsRefusedUntilTheMarketPassIsStored() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Without the flag, the dialog says the copy is not registered, and confirming neither
		// starts an activity nor finishes this one.
		assertEquals("This copy is not registered.", shadowOf(register(activity)).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// A fresh activity is built after storing the flag, so nothing depends on the first
		// activity rereading it.
		RuntimeEnvironment.getApplication().getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// With the flag, the message is the z_s_m string, and confirming starts SampleTabsDefault
		// and finishes this screen.
		assertEquals(activity.getString(R.string.z_s_m), shadowOf(register(activity)).getMessage().toString());
		assertEquals(SampleTabsDefault.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
