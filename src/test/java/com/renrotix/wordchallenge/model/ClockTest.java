/*
 * Checks that Clock counts down two minutes against the Now passed to each call, so TestNow can
 * move time by changing millis. Stopping freezes the time left, resuming continues from there, and
 * observers hear once when the time reaches zero.
 */
package com.renrotix.wordchallenge.model;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

import com.renrotix.wordchallenge.util.Now;

public class ClockTest {

	/** A clock the test moves by hand. */
	private static class TestNow implements Now {
		/**
		 * Only differences from this start value matter.
		 */
		long millis = 1000000000L;

		public Long getDeltaInSeconds(Date aGivenDate) {
			// Integer division drops partial seconds.
			return (millis - aGivenDate.getTime()) / 1000;
		}

		public Date getNow() {
			return new Date(millis);
		}

		public Date getAnteDate(long seconds) {
			return new Date(millis - seconds * 1000);
		}
	}

	private final TestNow now = new TestNow();
	private final Clock clock = new Clock();
	private int notified;

	@Test
	public void countsDownFromTwoMinutes() {
		// Before start, the full 120 seconds are left.
		assertEquals(120, clock.getTimeLeft(now));
		clock.startClock(now);
		now.millis += 55000;
		// After 55 seconds, 120 - 55 = 65 are left, shown as "1:05" with the seconds padded to two
		// digits.
		assertEquals(65, clock.getTimeLeft(now));
		assertEquals("1:05", clock.getFormatedTimeLeft(now));
		assertFalse(clock.isTimeToHurryUp(now));
		// At 65 seconds left there is no hurry; after 105 seconds, 15 are left and hurry-up is on.
		now.millis += 50000;
		assertTrue(clock.isTimeToHurryUp(now));
		assertEquals("0:15", clock.getFormatedTimeLeft(now));
	}

	@Test
	public void stopFreezesAndResumeGoesOnFromThere() {
		clock.startClock(now);
		now.millis += 80000;
		// Stopped with 40 seconds left, so the 500 seconds that pass while stopped do not count.
		clock.stopClock(now);
		now.millis += 500000;
		assertEquals(40, clock.getTimeLeft(now));
		clock.resumeClock(now);
		assertEquals(40, clock.getTimeLeft(now));
		now.millis += 10000;
		// After resuming, 10 more seconds bring 40 down to 30.
		assertEquals(30, clock.getTimeLeft(now));
	}

	@Test
	public void notifiesObserversOnceAtZero() {
		clock.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				notified++;
			}
		});
		clock.startClock(now);
		now.millis += 119000;
		// One second left, and no notification yet.
		assertEquals(1, clock.getTimeLeft(now));
		assertEquals(0, notified);
		now.millis += 1000;
		assertEquals(0, clock.getTimeLeft(now));
		now.millis += 5000;
		// The time stays at 0 rather than going negative, and the two reads at zero notify only
		// once.
		assertEquals(0, clock.getTimeLeft(now));
		assertEquals(1, notified);
	}
}
