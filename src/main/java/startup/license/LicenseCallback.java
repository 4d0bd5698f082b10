/*
 * Receives the three outcomes of the license check and turns each into UI work. An allowed result
 * is stored in preferences, so later checkLicense calls skip the check. A refusal or an error is
 * handed to DenyRunnable or ErrorRunnable and posted to the manager's handler, so those dialogs
 * are built on that handler's thread.
 */
package startup.license;

import android.util.Log;

import com.android.vending.licensing.LicenseCheckerCallback;

final class LicenseCallback implements LicenseCheckerCallback {
    final LicenseManager owner;

    LicenseCallback(LicenseManager manager) {
        this.owner = manager;
    }

    @Override
    public final void allow() {
        Log.d("d", "通过market检测");
        // commit writes at once; this flag is what checkLicense reads in its start state.
        LicenseManager.activity.getSharedPreferences("ob_SharedPreferences", 0).edit().putBoolean("isRegisterMarket", true).commit();
        LicenseManager.progressDialog.setOnCancelListener(null);
        LicenseManager.progressDialog.cancel();
        LicenseManager.checker.onDestroy();
        // getInstance clears the pending result on every call, so ResultRunnable is posted only
        // when one was set after that.
        if (LicenseManager.pendingResult != null) {
            this.owner.handler.post(new ResultRunnable(this));
        }
    }

    @Override
    public final void dontAllow() {
        Log.d("d", "未通过 market 检测");
        this.owner.handler.post(new DenyRunnable(this));
    }

    @Override
    public final void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
        LicenseManager.progressDialog.setOnCancelListener(null);
        LicenseManager.progressDialog.cancel();
        Log.d("d", "检测出错");
        this.owner.handler.post(new ErrorRunnable(this, errorCode));
    }
}
