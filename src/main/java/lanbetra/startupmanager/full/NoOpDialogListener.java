package lanbetra.startupmanager.full;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final RegisterActivity host;

    /**
     * The host reference is stored but never read.
     */
    NoOpDialogListener(RegisterActivity host) {
		this.host = host;
	}

	// does nothing, just exists to dismiss the dialog
	public final void onClick(DialogInterface dialog, int which) {
    }
}
