/*
 * Runs the Market license check for an activity and holds the user in a dialog until it passes.
 * getInstance records the activity and resets the state to start. checkLicense then returns at
 * once if a stored flag says the app was allowed; otherwise it builds the checker, shows a
 * progress dialog and schedules TimeoutTask, whose checkAccess call reports to LicenseCallback.
 * The callback and its runnables reach back through the static fields here. A refusal or an error
 * leaves the state at dontAllow or error, so later checkLicense calls reshow the same dialog.
 */
package startup.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.android.vending.licensing.AESObfuscator;
import startup.license.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

import lanbetra.startupmanager.full.R;

import java.util.Timer;

public final class LicenseManager {
    /**
     * Created in checkLicense; the callback, the runnables and ExitOnCancel call onDestroy on it
     * once a result or a cancel ends the check.
     */
    public static LicenseChecker checker;
    public static ProgressDialog progressDialog;
    public static Dialog dontAllowDialog;
    public static Dialog errorDialog;
    /**
     * Replaced by every getInstance call; all dialogs and preference reads use the latest
     * activity.
     */
    static Activity activity;
    private static LicenseManager instance;
    static PendingResult pendingResult;
    /**
     * Drives checkLicense: start begins a check, check and allow fall to the default branch, and
     * dontAllow and error reshow their dialog.
     */
    private static LicenseState state;
    // Placeholder salt for the license obfuscator
    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Built in checkLicense before the timer is scheduled, so TimeoutTask finds it set.
     */
    LicenseCheckerCallback licenseListener;
    final String prefsName = "ob_SharedPreferences";
    final String registeredKey = "isRegisterMarket";
    /**
     * Bound to the looper of the thread that first calls getInstance, since the instance is
     * created only once.
     */
    Handler handler = new Handler();

    private LicenseManager() {
    }

    /**
     * Each call rebinds the activity and resets the state to start, so the next checkLicense
     * begins a fresh check even after a refusal; the instance and its handler are kept.
     */
    public static LicenseManager getInstance(Activity hostActivity) {
        activity = hostActivity;
        state = LicenseState.start;
        if (instance == null) {
            instance = new LicenseManager();
        }
        pendingResult = null;
        return instance;
    }

    public static void showErrorDialog(String message) {
        // The state is set before the dialog is built, so a later checkLicense reshows
        // errorDialog.
        state = LicenseState.error;
        AlertDialog.Builder annoyingDialogBuilder = new AlertDialog.Builder(activity);
        StringBuilder append = new StringBuilder(String.valueOf(activity.getString(R.string.unlicensed_dialog_body))).append(" (");
        // The message becomes the body text followed by the detail in parentheses: body B and
        // detail D give "B (D)".
        message = append.append(message).append(")").toString();
        // Buy goes to BuyErrorPositive; both quit and cancel kill the process.
        errorDialog = annoyingDialogBuilder.setTitle(R.string.unlicensed_dialog_title).setMessage(message).setPositiveButton(R.string.buy_button, new BuyErrorPositive()).setNegativeButton(R.string.quit_button, new ExitOnNegative()).setOnCancelListener(new ExitOnCancelDialog()).create();
        errorDialog.show();
    }

    public static void showDontAllowDialog() {
        state = LicenseState.dontAllow;
        AlertDialog.Builder annoyingDialogBuilder = new AlertDialog.Builder(activity);
        int i = R.string.unlicensed_dialog_title;
        AlertDialog.Builder title = annoyingDialogBuilder.setTitle(i);
        i = R.string.unlicensed_dialog_body;
        title = title.setMessage(i);
        i = R.string.buy_button;
        title = title.setPositiveButton(i, new BuyDialogPositive());
        i = R.string.quit_button;
        // setNegativeButton returns the same builder, so creating the dialog from title still
        // includes the quit button.
        AlertDialog.Builder negativeButton = title.setNegativeButton(i, new ExitOnPositive());
        ExitOnDismiss exitOnDismiss = new ExitOnDismiss();
        dontAllowDialog = title.setOnCancelListener(exitOnDismiss).create();
        dontAllowDialog.show();
    }

    public final void checkLicense() {
        // getInstance must have run first, because switching on a null state throws.
        switch (state) {
            case start:
                Log.d("d", "start");
                // Moving to check at once makes repeated calls during a check fall to the default
                // branch and do nothing.
                state = LicenseState.check;
                boolean marketFull = activity.getSharedPreferences("ob_SharedPreferences", 0).getBoolean("isRegisterMarket", false);
                // A true flag, written by LicenseCallback.allow, skips the check entirely and
                // leaves the state at check.
                if (!marketFull) {
                    this.licenseListener = new LicenseCallback(this);
                    String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                    checker = new LicenseChecker(activity, new ServerManagedPolicy(activity, new AESObfuscator(salt, activity.getPackageName(), deviceId)), "YOUR_BASE64_PUBLIC_KEY");
                    Log.d("d", activity.getPackageName());
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.getString(R.string.checking_license));
                    // Cancelling the progress dialog ends the process; each result path clears
                    // this listener before it cancels the dialog itself.
                    progressDialog.setOnCancelListener(new ExitOnCancel());
                    progressDialog.show();
                    // checkAccess runs 10 ms later on the Timer's own thread, after the progress
                    // dialog is already showing.
                    new Timer().schedule(new TimeoutTask(this), 10);
                    return;
                }
                return;
            case dontAllow:
                Log.d("d", "dontAllow");
                // dontAllowDialog is non-null here, because showDontAllowDialog sets this state
                // and the dialog together.
                if (!dontAllowDialog.isShowing()) {
                    dontAllowDialog.show();
                    return;
                }
                return;
            case error:
                Log.d("d", "error");
                if (!errorDialog.isShowing()) {
                    errorDialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
