/*
 * Holds the single shared placeholder instance; the private constructor keeps it as the only one.
 */
package com.renrotix.wordchallenge.model;

public final class NullObject {

    private static final NullObject instance = new NullObject();
    
    private NullObject() {
        super();
    }
    
    public static final NullObject getInstance() {
        return instance;
    }

}
