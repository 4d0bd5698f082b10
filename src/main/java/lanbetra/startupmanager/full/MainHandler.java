/*
 * Handles two message codes on the thread whose Looper it was created on, which lets a background
 * scan hand UI work over. Code 0, posted by AppScanThread after a scan, opens a dialog offering
 * user or system items and dismisses the fragment's progress dialog. Code 1, posted after a
 * startup change or a reload, calls refreshList. Any other code is ignored.
 */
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

final class MainHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			ArrayList list = new ArrayList();
			HashMap userRow = new HashMap();
			userRow.put("KEY1", R.drawable.user);
			userRow.put("KEY2", this.fragment.getString(R.string.za_userItems));
			list.add(userRow);
			HashMap systemRow = new HashMap();
			systemRow.put("KEY1", R.drawable.system);
			systemRow.put("KEY2", this.fragment.getString(R.string.za_systemItems));
			list.add(systemRow);
			AlertDialog dialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
			View view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
			// Shown before setContentView so the custom view replaces the layout the dialog
			// installs on show.
			dialog.show();
			dialog.getWindow().setContentView(view);
			TextView textView = (TextView) view.findViewById(R.id.dialogtext);
			ListView listView = (ListView) view.findViewById(R.id.listdialog);
			listView.setAdapter(new DialogAdapter(this, this.fragment.getActivity(), list, this.fragment.keys, this.fragment.ids, textView));
			listView.setOnItemClickListener(new DialogItemClickListener(this, dialog));
			// The progress dialog closes only after the choice dialog is on screen.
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
