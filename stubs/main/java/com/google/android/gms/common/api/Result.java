// Stand-in for the Play Games services API of its era (in-process, no network): an answer of the server.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
