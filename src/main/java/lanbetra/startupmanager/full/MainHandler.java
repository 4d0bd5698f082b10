package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be created on the UI thread: the no-argument Handler binds to the creating thread's Looper,
 * and both messages touch views.
 */
final class MainHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Sent by AppScanThread once userApps and systemApps are filled and sorted; offers the
		// user or system choice.
		case 0:
			ArrayList list = new ArrayList();
			HashMap hashMap = new HashMap();
			hashMap.put("KEY1", Integer.valueOf(R.drawable.user));
			hashMap.put("KEY2", this.fragment.getString(R.string.za_userItems));
			list.add(hashMap);
			HashMap hashMap2 = new HashMap();
			hashMap2.put("KEY1", Integer.valueOf(R.drawable.system));
			hashMap2.put("KEY2", this.fragment.getString(R.string.za_systemItems));
			list.add(hashMap2);
			AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
			View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
			// show() comes before setContentView, since the dialog installs its own layout when
			// first shown and would replace this view.
			alertDialog.show();
			alertDialog.getWindow().setContentView(inflate);
			TextView textView = (TextView) inflate.findViewById(R.id.dialogtext);
			ListView listView = (ListView) inflate.findViewById(R.id.listdialog);
			listView.setAdapter(new DialogAdapter(this, this.fragment.getActivity(), list, this.fragment.keys, this.fragment.ids, textView));
			listView.setOnItemClickListener(new DialogItemClickListener(this, alertDialog));
			this.fragment.progressDialog.dismiss();
			break;
		case 1:
			this.fragment.refreshList();
			break;
		}
	}

MainHandler(StartupFragment startupFragment) {
	this.fragment = startupFragment;
}

final StartupFragment fragment;
}
