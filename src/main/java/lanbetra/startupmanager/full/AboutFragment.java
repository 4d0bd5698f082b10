/*
 * Inflates the about layout and writes this package's own versionName into its version line
 * through the version format string.
 */
package lanbetra.startupmanager.full;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tab 2: the app's name and version.
 */
public class AboutFragment extends Fragment {
	static AboutFragment newInstance() {
		return new AboutFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about, container, false);
		try {
			// If the lookup throws, the version view keeps the text from the layout and the view
			// is still returned.
			String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return view;
	}
}
