/*
 * Constructing it shows the popup right away below the anchor, and the same instance handles
 * clicks on all three items.
 */
package lanbetra.startupmanager.full;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The "more" menu: share, customize and register. Each item closes the popup first.
 */
final class ActionPopup implements View.OnClickListener {
	final SampleTabsDefault host;
	private final PopupWindow popup;

	ActionPopup(SampleTabsDefault host, View anchor) {
		this.host = host;
		View view = host.getLayoutInflater().inflate(R.layout.popup, null);
		view.findViewById(R.id.popup_share).setOnClickListener(this);
		view.findViewById(R.id.popup_customize).setOnClickListener(this);
		view.findViewById(R.id.popup_register).setOnClickListener(this);
		// Passing true makes the window focusable, so it takes key input such as back.
		this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.popup.showAsDropDown(anchor);
	}

	public final void onClick(View view) {
		this.popup.dismiss();
		// Any id other than share or customize falls to the last branch, which starts
		// RegisterActivity.
		if (view.getId() == R.id.popup_share) {
			this.host.showShareDialog();
		} else if (view.getId() == R.id.popup_customize) {
			// Customize adds a StartupFragment over the container and puts it on the back stack,
			// so back removes it again.
			this.host.getSupportFragmentManager().beginTransaction().add(R.id.container, new StartupFragment()).addToBackStack(null).commit();
		} else {
			this.host.startActivity(new Intent(this.host, RegisterActivity.class));
		}
	}
}
