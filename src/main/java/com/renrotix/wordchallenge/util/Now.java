/*
 * Time source abstraction, so time-dependent code can be given a clock other than the system one.
 */
package com.renrotix.wordchallenge.util;

import java.util.Date;

public interface Now {

	public Long getDeltaInSeconds(Date aGivenDate);
	
	public Date getNow();

	public Date getAnteDate(long seconds);

}
