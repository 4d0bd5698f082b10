/*
 * Shows the register layout with a button listener. submitRegistration reads the stored flag and
 * shows a dialog with the matching message, plus OK and cancel handlers.
 */
package lanbetra.startupmanager.full;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Registration: the copy counts as registered once the market licence check stored its pass.
 */
public class RegisterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		findViewById(R.id.register_button).setOnClickListener(new RegisterClickListener(this));
	}

	final void submitRegistration() {
		// A missing key reads as false, so a fresh install gets the not_registered text.
		boolean registered = getSharedPreferences("ob_SharedPreferences", MODE_PRIVATE).getBoolean("isRegisterMarket", false);
		String text = getString(registered ? R.string.z_s_m : R.string.not_registered);
		new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, new ConfirmExitListener(this, text)).setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this)).show();
	}
}
