/*
 * Holds one installed application for the lists: its label and icon, loaded through the fragment's
 * PackageManager, its package name, and an enabled flag that the adapters read to style rows and
 * that CheckBoxClickListener updates.
 */
package lanbetra.startupmanager.full;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class AppInfo {
	public AppInfo(StartupFragment startupFragment, ApplicationInfo info, boolean enabled) {
		this.fragment = startupFragment;
		this.enabled = enabled;
		this.label = info.loadLabel(startupFragment.packageManager).toString();
		this.packageName = info.packageName;
		if (this.label == null) {
			this.label = "Unkown App";
		}
		if (this.packageName == null) {
			this.packageName = "Unkown packageName";
		}
		this.icon = info.loadIcon(startupFragment.packageManager);
	}

	final StartupFragment fragment;
	boolean enabled;
	Drawable icon;
	String label;
	String packageName;
}
