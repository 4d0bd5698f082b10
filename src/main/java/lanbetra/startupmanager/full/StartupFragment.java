/*
 * Keeps a user-chosen package list in table LIST of database CUSTOMIZEDATA and shows it as a grid.
 * refreshList rebuilds both the grid and excludedPackages from the table. enableStartup and
 * disableStartup change rows and keep excludedPackages in step. Each database use opens, works on
 * and closes its own connection.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The customize screen: a grid of the apps in table LIST, and a scan of the installed apps to add
 * or remove them.
 */
public class StartupFragment extends Fragment implements View.OnClickListener {
	List userApps;
	List systemApps;
	PackageManager packageManager;
	List excludedPackages = new ArrayList();
	/**
	 * Orders by label with the default locale's Collator, so "apple" comes before "Banana", which
	 * a plain String compare would reverse.
	 */
	final Comparator appComparator = new Comparator() {
		public int compare(Object a, Object b) {
			return Collator.getInstance().compare(((AppInfo) a).label, ((AppInfo) b).label);
		}
	};
	final MainHandler handler = new MainHandler(this);
	ProgressDialog progressDialog;
	final String[] keys = { "KEY1", "KEY2" };
	final int[] ids = { R.id.linklist_icon, R.id.linklist_text };
	LayoutInflater inflater;
	private GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.packageManager = getActivity().getPackageManager();
		View view = inflater.inflate(R.layout.startup, container, false);
		this.grid = (GridView) view.findViewById(R.id.grid);
		view.findViewById(R.id.add).setOnClickListener(this);
		refreshList();
		return view;
	}

	/**
	 * The add button: scans the installed apps off the UI thread; MainHandler then offers the
	 * user or system list.
	 */
	public void onClick(View view) {
		// Each tap opens a new progress dialog and scan thread; a second tap before the first scan
		// ends replaces the stored dialog.
		this.progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.scanning));
		new AppScanThread(this).start();
	}

	private SQLiteDatabase openDatabase() {
		SQLiteDatabase db = getActivity().openOrCreateDatabase("CUSTOMIZEDATA", Context.MODE_PRIVATE, null);
		// Runs on every open, so the table exists even on first use. It has no key or unique
		// constraint, so the same package can be stored twice.
		db.execSQL("CREATE TABLE IF NOT EXISTS LIST(packageName TEXT,name TEXT)");
		return db;
	}

	final void showAppList(List list, int titleRes) {
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new AppChooserAdapter(this, list));
		// The OK listener is set after show because getButton returns null before the dialog is
		// shown. Replacing the button's listener also stops the dialog from closing on its own.
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(titleRes).setView(listView).setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ReloadClickListener(this, dialog));
	}

	final void enableStartup(String packageName) {
		// Falls back to the package name as the stored name when the package isn't installed.
		String label = packageName;
		try {
			label = this.packageManager.getApplicationInfo(packageName, 0).loadLabel(this.packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("name", label);
		SQLiteDatabase db = openDatabase();
		db.insert("LIST", null, values);
		db.close();
		this.excludedPackages.add(packageName);
	}

	final void disableStartup(String packageName) {
		SQLiteDatabase db = openDatabase();
		// Deletes every row for the package, while the list remove takes out only its first
		// occurrence.
		db.delete("LIST", "packageName = ?", new String[] { packageName });
		db.close();
		this.excludedPackages.remove(packageName);
	}

	/**
	 * Reloads LIST and gives the grid a new adapter; packages no longer installed are left out
	 * of the grid.
	 */
	final void refreshList() {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery("SELECT packageName FROM LIST", null);
		// Rebuilt from every row, including packages whose lookup fails below, so it can hold more
		// names than the grid shows.
		this.excludedPackages.clear();
		List items = new ArrayList();
		while (cursor.moveToNext()) {
			this.excludedPackages.add(cursor.getString(0));
			try {
				items.add(new AppInfo(this, this.packageManager.getApplicationInfo(cursor.getString(0), 0), true));
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		cursor.close();
		db.close();
		this.grid.setAdapter(new AppGridAdapter(this, items));
	}

	final void clearViews() {
		// Detaches the adapter; only refreshList shows the grid again.
		this.grid.setAdapter(null);
	}

	final void showAppInfo(AppInfo appInfo) {
		// Stays empty when the package is gone, so the details still show the label and package
		// name.
		String version = "";
		try {
			version = this.packageManager.getPackageInfo(appInfo.packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(getActivity()).setTitle(R.string.za_applicationInfo).setMessage(getString(R.string.app_details, appInfo.label, appInfo.packageName, version)).setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this)).show();
	}

	static boolean isSystemApp(ApplicationInfo info) {
		// True only when FLAG_SYSTEM is set; updated system apps keep that flag as well.
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
