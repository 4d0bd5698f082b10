/*
 * Acts on the row picked in the long-press options dialog for the app at the stored position, then
 * closes the dialog. Row 0 disables startup and posts what 1 so the fragment refreshes. Row 1
 * passes the AppInfo to showAppInfo. Row 2 starts the app's launch intent, and row 3 opens a
 * market search for the package name. These numbers follow the order in which
 * ItemLongClickListener builds the rows.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class OptionsItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
		switch (pos) {
		case 0:
			this.listener.adapter.fragment.disableStartup(((AppInfo) this.listener.adapter.items.get(this.position)).packageName);
			Message message = new Message();
			message.what = 1;
			this.listener.adapter.fragment.handler.sendMessage(message);
			this.dialog.dismiss();
			break;
		case 1:
			this.listener.adapter.fragment.showAppInfo(((AppInfo) this.listener.adapter.items.get(this.position)));
			this.dialog.dismiss();
			break;
		case 2:
			try {
				// getLaunchIntentForPackage returns null for a package with no launcher entry; the
				// resulting exception, or a failed start, is caught and printed, and the dialog
				// still closes.
				Intent intent = this.listener.adapter.fragment.packageManager.getLaunchIntentForPackage(((AppInfo) this.listener.adapter.items.get(this.position)).packageName);
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context outside any
				// existing task stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.listener.adapter.fragment.getActivity().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.dialog.dismiss();
			break;
		case 3:
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pname:" + ((AppInfo) this.listener.adapter.items.get(this.position)).packageName));
			this.listener.adapter.fragment.getActivity().startActivity(marketIntent);
			this.dialog.dismiss();
			break;
		}
	}

	OptionsItemClickListener(ItemLongClickListener listener, int position, AlertDialog dialog) {
		this.listener = listener;
		this.position = position;
		this.dialog = dialog;
	}

	final ItemLongClickListener listener;
	private final int position;
	private final AlertDialog dialog;
}
