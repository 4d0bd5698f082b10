/*
 * Cancel listener for the progress dialog: backing out of a running check releases the checker and
 * kills the app's own process.
 */
package startup.license;

import static android.os.Process.killProcess;
import static android.os.Process.myPid;

import android.content.DialogInterface;

final class ExitOnCancel implements DialogInterface.OnCancelListener {
    ExitOnCancel() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        LicenseManager.checker.onDestroy();
        killProcess(myPid());
    }
}
