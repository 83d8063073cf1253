/*
 * Stand-in for the chat SDK's HyphenateException (com.hyphenate, not served): thrown when a
 * message attribute is missing or of another type.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
