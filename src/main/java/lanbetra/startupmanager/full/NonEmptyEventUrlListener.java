/*
 * Opens the eventURL from preferences like the other event handler, except that an empty stored
 * URL makes the click do nothing and leaves the dialog open.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class NonEmptyEventUrlListener implements View.OnClickListener {
	final MessageTask host;

    private final SharedPreferences preferences;
    private final AlertDialog dialog;

    NonEmptyEventUrlListener(MessageTask host, SharedPreferences preferences, AlertDialog dialog) {
		this.host = host;
		this.preferences = preferences;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		String url = preferences.getString("eventURL", "");
		if (!url.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				// Pins the intent to this package only if createPackageContext finds it installed;
				// otherwise the intent goes to any handler that accepts the URL.
				host.loader.activity.createPackageContext("com.android.vending", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				intent.setPackage("com.android.vending");
			} catch (PackageManager.NameNotFoundException e) {

			}
			host.loader.activity.startActivity(intent);
			dialog.dismiss();
		}
	}

}
