/*
 * View click handler that dismisses the AlertDialog passed to its constructor, for a dialog button
 * that needs no other action.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final SampleTabsDefault host;

    private final AlertDialog dialog;

    DismissDialogListener(SampleTabsDefault host, AlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
