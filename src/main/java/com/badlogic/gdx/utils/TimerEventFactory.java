/*
 * Instance wrappers around libGDX's static Timer.schedule, one for a single run after a delay and
 * one repeating at a fixed interval; both return the scheduled task, which the caller keeps to
 * cancel it.
 */
package com.badlogic.gdx.utils;

/**
 * Schedules tasks on libGDX's default timer.
 */
public class TimerEventFactory {

	public Timer.Task createOneTimeEvent(Timer.Task task, float delaySeconds) {
		return Timer.schedule(task, delaySeconds);
	}

	public Timer.Task createTaskScheduledAtFixedRate(Timer.Task task, float delaySeconds, float intervalSeconds) {
		return Timer.schedule(task, delaySeconds, intervalSeconds);
	}

}
