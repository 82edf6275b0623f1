// Stand-in for the Play Games services API of its era (in-process, no network).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
