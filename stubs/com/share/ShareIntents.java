/*
 * Stand-in for the share library: it shares through the platform's intents.
 */
package com.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareIntents {
    private final Activity activity;

    public ShareIntents(Activity activity) {
        this.activity = activity;
    }

    public void share(String target, String link, String title, String text) {
        String body = link.length() == 0 ? text : text + " " + link;
        Intent intent;
        if (target.equals("email")) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body);
        } else if (target.equals("sms")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
        } else if (target.equals("facebook")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link) + "&quote=" + Uri.encode(text)));
        } else if (target.equals("twitter")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode(link) + "&text=" + Uri.encode(text)));
        } else {
            return;
        }
        activity.startActivity(intent);
    }
}
