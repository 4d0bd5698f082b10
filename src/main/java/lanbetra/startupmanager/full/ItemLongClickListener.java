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
		// Row order here must match the cases in OptionsItemClickListener: 0 remove, 1 info, 2
		// open, 3 market search.
		ArrayList list = new ArrayList();
		HashMap hashMap = new HashMap();
		hashMap.put("KEY1", Integer.valueOf(R.drawable.remove));
		hashMap.put("KEY2", this.adapter.fragment.getString(R.string.za_remove));
		list.add(hashMap);
		HashMap hashMap2 = new HashMap();
		hashMap2.put("KEY1", Integer.valueOf(R.drawable.info));
		hashMap2.put("KEY2", this.adapter.fragment.getString(R.string.za_applicationInfo));
		list.add(hashMap2);
		HashMap hashMap3 = new HashMap();
		hashMap3.put("KEY1", Integer.valueOf(R.drawable.switchto));
		hashMap3.put("KEY2", this.adapter.fragment.getString(R.string.za_switchto));
		list.add(hashMap3);
		HashMap hashMap4 = new HashMap();
		hashMap4.put("KEY1", Integer.valueOf(R.drawable.market));
		hashMap4.put("KEY2", this.adapter.fragment.getString(R.string.za_findinMarket));
		list.add(hashMap4);
		AlertDialog alertDialog2 = new AlertDialog.Builder(this.adapter.fragment.getActivity()).create();
		View inflate = this.adapter.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
		// show() precedes setContentView so the dialog's own layout does not replace this view.
		alertDialog2.show();
		alertDialog2.getWindow().setContentView(inflate);
		TextView textView = (TextView) inflate.findViewById(R.id.dialogtext);
		ListView listView = (ListView) inflate.findViewById(R.id.listdialog);
		listView.setAdapter(new OptionsAdapter(this, this.adapter.fragment.getActivity(), list, this.adapter.fragment.keys, this.adapter.fragment.ids, textView));
		listView.setOnItemClickListener(new OptionsItemClickListener(this, this.position, alertDialog2));
		// Returning false leaves the long press unconsumed, so normal click handling can still run
		// on release.
		return false;
	}

	ItemLongClickListener(AppGridAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	final AppGridAdapter adapter;
	private final int position;
}
