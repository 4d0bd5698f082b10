/*
 * Exercises the customize screen, reached through the more button's popup. Tests drive
 * StartupFragment through its add button, the chooser and app-list dialogs, the grid and the
 * long-press menu. Helpers always act on the latest dialog, so order matters: chooseList must run
 * before click or ok, and pick acts on whichever list dialog was shown last. The main looper is
 * idled after clicks, so posted UI work settles before assertions.
 */
package lanbetra.startupmanager.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupFragmentTest {
	private SampleTabsDefault activity;
	private StartupFragment fragment;

	@Before
	public void openCustomize() throws Exception {
		Device.installSampleApps();
		RuntimeEnvironment.getApplication().getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
		activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
		activity.findViewById(R.id.more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_customize).performClick();
		idle();
		fragment = (StartupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks add, waits for the scan and picks a chooser row; returns the app list's rows. */
	private ListView chooseList(int row) throws Exception {
		// The scan shows progressDialog; waitFor blocks until it hides, and the assertTrue fails
		// if waitFor gives up first.
		fragment.getView().findViewById(R.id.add).performClick();
		assertTrue(Device.waitFor(() -> !fragment.progressDialog.isShowing()));
		// Row 0 opens user apps and row 1 opens system apps, as the first test shows.
		pick(row);
		// The app list is the first child of the dialog's custom view container.
		return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
	}

	private static void pick(int row) {
		ListView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.listdialog);
		// The row's view, position and id are all given as the same row number.
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
	}

	/**
	 * textIndex selects which child of each row holds the label; callers pass 1.
	 */
	private static List<String> labels(ViewGroup group, int textIndex) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			ViewGroup item = (ViewGroup) group.getChildAt(i);
			labels.add(((TextView) item.getChildAt(textIndex)).getText().toString());
		}
		return labels;
	}

	private static void click(ListView rows, int row) {
		((ViewGroup) rows.getChildAt(row)).getChildAt(2).performClick();
	}

	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private GridView grid() {
		return fragment.getView().findViewById(R.id.grid);
	}

	@Test
	public void chooserOpensUserOrSystemApps() throws Exception {
		// The user list includes the app itself ("Startup Manager") and comes in this alphabetical
		// order.
		assertEquals(Arrays.asList("Mail", "Notes", "Startup Manager", "Weather"), labels(chooseList(0), 1));
		assertTrue(Device.screenTexts(activity).contains("User apps"));
		ok();
		assertEquals(Arrays.asList("Clock", "Sync"), labels(chooseList(1), 1));
		assertTrue(Device.screenTexts(activity).contains("System apps"));
	}

	@Test
	public void checkedAppsShowInGridUntilUncheckedOrRemoved() throws Exception {
		ListView rows = chooseList(0);
		click(rows, 0);
		click(rows, 1);
		ok();
		// Only the two checked rows appear in the grid after confirming.
		assertEquals(Arrays.asList("Mail", "Notes"), labels(grid(), 1));
		// Reopened, Mail's box shows checked: one click must take it out of LIST.
		click(chooseList(0), 0);
		ok();
		assertEquals(Arrays.asList("Notes"), labels(grid(), 1));
		// The grid item's own check view removes it without reopening the chooser.
		grid().getChildAt(0).findViewById(R.id.check).performClick();
		idle();
		assertEquals(0, grid().getChildCount());
	}

	@Test
	public void longPressOptions() throws Exception {
		click(chooseList(1), 1);
		ok();
		// Options 1 to 3 are picked in turn on the same item: details text, market search and
		// launch. Option 0, used last, removes the item.
		for (int option = 1; option <= 3; option++) {
			grid().getChildAt(0).performLongClick();
			pick(option);
		}
		assertTrue(Device.screenTexts(activity).contains("Sync\nandroid.sample.sync\nVersion 1.0"));
		// Started activities are read back in the order they started: the market search first,
		// then the launch intent.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://market.android.com/search?q=pname:android.sample.sync", market.getDataString());
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.sample.sync/.Main", launch.getComponent().flattenToShortString());
		grid().getChildAt(0).performLongClick();
		pick(0);
		assertEquals(0, grid().getChildCount());
	}
}
