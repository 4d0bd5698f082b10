/*
 * SimpleAdapter for the long-press options dialog, binding rows through R.layout.linklist_item
 * with the fragment's keys and ids. Each getView call also sets the dialog's title view to the
 * please-select string, so the title is filled once the list draws a row.
 */
package lanbetra.startupmanager.full;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

final class OptionsAdapter extends SimpleAdapter {
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = super.getView(pos, convertView, parent);
		this.titleView.setText(this.listener.adapter.fragment.getResources().getString(R.string.pleaseSelect));
		return view;
	}

	OptionsAdapter(ItemLongClickListener listener, Context context, List list, String[] from, int[] to, TextView titleView) {
		super(context, list, R.layout.linklist_item, from, to);
		this.listener = listener;
		this.titleView = titleView;
	}

	final ItemLongClickListener listener;
    private final TextView titleView;
}
