package lanbetra.startupmanager.full;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adds no behavior over CheckBoxAppAdapter; fragment2 is the same fragment the superclass holds.
 */
final class AppListAdapter2 extends CheckBoxAppAdapter {
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		return super.getView(pos, convertView, parent);
	}

	AppListAdapter2(StartupFragment startupFragment, List list) {
		super(startupFragment, list);
		this.fragment2 = startupFragment;
	}

	final StartupFragment fragment2;
}
