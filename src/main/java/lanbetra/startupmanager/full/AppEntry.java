package lanbetra.startupmanager.full;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Snapshot of one component of a package; enabledSetting is read once here and is not refreshed
 * when the setting changes.
 */
final class AppEntry {

	public AppEntry(ApplicationInfo appinfo, boolean isenabled, String componentname, Context c) {
		this.info = appinfo;
		this.enabled = isenabled;
		this.componentName = componentname;
		this.context = c;
		this.label = this.info.loadLabel(SampleTabsDefault.packageManager).toString();
		if (this.label == null) {
			this.label = "Unkown";
		}
		// componentname is a class name inside info.packageName.
		ComponentName cn = new ComponentName(this.info.packageName, componentname);
		this.enabledSetting = c.getPackageManager().getComponentEnabledSetting(cn);
	}

	Context context;
	protected boolean enabled;
	int enabledSetting;
	protected String componentName;
	protected ApplicationInfo info;
	String label;
}
