/*
 * Carries the data from loadAppLists to the getters: both receiver lists, plus kill-list and LIST
 * package rows.
 */
package lanbetra.startupmanager.full;

import java.util.List;

final class AppLists {
    public List apps;
    public List delayedApps;
    public String[][] killList;
    public String[][] listEntries;

    AppLists() {
        delayedApps = null;
    }
}
