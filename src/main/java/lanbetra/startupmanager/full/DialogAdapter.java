/*
 * SimpleAdapter for the choice dialog opened after a scan, binding rows through
 * R.layout.linklist_item with the fragment's keys and ids. Each row gets a dark grey background,
 * and each getView call also sets the dialog's title view to the add-item string.
 */
package lanbetra.startupmanager.full;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

final class DialogAdapter extends SimpleAdapter {
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = super.getView(pos, convertView, parent);
		view.setBackgroundColor(0xff383838);
		this.titleView.setText(this.handler.fragment.getString(R.string.customize_addItem));
		return view;
	}

	DialogAdapter(MainHandler handler, Context context, List list, String[] from, int[] to, TextView titleView) {
		super(context, list, R.layout.linklist_item, from, to);
		this.handler = handler;
		this.titleView = titleView;
	}

	final MainHandler handler;
    private final TextView titleView;
}
