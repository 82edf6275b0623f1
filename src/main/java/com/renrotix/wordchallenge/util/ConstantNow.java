package com.renrotix.wordchallenge.util;

import java.util.Date;

/**
 * ConstantNow is a mock Now where we can define the specific date when calling getNow().
 */
public class ConstantNow implements Now {

    private Date constantNow;

    public ConstantNow(Date constantNow) {
        this.constantNow = constantNow;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getDeltaInSeconds(Date startDate) {
        // Integer division truncates towards zero. For example, 1999 ms gives 1 second, and a
        // start 1999 ms after now gives -1.
        long deltaInSeconds = (constantNow.getTime() - startDate.getTime())/1000;
        return deltaInSeconds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getNow() {
        return constantNow;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getAnteDate(long secondsInAnte) {
        // The product is computed in long. For example, 60 seconds gives constantNow minus 60000
        // ms.
        return new Date(constantNow.getTime() - secondsInAnte*1000);
    }
}
