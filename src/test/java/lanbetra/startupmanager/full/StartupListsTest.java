/*
 * Tests the boot-receiver lists in the launcher's two tabs. setUp installs apps from
 * "package,label,kind" entries and seeds the CUSTOMIZEDATA database with one LIST row and one
 * KILLLIST row, which the tabs read when they load. rows() turns each list row into "label on" or
 * "label off" from its check drawable. Tests rebuild the activity to see the order a fresh load
 * produces.
 */
package lanbetra.startupmanager.full;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartupListsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		app.getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
		// Of these, Play Store and Hidden never appear in the expected user-tab rows.
		Device.installApps(Arrays.asList("com.z.zed,zed,user", "com.b.beta,Beta,user", "com.android.vending,Play Store,user",
				"com.a.alpha,alpha,user", "com.h.hidden,Hidden,user", "com.k.killed,Killed,user", "android.s.sys,Sys,system"));
		SQLiteDatabase db = app.openOrCreateDatabase("CUSTOMIZEDATA", 0, null);
		// The LIST row for com.h.hidden keeps that app out of the user tab.
		db.execSQL("CREATE TABLE LIST(packageName TEXT,name TEXT)");
		db.execSQL("INSERT INTO LIST VALUES(?,?)", new Object[] { "com.h.hidden", "x" });
		// A KILLLIST row pairs a package with its receiver class; this one makes Killed show as
		// off.
		db.execSQL("CREATE TABLE KILLLIST(packageName TEXT,name TEXT)");
		db.execSQL("INSERT INTO KILLLIST VALUES(?,?)", new Object[] { "com.k.killed", "com.k.killed.Boot" });
		db.close();
	}

	@Test
	public void userTabListsBootAppsEnabledFirstByLabel() throws Exception {
		// Enabled rows come first, ordered by label without regard to case (alpha, Beta, zed); the
		// off row Killed comes last.
		assertEquals("[alpha on, Beta on, zed on, Killed off]", rows(tab(start(), 0)).toString());
	}

	@Test
	public void systemTabListsSystemApps() throws Exception {
		assertEquals("[Sys on]", rows(tab(start(), 1)).toString());
	}

	@Test
	public void tapWritesOrDeletesKillListRowAndReloadShowsIt() throws Exception {
		ListView list = tab(start(), 0);
		// Row 0 (alpha, on) turns off and gains a KILLLIST row; row 3 (Killed, off) turns on and
		// loses its row. The list updates in place without reordering.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[alpha off, Beta on, zed on, Killed on]", rows(list).toString());
		// Only alpha's row remains, paired with its receiver class.
		assertEquals("[com.a.alpha com.a.alpha.Boot]", killList());
		// On reload, alpha, now off, moves to the end, and Killed, now on, sorts among the enabled
		// rows.
		assertEquals("[Beta on, Killed on, zed on, alpha off]", rows(tab(start(), 0)).toString());
		// A tap on a database without KILLLIST creates it rather than failing.
		SQLiteDatabase db = app.openOrCreateDatabase("CUSTOMIZEDATA", 0, null);
		db.execSQL("DROP TABLE KILLLIST");
		db.close();
		// Row 1 is still Beta in the list built before the table was dropped.
		shadowOf(list).performItemClick(1);
		assertEquals("[com.b.beta com.b.beta.Boot]", killList());
	}

	@Test
	public void packageWithTwoReceiversOrOnlyDisabledOnesListedOnce() throws Exception {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// Gives zed a second BOOT_COMPLETED receiver; the expected rows still list zed once.
		ComponentName second = new ComponentName("com.z.zed", "com.z.zed.Boot2");
		pm.addReceiverIfNotPresent(second);
		pm.addIntentFilterForReceiver(second, new IntentFilter("android.intent.action.BOOT_COMPLETED"));
		// State 2 is COMPONENT_ENABLED_STATE_DISABLED. Beta, whose receiver is now disabled, still
		// appears once and on.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName("com.b.beta", "com.b.beta.Boot"), 2, 0);
		assertEquals("[alpha on, Beta on, zed on, Killed off]", rows(tab(start(), 0)).toString());
	}

	private SampleTabsDefault start() throws Exception {
		SampleTabsDefault activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
		// Idles so list loads posted to the main looper have run before rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView tab(SampleTabsDefault activity, int position) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Position 0 selects StartupListFragment and any other position selects
			// SystemAppsFragment; the method returns null if neither is attached.
			if (fragment.getClass() == (position == 0 ? StartupListFragment.class : SystemAppsFragment.class)) {
				return ((ListFragment) fragment).getListView();
			}
		}
		return null;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// On or off is judged by the resource id the check drawable was created from, since
			// that image is the only difference between the two states.
			int check = shadowOf(((ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId();
			rows.add(((TextView) row.findViewById(R.id.text)).getText() + (check == R.drawable.checkbox_on ? " on" : " off"));
		}
		return rows;
	}

	/**
	 * Opens its own database handle and renders each row as "package name" in list toString form.
	 */
	private String killList() {
		SQLiteDatabase db = app.openOrCreateDatabase("CUSTOMIZEDATA", 0, null);
		Cursor cursor = db.rawQuery("SELECT * FROM KILLLIST", null);
		List<String> rows = new ArrayList<>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + " " + cursor.getString(1));
		}
		cursor.close();
		db.close();
		return rows.toString();
	}
}
