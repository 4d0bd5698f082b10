/*
 * Orders app entries by ascending enabledSetting, so a lower setting sorts first. Equal settings
 * compare as equal, leaving those entries in their existing order.
 */
package lanbetra.startupmanager.full;

import java.util.Comparator;

final class AppPriorityComparator implements Comparator {
	final AppListLoader host;

	AppPriorityComparator(AppListLoader host) {
		this.host = host;
	}

	public final int compare(Object a, Object b) {
		AppEntry entA = (AppEntry) a;
		AppEntry entB = (AppEntry) b;
		return entA.enabledSetting - entB.enabledSetting;
	}
}
