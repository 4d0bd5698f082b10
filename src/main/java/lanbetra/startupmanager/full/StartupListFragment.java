/*
 * Lists apps from AppListLoader as rows with an icon, a label and a check image drawn from
 * AppEntry.enabled. Subclasses pick the list by overriding loadApps, which runs once when the
 * activity is created. A tap opens a KillListManager for the row's package, toggles its KILLLIST
 * row, then redraws the list.
 */
package lanbetra.startupmanager.full;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Tab 0: the user apps that start at boot. A tap moves an app into or out of KILLLIST.
 */
public class StartupListFragment extends ListFragment {
	static StartupListFragment newInstance() {
		return new StartupListFragment();
	}

	List loadApps(AppListLoader loader) {
		return loader.getUserApps(loader.loadAppLists(), getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter(getActivity(), R.layout.aa, loadApps(new AppListLoader())) {
			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView : getActivity().getLayoutInflater().inflate(R.layout.aa, parent, false);
				AppEntry entry = (AppEntry) getItem(pos);
				((ImageView) view.findViewById(R.id.icon)).setImageDrawable(entry.info.loadIcon(SampleTabsDefault.packageManager));
				((TextView) view.findViewById(R.id.text)).setText(entry.label);
				((ImageView) view.findViewById(R.id.check)).setImageResource(entry.enabled ? R.drawable.checkbox_on : R.drawable.checkbox_off);
				return view;
			}
		});
	}

	@Override
	public void onListItemClick(ListView listView, View view, int pos, long id) {
		AppEntry entry = (AppEntry) getListAdapter().getItem(pos);
		KillListManager manager = new KillListManager(getActivity(), entry, entry.info.packageName);
		// A stored row means the package is already in KILLLIST, so the tap deletes it and calls
		// checkBootReceivers; this branch leaves entry.enabled as it is.
		if (manager.cursor.getCount() > 0) {
			manager.database.delete("KILLLIST", "packageName = ?", new String[] { manager.packageName });
			manager.checkBootReceivers(SampleTabsDefault.packageManager);
		} else {
			ContentValues values = new ContentValues();
			values.put("packageName", manager.packageName);
			values.put("name", entry.componentName);
			manager.database.insert("KILLLIST", null, values);
			// Only this branch changes the entry in place, and notifyDataSetChanged below redraws
			// its check image as off.
			entry.enabled = false;
		}
		// The manager's cursor and database are closed here in both branches.
		manager.cursor.close();
		manager.database.close();
		((ArrayAdapter) getListAdapter()).notifyDataSetChanged();
	}
}
