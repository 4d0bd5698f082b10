/*
 * Holds the check, icon and label views of one grid cell, attached as the cell's tag by
 * AppGridAdapter.
 */
package lanbetra.startupmanager.full;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
	AppViewHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}

	final AppGridAdapter adapter;
	ImageView checkView;
	ImageView iconView;
	TextView labelView;
}
