/*
 * Fetches a remote message config in the background and shows it as a dialog back on the UI
 * thread. doInBackground reads a version number from the server. It downloads the locale's XML
 * only when that number is higher than the one stored under a locale-prefixed key in the launcher
 * preferences. The XML's display and event attributes then replace the message preferences.
 * onPostExecute reads those preferences and shows the message under one of two rules, chosen by
 * eventType.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class MessageTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... params) {
        // onPostExecute does not read this Boolean result; it works only from what the message
        // preferences hold.
        return checkForUpdate();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        SharedPreferences sharedPreferences = this.loader.activity.getSharedPreferences("message", Context.MODE_PRIVATE);
        String eventType = sharedPreferences.getString("eventType", "");
        // "0": prompt when the installed version is older than eventVc; "1": timed message shown every displayinterval launches
        if (eventType.equals("0")) {
            int versionCode = getVersionCode();
            // A missing eventVc reads as 0, so the dialog then appears only if getVersionCode
            // failed and returned -1.
            int eventVersionCode = Integer.parseInt(sharedPreferences.getString("eventVc", "0"));
            if (versionCode < eventVersionCode) {
                AlertDialog dialog = new AlertDialog.Builder(this.loader.activity).create();
                View view = this.loader.activity.getLayoutInflater().inflate(R.layout.tuixong, null);
                dialog.show();
                dialog.getWindow().setContentView(view);
                ((TextView) view.findViewById(R.id.tuisong_title)).setText(sharedPreferences.getString("messagetitle", ""));
                ((TextView) view.findViewById(R.id.tuisong_info)).setText(sharedPreferences.getString("messagecontent", ""));
                Button button = (Button) view.findViewById(R.id.tuisong_btn);
                button.setText(sharedPreferences.getString("buttonTitle", ""));
                button.setOnClickListener(new EventUrlOpenListener(this, sharedPreferences, dialog));
            }
        } else if (eventType.equals("1") && !this.loader.activity.isFinishing()) {
            long currentTimeMillis = System.currentTimeMillis();
            String startTime = sharedPreferences.getString("startTime", "");
            System.out.println("startTime" + startTime);
            String endTime = sharedPreferences.getString("endTime", "");
            System.out.println("endTime" + endTime);
            // parseDate gives -1 for a missing or bad date, so a bad startTime always passes the
            // lower bound and a bad endTime always fails the upper one.
            if (parseDate(startTime) <= currentTimeMillis && parseDate(endTime) >= currentTimeMillis) {
                int currentCount = sharedPreferences.getInt("currentCount", 0);
                int displayCount = Integer.parseInt(sharedPreferences.getString("displaycount", "-1"));
                int displayInterval = Integer.parseInt(sharedPreferences.getString("displayinterval", "-1"));
                System.out.println("currentCount=" + currentCount + " displaycount=" + displayCount + "displayinterval=" + displayInterval);
                // Example: with displayinterval 3 and displaycount 2, the dialog shows at counter
                // 0, 3 and 6 (intervals 0, 1, 2) but not at 9, since 3 exceeds 2.
                int intervals = currentCount / displayInterval;
                if (intervals <= displayCount && currentCount % displayInterval == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(this.loader.activity).create();
                    View view = this.loader.activity.getLayoutInflater().inflate(R.layout.tuixong, null);
                    dialog.show();
                    dialog.getWindow().setContentView(view);
                    ((TextView) view.findViewById(R.id.tuisong_title)).setText(sharedPreferences.getString("messagetitle", ""));
                    ((TextView) view.findViewById(R.id.tuisong_info)).setText(sharedPreferences.getString("messagecontent", ""));
                    Button button = (Button) view.findViewById(R.id.tuisong_btn);
                    button.setText(sharedPreferences.getString("buttonTitle", ""));
                    button.setOnClickListener(new NonEmptyEventUrlListener(this, sharedPreferences, dialog));
                }
                // The counter advances on every launch inside the date window, whether or not the
                // dialog showed, which spaces the dialog displayinterval launches apart.
                sharedPreferences.edit().putInt("currentCount", currentCount + 1).commit();
            }
        }
    }

    MessageTask(MessageLoader messageLoader) {
        this.loader = messageLoader;
    }

    private Boolean checkForUpdate() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://updates.example/startupmanager/full/launcher_vc.txt").openConnection();
            byte[] body = readBody(connection);
            // The body must be a plain decimal integer; anything else throws, and the method
            // returns FALSE without touching the stored message.
            int latestVersion = Integer.parseInt(new String(body));
            int storedVersion = this.loader.activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).getInt("vc" + getLocalePrefix(), 0);
            if (latestVersion > storedVersion) {
                // The message is downloaded before the new number is stored, so if the download
                // throws, the old number stays and the next run tries again.
                downloadMessage();
                SharedPreferences sharedPreferences = this.loader.activity.getSharedPreferences("launcher", Context.MODE_PRIVATE);
                // Clearing the whole launcher file drops every other locale's stored number, so
                // only the current locale's version remains after this write.
                sharedPreferences.edit().clear().commit();
                sharedPreferences.edit().putInt("vc" + getLocalePrefix(), latestVersion).commit();
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Returns -1 when the package info lookup fails.
     */
    private int getVersionCode() {
        try {
            return this.loader.activity.getPackageManager().getPackageInfo(this.loader.activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Maps the default locale string to a file prefix. Korean matches only the bare string ko, and
     * any locale not listed gets an empty prefix, selecting the unprefixed files.
     */
    private static String getLocalePrefix() {
        String locale = Locale.getDefault().toString();
        if (locale.equals("zh_CN")) {
            return "zh_cn_";
        }
        if (locale.equals("zh_TW")) {
            return "zh_tw_";
        }
        if (locale.equals("ja_JP")) {
            return "ja_jp_";
        }
        if (locale.equals("ko")) {
            return "ko_kr_";
        }
        return locale.equals("ru_RU") ? "ru_ru_" : "";
    }

    private boolean downloadMessage() throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://updates.example/startupmanager/full/" + getLocalePrefix() + "launchermessage.xml").openConnection();
        byte[] body = readBody(connection);
        SharedPreferences.Editor edit = this.loader.activity.getSharedPreferences("message", Context.MODE_PRIVATE).edit();
        // The old message is wiped and committed before parsing, so a parse failure leaves
        // eventType empty and onPostExecute then shows nothing.
        edit.clear().commit();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(body);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(byteArrayInputStream, "utf-8");
        // Only display and event start tags are copied, each attribute stored as a string under
        // its own name; the break and the continue both just move on to the next parser event.
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("display")) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            // In display values a literal backslash followed by n becomes a real
                            // line break.
                            edit.putString(parser.getAttributeName(i), parser.getAttributeValue(i).replace("\\n", "\n"));
                            System.out.println(parser.getAttributeName(i) + "," + parser.getAttributeValue(i).replace("\\n", "\n"));
                        }
                    } else if (parser.getName().equals("event")) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            edit.putString(parser.getAttributeName(i), parser.getAttributeValue(i));
                            System.out.println(parser.getAttributeName(i) + "," + parser.getAttributeValue(i));
                        }
                        break;
                    } else {
                        continue;
                    }
            }
        }
        edit.commit();
        byteArrayInputStream.close();
        return true;
    }

    /**
     * Reads the whole response into memory in 4096-byte chunks; the finally block closes the
     * stream and disconnects even when reading throws.
     */
    private static byte[] readBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = bufferedInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            bufferedInputStream.close();
            return outputStream.toByteArray();
        } finally {
            inputStream.close();
            httpURLConnection.disconnect();
        }
    }

    /**
     * Parses a yyyy-MM-dd string as midnight in the default time zone and returns epoch
     * milliseconds, or -1 when the text does not parse, including an empty string.
     */
    private static long parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time;
        try {
            time = simpleDateFormat.parse(date).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            time = -1;
        }
        return time;
    }

    final MessageLoader loader;
}
