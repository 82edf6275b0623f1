// Stand-in for the Play Games services API of its era (in-process, no network): a status code of
// com.google.android.gms.games.GamesStatusCodes.
package com.google.android.gms.common.api;

public final class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
