/*
 * Lets OAuthFlow.abort return at once while cancel runs separately.
 */
package com.b.h.async;

final class CancelThread extends Thread {
	final OAuthFlow owner;

	CancelThread(OAuthFlow flow) {
		owner = flow;
	}

	@Override
	public final void run() {
		// Runs the owner's cancel on this thread, not the caller's.
		owner.cancel();
	}

}
