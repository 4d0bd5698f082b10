/*
 * Reads the activity that LicenseManager holds in a static, so that field must be set before the
 * button is pressed. The market URI is built from that activity's package name.
 */
package startup.license;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the deny dialog; it opens the app's market page and leaves the process running.
 */
class BuyDialogPositive implements DialogInterface.OnClickListener {
    BuyDialogPositive() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LicenseManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LicenseManager.activity.getPackageName())));
    }
}
