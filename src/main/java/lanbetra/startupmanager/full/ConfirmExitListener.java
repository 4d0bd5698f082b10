/*
 * Dialog button handler for RegisterActivity. Only when the text it was built with equals the
 * R.string.z_s_m resource does it finish the activity and start SampleTabsDefault; otherwise the
 * click has no effect here.
 */
package lanbetra.startupmanager.full;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
    final RegisterActivity host;

    private final String expectedText;

    ConfirmExitListener(RegisterActivity host, String expectedText) {
        this.host = host;
        this.expectedText = expectedText;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (expectedText.equals(host.getString(R.string.z_s_m))) {
            host.finish();
            host.startActivity(new Intent(host, SampleTabsDefault.class));
        }
    }
}
