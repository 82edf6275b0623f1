// Stand-in for the Play Games services API of its era (in-process, no network): the in-process
// server answers at once, so await returns and the callback runs on the caller's thread.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await() {
		return result;
	}

	/**
	 * The timeout is ignored because the result is already there.
	 */
	public R await(long time, TimeUnit unit) {
		return result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
