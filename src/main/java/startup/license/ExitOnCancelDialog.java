/*
 * Cancel listener registered on the error dialog; cancelling that dialog kills the app's own
 * process.
 */
package startup.license;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnCancelDialog implements DialogInterface.OnCancelListener {
    ExitOnCancelDialog() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Process.killProcess(Process.myPid());
    }
}
