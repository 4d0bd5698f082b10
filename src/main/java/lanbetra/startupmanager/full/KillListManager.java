/*
 * Per-package helper that opens the CUSTOMIZEDATA database on construction. It creates KILLLIST if
 * needed and leaves a cursor over that package's kill-list rows in the public cursor field.
 * checkBootReceivers queries current boot-completed receivers and sets info.enabled to true when
 * any of them belongs to the package. It never sets the flag to false, so a false value left from
 * before survives when no receiver matches.
 */
package lanbetra.startupmanager.full;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class KillListManager {
    public Activity activity;
    public Cursor cursor;
    public SQLiteDatabase database;
    public AppEntry info;
    public String packageName;

    public KillListManager(Activity activity, AppEntry info, String packageName) {
        this.activity = activity;
        this.info = info;
        this.packageName = packageName;
        database = activity.openOrCreateDatabase("CUSTOMIZEDATA", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS KILLLIST(packageName TEXT,name TEXT)");
        // The package name is bound as a query argument rather than concatenated into the SQL
        // text.
        cursor = database.rawQuery("select * from KILLLIST where packagename = ?", new String[]{packageName});
    }

    public final void checkBootReceivers(PackageManager packageManager) {
        database.execSQL("CREATE TABLE IF NOT EXISTS KILLLIST(packageName TEXT,name TEXT)");
        List receivers = packageManager.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED, null), 0);
        for (Object receiver : receivers) {
            if (((ResolveInfo) receiver).activityInfo.packageName.equals(packageName)) {
                info.enabled = true;
            }
        }
    }
}
