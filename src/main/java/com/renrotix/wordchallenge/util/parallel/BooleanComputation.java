/*
 * Turns a completed Play services result into a single boolean outcome.
 */
package com.renrotix.wordchallenge.util.parallel;

import com.google.android.gms.common.api.Result;

public interface BooleanComputation<E extends Result> {
    boolean computeResult(E asynchronousResult);
}
