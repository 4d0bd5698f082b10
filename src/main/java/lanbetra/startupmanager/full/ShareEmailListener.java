/*
 * Click handler that shares by email through ShareIntents with an empty link field, the app name
 * and the share_email_title text, then dismisses the dialog.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.view.View;
import com.share.ShareIntents;

final class ShareEmailListener implements View.OnClickListener {
	final SampleTabsDefault host;

    private final ShareIntents shareClient;
    private final AlertDialog dialog;

    ShareEmailListener(SampleTabsDefault host, ShareIntents shareClient, AlertDialog dialog) {
		this.host = host;
		this.shareClient = shareClient;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		shareClient.share("email", "", host.getResources().getString(R.string.app_name), host.getResources().getString(R.string.share_email_title));
		dialog.dismiss();
	}
}
