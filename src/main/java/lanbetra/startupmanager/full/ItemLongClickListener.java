/*
 * A long press on a grid cell opens an options dialog with four rows: remove, application info,
 * switch to and find in market. Each row is an icon under KEY1 and a text under KEY2, shown
 * through OptionsAdapter. OptionsItemClickListener acts on the picked row index for the app at
 * this listener's position, so the row order here must match its cases.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

final class ItemLongClickListener implements View.OnLongClickListener {
	@Override
	public final boolean onLongClick(View v) {
		ArrayList list = new ArrayList();
		HashMap removeRow = new HashMap();
		removeRow.put("KEY1", R.drawable.remove);
		removeRow.put("KEY2", this.adapter.fragment.getString(R.string.za_remove));
		list.add(removeRow);
		HashMap infoRow = new HashMap();
		infoRow.put("KEY1", R.drawable.info);
		infoRow.put("KEY2", this.adapter.fragment.getString(R.string.za_applicationInfo));
		list.add(infoRow);
		HashMap openRow = new HashMap();
		openRow.put("KEY1", R.drawable.switchto);
		openRow.put("KEY2", this.adapter.fragment.getString(R.string.za_switchto));
		list.add(openRow);
		HashMap marketRow = new HashMap();
		marketRow.put("KEY1", R.drawable.market);
		marketRow.put("KEY2", this.adapter.fragment.getString(R.string.za_findinMarket));
		list.add(marketRow);
		AlertDialog dialog = new AlertDialog.Builder(this.adapter.fragment.getActivity()).create();
		View view = this.adapter.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
		// The dialog is shown first so its window exists with its own layout; setting the content
		// after show replaces that layout with the custom view.
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView textView = (TextView) view.findViewById(R.id.dialogtext);
		ListView listView = (ListView) view.findViewById(R.id.listdialog);
		listView.setAdapter(new OptionsAdapter(this, this.adapter.fragment.getActivity(), list, this.adapter.fragment.keys, this.adapter.fragment.ids, textView));
		listView.setOnItemClickListener(new OptionsItemClickListener(this, this.position, dialog));
		// Returning false leaves the long press unconsumed, so the view's other long-click
		// handling, such as a context menu, may still run.
		return false;
	}

	ItemLongClickListener(AppGridAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	final AppGridAdapter adapter;
	private final int position;
}
