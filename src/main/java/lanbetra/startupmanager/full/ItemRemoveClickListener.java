/*
 * Handles a tap on a cell's check image. It disables startup for that cell's package, then posts
 * what 1 to the fragment's handler, which calls refreshList so the grid is rebuilt after the
 * change.
 */
package lanbetra.startupmanager.full;

import android.os.Message;
import android.view.View;

final class ItemRemoveClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		this.adapter.fragment.disableStartup(((AppInfo) this.adapter.items.get(this.position)).packageName);
		Message message = new Message();
		message.what = 1;
		this.adapter.fragment.handler.sendMessage(message);
	}

	ItemRemoveClickListener(AppGridAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	final AppGridAdapter adapter;
	private final int position;
}
