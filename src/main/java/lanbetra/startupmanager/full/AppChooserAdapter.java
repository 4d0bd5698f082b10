/*
 * Feeds the scanned app list to the dialog that StartupFragment.showAppList opens.
 */
package lanbetra.startupmanager.full;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adds no behavior over CheckBoxAppAdapter; owner is the same fragment the superclass holds.
 */
final class AppChooserAdapter extends CheckBoxAppAdapter {
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		return super.getView(pos, convertView, parent);
	}

	AppChooserAdapter(StartupFragment startupFragment, List list) {
		super(startupFragment, list);
		// Assigned after super returns, so owner is still unset while the superclass constructor
		// runs.
		this.owner = startupFragment;
	}

	final StartupFragment owner;
}
