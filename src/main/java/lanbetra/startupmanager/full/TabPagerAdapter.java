/*
 * Supplies the main pager's fragments: position 0 is the startup list, 1 is system apps and 2 is
 * about, and any other position yields null. The page count and titles come from
 * SampleTabsDefault.tabTitles, so that array should hold no more than the three handled positions.
 */
package lanbetra.startupmanager.full;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {
	final SampleTabsDefault host;

    public TabPagerAdapter(SampleTabsDefault host, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.host = host;
	}

	@Override
	public final int getCount() {
		return SampleTabsDefault.tabTitles.length;
	}

	@Override
	public final Fragment getItem(int position) {
		switch (position) {
		case 0:
			return StartupListFragment.newInstance();
		case 1:
			return SystemAppsFragment.newInstance();
		case 2:
			return AboutFragment.newInstance();
		default:
			return null;
		}
	}

	/**
	 * The modulo keeps the index inside tabTitles; with three titles, position 4 would map to
	 * title index 1.
	 */
	@Override
	public final CharSequence getPageTitle(int position) {
		// Generate title based on item position
		return SampleTabsDefault.tabTitles[position % SampleTabsDefault.tabTitles.length];
	}
}
