/*
 * Handles a pick in the post-scan choice dialog. It clears the fragment's current views, then
 * shows the user app list for row 0 or the system app list for any other row, with the matching
 * title, and closes the dialog.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		this.handler.fragment.clearViews();
		this.handler.fragment.showAppList(pos == 0 ? this.handler.fragment.userApps : this.handler.fragment.systemApps, pos == 0 ? R.string.customize_user : R.string.customize_system);
		this.dialog.dismiss();
	}

	DialogItemClickListener(MainHandler handler, AlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	final MainHandler handler;
	private final AlertDialog dialog;
}
