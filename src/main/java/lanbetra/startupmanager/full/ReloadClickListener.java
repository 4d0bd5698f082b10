/*
 * Handles a button click by posting what 1 to the fragment's handler, which calls refreshList, and
 * then dismisses the dialog passed in at construction.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		Message message = new Message();
		message.what = 1;
		this.fragment.handler.sendMessage(message);
		this.dialog.dismiss();
	}

	ReloadClickListener(StartupFragment startupFragment, AlertDialog alertDialog) {
		this.fragment = startupFragment;
		this.dialog = alertDialog;
	}

	final StartupFragment fragment;
	private final AlertDialog dialog;
}
