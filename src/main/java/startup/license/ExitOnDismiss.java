/*
 * Cancel listener registered on the refusal dialog; cancelling it kills the app's own process.
 */
package startup.license;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnDismiss implements DialogInterface.OnCancelListener {
    ExitOnDismiss() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Process.killProcess(Process.myPid());
    }
}
