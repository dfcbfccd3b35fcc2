// Stand-in for the Novate HTTP client (com.tamic.novate): its error type, a code and a message.
package com.tamic.novate;

public class Throwable extends Exception {
    private final int code;

    public Throwable(int code, String message) {
        super(message);
        this.code = code;
    }

    public Throwable(java.lang.Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
