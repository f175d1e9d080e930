package app.validation;

/**
 * Thrown when a value typed by the user fails a validation rule, such as an account number whose
 * check digit does not match.
 */
public class ValidationException extends Exception {

    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}
