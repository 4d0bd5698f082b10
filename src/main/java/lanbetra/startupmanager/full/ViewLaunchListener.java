/*
 * Click handler that creates a new ActionPopup for SampleTabsDefault, passing in the view that was
 * clicked.
 */
package lanbetra.startupmanager.full;

import android.view.View;

final class ViewLaunchListener implements View.OnClickListener {
	final SampleTabsDefault host;

    ViewLaunchListener(SampleTabsDefault host) {
		this.host = host;
	}

	public final void onClick(View view) {
		new ActionPopup(host, view);
	}
}
