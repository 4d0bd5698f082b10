/*
 * Forwards a view click to RegisterActivity.submitRegistration, so the button's behaviour is
 * defined in the activity.
 */
package lanbetra.startupmanager.full;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity host;

    RegisterClickListener(RegisterActivity host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.submitRegistration();
	}
}
