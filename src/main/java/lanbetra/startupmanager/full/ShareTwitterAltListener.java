/*
 * Holds the activity, the shared ShareIntents and the share dialog it closes once the share call
 * returns.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.view.View;
import com.share.ShareIntents;

final class ShareTwitterAltListener implements View.OnClickListener {
	final SampleTabsDefault host;

    private final ShareIntents shareClient;
    private final AlertDialog dialog;

    ShareTwitterAltListener(SampleTabsDefault host, ShareIntents shareClient, AlertDialog dialog) {
		this.host = host;
		this.shareClient = shareClient;
		this.dialog = dialog;
	}

	/**
	 * Same call as ShareTwitterListener: twitter target, store link, then dismiss.
	 */
	public final void onClick(View view) {
		// The strings come from the host activity's resources, so they follow its current
		// configuration.
		shareClient.share("twitter", "https://play.google.com/store/apps/details?id=lanbetra.startupmanager.full", host.getResources().getString(R.string.app_name), host.getResources().getString(R.string.share_email_title));
		// Dismissed only after share returns, so the dialog stays up if share throws.
		dialog.dismiss();
	}
}
