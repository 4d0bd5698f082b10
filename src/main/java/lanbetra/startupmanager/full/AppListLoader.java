/*
 * Builds the lists of boot-completed receivers shown on the user and system tabs. loadAppLists
 * gathers two package-manager queries and the KILLLIST and LIST tables of the CUSTOMIZEDATA
 * database into one AppLists snapshot. getUserApps or getSystemApps turns that snapshot into
 * AppEntry objects: kill-list matches become disabled, LIST matches are dropped, and the rest is
 * sorted and stripped of adjacent duplicates. Both getters remove items from lists.delayedApps, so
 * the snapshot is changed by the first getter that reads it.
 */
package lanbetra.startupmanager.full;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppListLoader {


    /**
     * Reassigned by each getter from the app's own preferences file, which holds the isroot and
     * isfirstrun flags.
     */
    SharedPreferences prefs;
    Comparator labelComparator;
    /**
     * Filled and returned by getSystemApps as this same list object; new entries are appended
     * after whatever it already holds.
     */
    public List cachedApps = new ArrayList();
    /**
     * One intent is shared by both receiver queries in loadAppLists.
     */
    public Intent bootIntent = new Intent(Intent.ACTION_BOOT_COMPLETED);
    Comparator priorityComparator;

    public AppListLoader() {

        labelComparator = new AppLabelComparator(this);
        priorityComparator = new AppPriorityComparator(this);
    }

    /**
     * Returns true if an su binary exists at any of the three fixed paths; an exception during the
     * checks yields false.
     */
    private static boolean isRooted() {
        try {
            return new File("/data/bin/su").exists() ||
                    new File("/system/bin/su").exists() ||
                    new File("/system/xbin/su").exists();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reads fresh data on every call and closes both cursors and the database before returning, so
     * the snapshot does not depend on any open handle.
     */
    public final AppLists loadAppLists() {
        AppLists lists = new AppLists();
        lists.apps = SampleTabsDefault.packageManager.queryBroadcastReceivers(bootIntent, 0);
        // A second query with different flags; its results are kept apart, and the getters add
        // only those whose package is not already in apps.
        lists.delayedApps = SampleTabsDefault.packageManager.queryBroadcastReceivers(bootIntent, 600);
        SQLiteDatabase db = SampleTabsDefault.instance.openOrCreateDatabase("CUSTOMIZEDATA", Context.MODE_PRIVATE, null);
        // Creating the table on demand means a first launch reads an empty kill list instead of
        // failing on a missing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS KILLLIST(packageName TEXT,name TEXT)");
        Cursor cursor = db.rawQuery("select * from KILLLIST", null);
        cursor.moveToFirst();
        // Rows are sized from getCount before reading. The do-while runs only when rows exist,
        // because getString on an empty cursor has no row to read.
        lists.killList = new String[cursor.getCount()][2];
        if (cursor.getCount() > 0) {
            int i = 0;
            do {
                // Column 0 holds the package name and column 1 the receiver name, in the order of
                // the table definition.
                lists.killList[i][0] = cursor.getString(0);
                lists.killList[i][1] = cursor.getString(1);
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.execSQL("CREATE TABLE IF NOT EXISTS LIST(packageName TEXT,name TEXT)");
        cursor = db.rawQuery("SELECT * FROM LIST ", null);
        cursor.moveToFirst();
        lists.listEntries = new String[cursor.getCount()][2];
        if (cursor.getCount() > 0) {
            int i = 0;
            do {
                // Only the package column is copied, and the getters compare only
                // listEntries[r][0].
                lists.listEntries[i][0] = cursor.getString(0);
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lists;
    }

    /**
     * Returns receivers whose APK sourceDir does not start with /system, taking entries from apps
     * first and then the remaining delayedApps.
     */
    public final List getUserApps(AppLists lists, Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isRoot = prefs.getBoolean("isroot", false);
        List _apps = new ArrayList();
        _apps.clear();
        int i = 0;
        while (i < lists.apps.size()) {
            boolean enabled = true;
            int j = 0;
            // Every kill-list row is checked without stopping early; any row with a matching
            // package disables the entry.
            while (j < lists.killList.length) {
                if (((ResolveInfo) lists.apps.get(i)).activityInfo.packageName.equals(lists.killList[j][0])) {
                    enabled = false;
                }
                j++;
            }
            if (!((ResolveInfo) lists.apps.get(i)).activityInfo.applicationInfo.sourceDir.startsWith("/system")) {
                _apps.add(new AppEntry(((ResolveInfo) lists.apps.get(i)).activityInfo.applicationInfo, enabled, ((ResolveInfo) lists.apps.get(i)).activityInfo.name, context));
            }
            // Walks backwards so that removing index j2 does not shift items still to be checked.
            // Example: delayed packages [a, b, a] with current package a lose indices 2 and 0,
            // leaving [b].
            for (int j2 = lists.delayedApps.size() - 1; j2 >= 0; j2--) {
                if (((ResolveInfo) lists.apps.get(i)).activityInfo.packageName.equals(((ResolveInfo) lists.delayedApps.get(j2)).activityInfo.packageName)) {
                    lists.delayedApps.remove(j2);
                }
            }
            i++;
        }
        // After the first loop, only packages absent from apps remain here, so a package is not
        // added twice from the two queries.
        for (int k = 0; k < lists.delayedApps.size(); k++) {
            boolean enabled = true;
            for (int t = 0; t < lists.killList.length; t++) {
                if (((ResolveInfo) lists.delayedApps.get(k)).activityInfo.packageName.equals(lists.killList[t][0])) {
                    enabled = false;
                }
            }
            if (!((ResolveInfo) lists.delayedApps.get(k)).activityInfo.applicationInfo.sourceDir.startsWith("/system")) {
                _apps.add(new AppEntry(((ResolveInfo) lists.delayedApps.get(k)).activityInfo.applicationInfo, enabled, ((ResolveInfo) lists.delayedApps.get(k)).activityInfo.name, context));
            }
        }
        // Iterating from the end keeps indices valid after a removal, and break is needed because
        // index k no longer holds the same entry once it is removed.
        for (int k = _apps.size() - 1; k >= 0; k--) {
            for (int r = lists.listEntries.length - 1; r >= 0; r--) {
                if (((AppEntry) _apps.get(k)).info.packageName.equals(lists.listEntries[r][0])) {
                    _apps.remove(k);
                    break;
                }
            }
        }
        // A missing isfirstrun counts as a first run here. On a first run only isRooted() decides
        // the comparator, since both isroot branches test it. Example: isroot true but no su file
        // gives label order. Later runs use the stored isroot flag instead.
        if (prefs.getBoolean("isfirstrun", true)) {
            if (isRoot) {
                if (isRooted()) {
                    // Set as a process-wide system property that is never cleared, so it stays in
                    // force for later sorts as well.
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(_apps, priorityComparator);
                } else {
                    Collections.sort(_apps, labelComparator);
                }
            } else if (isRooted()) {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(_apps, priorityComparator);
            } else {
                Collections.sort(_apps, labelComparator);
            }
        } else if (isRoot) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(_apps, priorityComparator);
        } else {
            Collections.sort(_apps, labelComparator);
        }
        // Only neighbours are compared. g-- rechecks the same position after a removal, so a run
        // of [a, a, a] shrinks to a single a.
        for (int g = 0; g < _apps.size() - 1; g++) {
            if (((AppEntry) _apps.get(g)).info.packageName.equals(((AppEntry) _apps.get(g + 1)).info.packageName)) {
                _apps.remove(g);
                g--;
            }
        }
        for (int q = 0; q < _apps.size(); q++) {
            if (((AppEntry) _apps.get(q)).info.packageName.equals("com.android.vending")) {
                _apps.remove(q);
            }
        }
        return _apps;
    }

    /**
     * Same pipeline as getUserApps, but it keeps only sourceDir values starting with /system and
     * accumulates into cachedApps instead of a new list.
     */
    public final List getSystemApps(AppLists lists, Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isRoot = prefs.getBoolean("isroot", false);
        int i = 0;
        while (i < lists.apps.size()) {
            boolean enabled = true;
            for (int j = 0; j < lists.killList.length; j++) {
                if (((ResolveInfo) lists.apps.get(i)).activityInfo.packageName.equals(lists.killList[j][0])) {
                    enabled = false;
                }
            }
            if (((ResolveInfo) lists.apps.get(i)).activityInfo.applicationInfo.sourceDir.startsWith("/system")) {
                cachedApps.add(new AppEntry(((ResolveInfo) lists.apps.get(i)).activityInfo.applicationInfo, enabled, ((ResolveInfo) lists.apps.get(i)).activityInfo.name, context));
            }
            for (int j2 = lists.delayedApps.size() - 1; j2 >= 0; j2--) {
                if (((ResolveInfo) lists.apps.get(i)).activityInfo.packageName.equals(((ResolveInfo) lists.delayedApps.get(j2)).activityInfo.packageName)) {
                    lists.delayedApps.remove(j2);
                }
            }
            i++;
        }
        for (int k = 0; k < lists.delayedApps.size(); k++) {
            boolean enabled = true;
            for (int t = 0; t < lists.killList.length; t++) {
                if (((ResolveInfo) lists.delayedApps.get(k)).activityInfo.packageName.equals(lists.killList[t][0])) {
                    enabled = false;
                }
            }
            if (((ResolveInfo) lists.delayedApps.get(k)).activityInfo.applicationInfo.sourceDir.startsWith("/system")) {
                cachedApps.add(new AppEntry(((ResolveInfo) lists.delayedApps.get(k)).activityInfo.applicationInfo, enabled, ((ResolveInfo) lists.delayedApps.get(k)).activityInfo.name, context));
            }
        }
        for (int k = cachedApps.size() - 1; k >= 0; k--) {
            for (int r = lists.listEntries.length - 1; r >= 0; r--) {
                if (((AppEntry) cachedApps.get(k)).info.packageName.equals(lists.listEntries[r][0])) {
                    cachedApps.remove(k);
                    break;
                }
            }
        }
        // Unlike getUserApps, a missing isfirstrun here counts as false, so the stored isroot flag
        // decides unless the flag is explicitly true.
        if (prefs.getBoolean("isfirstrun", false)) {
            if (isRoot) {
                if (isRooted()) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(cachedApps, priorityComparator);
                } else {
                    Collections.sort(cachedApps, labelComparator);
                }
            } else if (isRooted()) {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(cachedApps, priorityComparator);
            } else {
                Collections.sort(cachedApps, labelComparator);
            }
        } else if (isRoot) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(cachedApps, priorityComparator);
        } else {
            Collections.sort(cachedApps, labelComparator);
        }
        // Uses the same neighbour-only duplicate removal as getUserApps, with g-- rechecking the
        // shifted position.
        for (int g = 0; g < cachedApps.size() - 1; g++) {
            if (((AppEntry) cachedApps.get(g)).info.packageName.equals(((AppEntry) cachedApps.get(g + 1)).info.packageName)) {
                cachedApps.remove(g);
                g--;
            }
        }
        return cachedApps;
    }
}
