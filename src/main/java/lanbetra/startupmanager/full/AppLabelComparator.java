/*
 * Orders app entries so that every enabled entry comes before every disabled one. Entries in the
 * same group are ranked by label using the default-locale Collator.
 */
package lanbetra.startupmanager.full;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {
	final AppListLoader host;

	AppLabelComparator(AppListLoader host) {
		this.host = host;
	}

	public final int compare(Object a, Object b) {
		AppEntry entryA = (AppEntry) a;
		AppEntry entryB = (AppEntry) b;
		if (entryA.enabled && entryB.enabled)
            return Collator.getInstance().compare(entryA.label, entryB.label);
		if (entryA.enabled)
            return -1;
		if (entryB.enabled)
            return 1;

        return Collator.getInstance().compare(entryA.label, entryB.label);
	}

}
