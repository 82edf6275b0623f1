/*
 * A Future that is finished from the start and always gives false without waiting, for answers
 * that are known at once.
 */
package com.renrotix.wordchallenge.util.parallel;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future that is done from the start and always answers false.
 */
public class ConstantFalseFuture implements Future<Boolean> {

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// A finished future cannot be cancelled, so the answer is false and isCancelled stays
		// false.
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public Boolean get() {
		return false;
	}

	@Override
	public Boolean get(long timeout, TimeUnit unit) {
		return false;
	}

}
