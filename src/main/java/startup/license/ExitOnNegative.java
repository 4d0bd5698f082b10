/*
 * Click handler for the error dialog's quit button; any click kills the app's process, whatever
 * button value arrives.
 */
package startup.license;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnNegative implements DialogInterface.OnClickListener {
    ExitOnNegative() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
    }
}
