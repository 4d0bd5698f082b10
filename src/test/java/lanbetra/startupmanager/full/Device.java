/*
 * Each helper works on state shared by the tests. installApps adds packages to the shadow
 * PackageManager. serveUpdates starts a local HTTP server and points https URLs for one host at it
 * through a JVM-wide handler. waitFor pumps the main looper between checks, and screenTexts walks
 * the visible view trees.
 */
package lanbetra.startupmanager.full;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test support: the device stand-in's apps, the update server stand-in on 127.0.0.1, and reading
 * the screen.
 */
final class Device {
	/** Installs "package,label,user|system" apps, each with a launcher activity and a boot receiver. */
	static void installApps(List<String> lines) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String line : lines) {
			// Lines starting with # and blank lines are skipped, so the apps file may hold
			// comments.
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			// Field 0 is the package, 1 the label and 2 the kind; a line with fewer than three
			// fields throws. For example "a.b,B,system" gives FLAG_SYSTEM and a source dir under
			// /system/app/, and any other kind counts as user.
			String[] f = line.split(",");
			PackageInfo info = new PackageInfo();
			info.packageName = f[0];
			info.versionName = "1.0";
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = f[0];
			info.applicationInfo.nonLocalizedLabel = f[1];
			boolean system = f[2].equals("system");
			info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
			info.applicationInfo.sourceDir = (system ? "/system/app/" : "/data/app/") + f[0] + ".apk";
			pm.installPackage(info);
			// The component class names are the package name plus .Main and .Boot.
			ComponentName main = new ComponentName(f[0], f[0] + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter("android.intent.action.MAIN");
			launcher.addCategory("android.intent.category.LAUNCHER");
			pm.addIntentFilterForActivity(main, launcher);
			ComponentName boot = new ComponentName(f[0], f[0] + ".Boot");
			pm.addReceiverIfNotPresent(boot);
			pm.addIntentFilterForReceiver(boot, new IntentFilter("android.intent.action.BOOT_COMPLETED"));
		}
	}

	static void installSampleApps() throws IOException {
		installApps(Files.readAllLines(Paths.get("stubs/device/apps.txt")));
	}

	/**
	 * Serves the files of dir by name on 127.0.0.1, and routes https://updates.example/ there
	 * (the port is read from a system property, so the handler set once serves every server).
	 */
	static HttpServer serveUpdates(Path dir) throws IOException {
		// Port 0 lets the OS pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Only the last path segment names the file, so /x/a.txt and /a.txt serve the same
			// file from dir.
			Path file = dir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
			byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
			// A missing or empty file sends length -1, meaning no body; the status is 404 only
			// when the file is missing.
			exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Each new server overwrites the port property, so the shared handler always routes to the
		// newest server.
		System.setProperty("updates.port", String.valueOf(server.getAddress().getPort()));
		// URL.setURLStreamHandlerFactory may be called only once per JVM and throws on a second
		// call, so a guard property kept across tests decides whether to install it.
		synchronized (Device.class) {
			if (System.getProperty("updates.routed") == null) {
				// Returning null for other protocols leaves them with the JDK's default handlers.
				URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
					@Override
					protected URLConnection openConnection(URL url) throws IOException {
						if (!url.getHost().equals("updates.example")) {
							throw new IOException("no network here: " + url);
						}
						// getFile keeps the path and query while the scheme, host and port are
						// swapped.
						return new URL("http", "127.0.0.1", Integer.getInteger("updates.port"), url.getFile()).openConnection();
					}
				});
				System.setProperty("updates.routed", "true");
			}
		}
		return server;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds, and each round idles the looper before
		// checking again.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// This last idle runs queued work even when the condition held on the first check.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** The texts on screen: the activity's window, then each dialog still showing. */
	static List<String> screenTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs that were shown but have since been dismissed are skipped.
			if (dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), texts);
			}
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
