/*
 * Holds one app's info, label, component class name and context for a startup list row. The label
 * is loaded through the static SampleTabsDefault.packageManager.
 */
package lanbetra.startupmanager.full;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Snapshot of one component of a package; enabledSetting is read once here and is not refreshed
 * when the setting changes.
 */
final class AppEntry {

	public AppEntry(ApplicationInfo info, boolean enabled, String componentName, Context context) {
		this.info = info;
		this.enabled = enabled;
		this.componentName = componentName;
		this.context = context;
		// Relies on SampleTabsDefault.onCreate having set the static packageManager before any
		// entry is built.
		this.label = this.info.loadLabel(SampleTabsDefault.packageManager).toString();
		if (this.label == null) {
			this.label = "Unkown";
		}
		// componentName is a class name inside info.packageName.
		ComponentName component = new ComponentName(this.info.packageName, componentName);
		// The value is the PackageManager state constant for this exact component, for example
		// COMPONENT_ENABLED_STATE_DEFAULT while it was never changed.
		this.enabledSetting = context.getPackageManager().getComponentEnabledSetting(component);
	}

	Context context;
	protected boolean enabled;
	int enabledSetting;
	protected String componentName;
	protected ApplicationInfo info;
	String label;
}
