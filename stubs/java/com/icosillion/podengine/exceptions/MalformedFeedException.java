// Stand-in for com.icosillion.podengine's MalformedFeedException: a feed that can't be parsed or
// lacks a field that was asked for.
package com.icosillion.podengine.exceptions;

public class MalformedFeedException extends Exception {

    public MalformedFeedException(String message) {
        super(message);
    }
}
