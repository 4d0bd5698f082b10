/*
 * Posted to the manager's handler when the license check reports an application error: it closes
 * the progress dialog, shows the error dialog and releases the checker.
 */
package startup.license;

import android.util.Log;

import com.android.vending.licensing.LicenseCheckerCallback;

import lanbetra.startupmanager.full.R;

final class ErrorRunnable implements Runnable {
    final LicenseCallback owner;
    private final LicenseCheckerCallback.ApplicationErrorCode errorCode;

    ErrorRunnable(LicenseCallback callback, LicenseCheckerCallback.ApplicationErrorCode errorCode) {
        this.owner = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        Log.d("d", "处理检测出错");
        // The listener is removed before cancel so that ExitOnCancel, which ends the process, does
        // not run.
        LicenseManager.progressDialog.setOnCancelListener(null);
        LicenseManager.progressDialog.cancel();
        // The code is formatted into the application_error string, which showErrorDialog then
        // wraps in parentheses after the dialog body.
        LicenseManager.showErrorDialog(String.format(LicenseManager.activity.getString(R.string.application_error), new Object[]{this.errorCode}));
        LicenseManager.checker.onDestroy();
    }
}
