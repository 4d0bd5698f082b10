/*
 * Publishes itself, its PackageManager and the tab titles in statics that other classes read.
 * onCreate wires the more button, the pager adapter, the message loader, the licence check and a
 * crash handler that wraps the handler installed before it. showShareDialog builds one dialog
 * whose target listeners share a single ShareIntents and the dialog they dismiss.
 */
package lanbetra.startupmanager.full;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.share.ShareIntents;

import java.io.PrintWriter;
import java.io.StringWriter;

import startup.license.LicenseManager;

/**
 * The launcher: three tabs in a pager, the "more" popup, the update message, the licence check and
 * crash reporting.
 */
public class SampleTabsDefault extends FragmentActivity {
	static PackageManager packageManager;
	static SampleTabsDefault instance;
	static String[] tabTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The statics are set before super.onCreate, so fragments restored during it can already
		// read packageManager.
		instance = this;
		packageManager = getPackageManager();
		super.onCreate(savedInstanceState);
		// Rebuilt on every onCreate, in startup, system, about order.
		tabTitles = new String[] { getString(R.string.tab_startup), getString(R.string.tab_system), getString(R.string.tab_about) };
		setContentView(R.layout.main);
		findViewById(R.id.more).setOnClickListener(new ViewLaunchListener(this));
		((ViewPager) findViewById(R.id.pager)).setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
		new MessageLoader(this);
		LicenseManager.getInstance(this).checkLicense();
		// The reporter wraps the handler installed so far, so a crash still reaches that handler
		// after the reporter's own handling.
		ExceptionReporter reporter = new ExceptionReporter(Thread.getDefaultUncaughtExceptionHandler());
		reporter.setExceptionParser(new ExceptionDescriptionParser(this));
		Thread.setDefaultUncaughtExceptionHandler(reporter);
	}

	final void showShareDialog() {
		View view = getLayoutInflater().inflate(R.layout.share, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.share).setView(view).create();
		ShareIntents shareClient = new ShareIntents(this);
		view.findViewById(R.id.share_email).setOnClickListener(new ShareEmailListener(this, shareClient, dialog));
		view.findViewById(R.id.share_sms).setOnClickListener(new ShareSmsListener(this, shareClient, dialog));
		view.findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookListener(this, shareClient, dialog));
		view.findViewById(R.id.share_twitter).setOnClickListener(new ShareTwitterListener(this, shareClient, dialog));
		view.findViewById(R.id.share_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	static String stackTraceToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		// Returns the full printed trace, with its cause chain, as one string.
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
