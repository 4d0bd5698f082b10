/*
 * Rebuilds the fragment's userApps and systemApps lists from every installed package on a
 * background thread. When done, it posts what 0 to the fragment's handler. A package in
 * excludedPackages is listed as enabled. Any other package is listed as not enabled, and only when
 * it has a launch intent. Both lists are sorted with appComparator before the message is sent, so
 * the handler only sees sorted data.
 */
package lanbetra.startupmanager.full;

import android.content.pm.PackageInfo;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class AppScanThread extends Thread {
	@Override
	public final void run() {
		// New lists replace the old ones at the start of each run, so a rescan never keeps entries
		// from an earlier scan.
		this.fragment.userApps = new ArrayList();
		this.fragment.systemApps = new ArrayList();
		Iterator iterator = this.fragment.packageManager.getInstalledPackages(0).iterator();
		while (iterator.hasNext()) {
			PackageInfo packageInfo = (PackageInfo) iterator.next();
			if (this.fragment.excludedPackages.contains(packageInfo.packageName)) {
				// A package whose label, icon or launch intent fails to load is skipped without
				// stopping the scan.
				try {
					if (StartupFragment.isSystemApp(packageInfo.applicationInfo)) {
						this.fragment.systemApps.add(new AppInfo(this.fragment, packageInfo.applicationInfo, true));
					} else {
						this.fragment.userApps.add(new AppInfo(this.fragment, packageInfo.applicationInfo, true));
					}
				} catch (Exception e) {
				}
			} else {
				try {
					if (this.fragment.packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
						if (StartupFragment.isSystemApp(packageInfo.applicationInfo)) {
							this.fragment.systemApps.add(new AppInfo(this.fragment, packageInfo.applicationInfo, false));
						} else {
							this.fragment.userApps.add(new AppInfo(this.fragment, packageInfo.applicationInfo, false));
						}
					}
				} catch (Exception e) {
				}
			}
		}
		Collections.sort(this.fragment.userApps, this.fragment.appComparator);
		Collections.sort(this.fragment.systemApps, this.fragment.appComparator);
		Message message = new Message();
		message.what = 0;
		this.fragment.handler.sendMessage(message);
	}

	AppScanThread(StartupFragment startupFragment) {
		this.fragment = startupFragment;
	}

	final StartupFragment fragment;
}
