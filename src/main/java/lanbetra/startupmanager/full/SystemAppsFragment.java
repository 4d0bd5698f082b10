/*
 * Keeps StartupListFragment's rows and tap handling and changes only which list loadApps returns.
 */
package lanbetra.startupmanager.full;

import java.util.List;

/**
 * Tab 1: the same list for the apps under /system.
 */
public class SystemAppsFragment extends StartupListFragment {
	static SystemAppsFragment newInstance() {
		return new SystemAppsFragment();
	}

	@Override
	List loadApps(AppListLoader loader) {
		return loader.getSystemApps(loader.loadAppLists(), getActivity());
	}
}
