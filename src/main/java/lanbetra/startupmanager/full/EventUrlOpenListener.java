/*
 * Opens the eventURL stored in preferences with an ACTION_VIEW intent and then dismisses its
 * dialog.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class EventUrlOpenListener implements View.OnClickListener {
	final MessageTask host;

    private final SharedPreferences preferences;
    private final AlertDialog dialog;

    EventUrlOpenListener(MessageTask host, SharedPreferences preferences, AlertDialog dialog) {
		this.host = host;
		this.preferences = preferences;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getString("eventURL", "")));
		try {
			// createPackageContext serves as an installed-package check. On success the intent is
			// pinned to that package; on NameNotFoundException it stays unpinned, so the system
			// picks any handler for the URL.
			host.loader.activity.createPackageContext("com.android.vending", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			intent.setPackage("com.android.vending");
		} catch (PackageManager.NameNotFoundException e) {

		}
		host.loader.activity.startActivity(intent);
		dialog.dismiss();
	}

}
