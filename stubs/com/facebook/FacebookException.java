// Stand-in for Facebook's FacebookException. The login stand-in raises none; it exists for the
// callback's signature.
package com.facebook;

public class FacebookException extends RuntimeException {
    private FacebookException() {
    }
}
