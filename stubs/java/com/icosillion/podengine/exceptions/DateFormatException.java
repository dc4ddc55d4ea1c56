// Stand-in for com.icosillion.podengine's DateFormatException: a missing or unreadable date.
package com.icosillion.podengine.exceptions;

public class DateFormatException extends Exception {

    public DateFormatException(String message) {
        super(message);
    }
}
