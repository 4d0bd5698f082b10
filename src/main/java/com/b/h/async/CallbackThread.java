package com.b.h.async;

final class CallbackThread extends Thread {
	final OAuthFlow owner;

	CallbackThread(OAuthFlow credential) {
		owner = credential;
	}

	@Override
	public final void run() {
		// Runs the owner's cancel on this thread, not the caller's.
		owner.cancel();
	}

}
