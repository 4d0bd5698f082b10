/*
 * Fired once by the Timer that checkLicense schedules; it starts the license check with the
 * manager's listener, on the timer thread.
 */
package startup.license;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final LicenseManager owner;

    TimeoutTask(LicenseManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        LicenseManager.checker.checkAccess(this.owner.licenseListener);
    }
}
