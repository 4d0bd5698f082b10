/*
 * Posted to the manager's handler after a refused license check: it closes the progress dialog
 * without running its exit listener, shows the refusal dialog and releases the checker.
 */
package startup.license;

import android.util.Log;

final class DenyRunnable implements Runnable {
    final LicenseCallback owner;

    DenyRunnable(LicenseCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        Log.d("d", "处理未通过 market 检测");
        LicenseManager.progressDialog.setOnCancelListener(null);
        LicenseManager.progressDialog.cancel();
        LicenseManager.showDontAllowDialog();
        LicenseManager.checker.onDestroy();
    }
}
