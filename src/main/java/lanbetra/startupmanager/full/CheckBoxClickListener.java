/*
 * Handles a tap on one row's checkbox. It copies the box's new checked state into that row's
 * AppInfo, then enables or disables startup for the package through the fragment and swaps the box
 * image to match.
 */
package lanbetra.startupmanager.full;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		((AppInfo) this.adapter.items.get(this.position)).enabled = this.checkBox.isChecked();
		// The box has already toggled when onClick runs, so checked means the user just turned
		// startup on.
		if (this.checkBox.isChecked()) {
			this.adapter.fragment.enableStartup(((AppInfo) this.adapter.items.get(this.position)).packageName);
			this.checkBox.setButtonDrawable(R.drawable.checkbox_on);
			return;
		}
		this.adapter.fragment.disableStartup(((AppInfo) this.adapter.items.get(this.position)).packageName);
		this.checkBox.setButtonDrawable(R.drawable.checkbox_off);
	}

	CheckBoxClickListener(CheckBoxAppAdapter adapter, int pos, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = pos;
		this.checkBox = checkBox;
	}

	final CheckBoxAppAdapter adapter;
	private final CheckBox checkBox;
	private final int position;
}
