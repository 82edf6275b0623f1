/*
 * Implements the time source with the system clock, creating a new Date for each reading.
 */
package com.renrotix.wordchallenge.util;

import java.util.Date;

public class RealNow implements Now {

	@Override
	public Long getDeltaInSeconds(Date start) {
		// Integer division truncates toward zero, so 1999 ms gives 1 second. A start date in the
		// future gives a negative value.
		return ((new Date().getTime() - start.getTime()) / 1000);
	}

	@Override
	public Date getNow() {
		return new Date();
	}

	@Override
	public Date getAnteDate(long seconds) {
		// Moves back from the current time by seconds × 1000 milliseconds, so 90 gives the moment
		// 90 s ago.
		Date date = new Date(getNow().getTime() - (seconds * 1000));
		return date;
	}

}
