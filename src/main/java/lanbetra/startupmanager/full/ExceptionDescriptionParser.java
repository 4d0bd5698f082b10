/*
 * Analytics exception parser that ignores the thread name and reports the whole stack trace text,
 * built by SampleTabsDefault.stackTraceToString, as the description.
 */
package lanbetra.startupmanager.full;

final class ExceptionDescriptionParser implements com.google.analytics.tracking.android.ExceptionParser {
	final SampleTabsDefault host;

	ExceptionDescriptionParser(SampleTabsDefault host) {
		this.host = host;
	}

	@Override
	public final String getDescription(String threadName, Throwable exception) {
		return SampleTabsDefault.stackTraceToString(exception);
	}
}
