/*
 * Dialog button listener with an empty body, so a press runs no code of its own.
 */
package lanbetra.startupmanager.full;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	EmptyDialogClickListener(StartupFragment startupFragment) {
		this.fragment = startupFragment;
	}

	final StartupFragment fragment;
}
