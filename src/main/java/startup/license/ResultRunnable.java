/*
 * Posted by LicenseCallback.allow when a pending result exists; run reads
 * LicenseManager.pendingResult into a local.
 */
package startup.license;

final class ResultRunnable implements Runnable {
    final LicenseCallback owner;

    ResultRunnable(LicenseCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        PendingResult pendingResult = LicenseManager.pendingResult;
    }
}
