/*
 * Serves as the refusal dialog's negative quit button; a click kills the app's own process.
 */
package startup.license;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnPositive implements DialogInterface.OnClickListener {
    ExitOnPositive() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Process.killProcess(Process.myPid());
    }
}
