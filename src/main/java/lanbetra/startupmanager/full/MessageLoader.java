/*
 * Starts a MessageTask as soon as it is constructed, passing it the activity the task uses for
 * preferences, dialogs and package info.
 */
package lanbetra.startupmanager.full;

import android.app.Activity;
import android.os.AsyncTask;

public final class MessageLoader {
    public MessageLoader(Activity activity) {
        this.activity = activity;
        this.task = new MessageTask(this);
        this.task.execute();
    }
    Activity activity;
    AsyncTask task;
}
