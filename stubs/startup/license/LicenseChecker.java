/*
 * Stand-in for the market licence checker: the licence service can't be had here, so every check
 * is refused.
 */
package startup.license;

import android.content.Context;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

public class LicenseChecker {
    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Calls back before returning, unlike the library's checker, which replies after the
        // licensing service answers.
        callback.dontAllow();
    }

    public synchronized void onDestroy() {
    }
}
