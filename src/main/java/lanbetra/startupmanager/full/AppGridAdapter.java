/*
 * Supplies grid cells for a list of AppInfo entries and keeps the most recent cell for each
 * position in the views array. Each cell is inflated from R.layout.aa and shows the entry's icon
 * and label. The label is white for enabled entries and grey otherwise, and the check image shows
 * a matching drawable. The check image goes to ItemRemoveClickListener and a long press to
 * ItemLongClickListener, both keyed by position, and the view holder is stored only as the cell's
 * tag.
 */
package lanbetra.startupmanager.full;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AppGridAdapter extends BaseAdapter {
	public AppGridAdapter(StartupFragment startupFragment, List list) {
		this.fragment = startupFragment;
		this.items = list;
		// The array is sized once from the list and getCount reads its length, so a list that
		// grows or shrinks later is not reflected until a new adapter is made.
		this.views = new View[this.items.size()];
	}

	@Override
	public final int getCount() {
		return this.views.length;
	}

	@Override
	public final Object getItem(int i) {
		// Item and id are both the position itself; listeners read entries straight from items by
		// that position.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new cell and overwrites the one stored
		// for this position.
		this.views[pos] = this.fragment.inflater.inflate(R.layout.aa, null);
		AppViewHolder appViewHolder = new AppViewHolder(this);
		appViewHolder.iconView = (ImageView) this.views[pos].findViewById(R.id.icon);
		appViewHolder.labelView = (TextView) this.views[pos].findViewById(R.id.text);
		appViewHolder.iconView.setImageDrawable(((AppInfo) this.items.get(pos)).icon);
		appViewHolder.labelView.setText(((AppInfo) this.items.get(pos)).label);
		appViewHolder.labelView.setSingleLine();
		Log.d("w", String.valueOf(((AppInfo) this.items.get(pos)).enabled));
		appViewHolder.checkView = (ImageView) this.views[pos].findViewById(R.id.check);
		if (((AppInfo) this.items.get(pos)).enabled) {
			appViewHolder.labelView.setTextColor(Color.WHITE);
			appViewHolder.checkView.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.startup_del));
		} else {
			appViewHolder.labelView.setTextColor(0xff8c8c8c);
			appViewHolder.checkView.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.startup_add_button));
		}
		// Both listeners capture pos, so they act on whatever entry sits at that index in items
		// when they fire.
		appViewHolder.checkView.setOnClickListener(new ItemRemoveClickListener(this, pos));
		this.views[pos].setTag(appViewHolder);
		this.views[pos].setOnLongClickListener(new ItemLongClickListener(this, pos));
		return this.views[pos];
	}

	List items;

	final StartupFragment fragment;
	public View[] views;
}
