/*
 * Adapts a Play services PendingResult to a Future<Boolean>. The first get blocks on the pending
 * result, passes it to the supplied BooleanComputation and caches the boolean. Later gets return
 * the cached value without waiting again. Cancellation is not supported: cancel and isCancelled
 * always return false.
 */
package com.renrotix.wordchallenge.util.parallel;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PendingResultFuture<E extends Result> implements Future<Boolean> {

    private PendingResult<E> pendingResult;
    private BooleanComputation<E> computation;
    /**
     * Set only after the computation returns, so an exception from await or from the computation
     * leaves the future undone, and the next get waits and computes again.
     */
    private boolean isDone;
    /**
     * Cached outcome, meaningful only once isDone is true.
     */
    private boolean result;



    public PendingResultFuture(BooleanComputation<E> computation, PendingResult<E> pendingResult) {
        this.isDone = false;
        this.result = false;
        this.computation = computation;
        this.pendingResult = pendingResult;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public Boolean get() throws InterruptedException, ExecutionException {
        if (isDone) {
            return result;
        }
        // Blocks the calling thread with no time limit until the result arrives.
        E asynchronousResult = pendingResult.await();
        result =  computation.computeResult(asynchronousResult);
        isDone = true;
        return result;
    }

    @Override
    public Boolean get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (isDone) {
            return result;
        }
        // A result that did not succeed goes to the computation; one that timed out throws and
        // leaves the future undone.
        E asynchronousResult = pendingResult.await(timeout, unit);
        if (asynchronousResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_TIMEOUT) {
            throw new TimeoutException();
        }
        result =  computation.computeResult(asynchronousResult);
        isDone = true;
        return result;
    }
}
