/*
 * Throws `IllegalStateException` with the given message when the condition is false.
 */
package app.util.checks;

public class Preconditions {

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

}
