/*
 * Wraps a cause with an integer code that callers read through getCode.
 */
package app.onboarding.error;

public class CodedException extends Exception {

    private final int code;

    public CodedException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
