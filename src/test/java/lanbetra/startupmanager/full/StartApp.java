/*
 * Builds the launcher under Robolectric with native graphics. After a wait, it prints the texts on
 * screen and renders the window's decor view into a bitmap saved as PNG.
 */
package lanbetra.startupmanager.full;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the launcher on the device stand-in with the update server
 * stand-in, prints the screen's texts and writes target/screen.png. The default test run leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Device.installSampleApps();
		Device.serveUpdates(Paths.get("stubs/updates"));
		SampleTabsDefault activity = Robolectric.buildActivity(SampleTabsDefault.class).setup().get();
		// The condition never becomes true, so this waits as long as waitFor allows before the
		// screen is read.
		Device.waitFor(() -> false);
		for (String text : Device.screenTexts(activity)) {
			System.out.println("screen: " + text);
		}
		View view = activity.getWindow().getDecorView();
		// Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height,
		// which a view that was never laid out would report.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
