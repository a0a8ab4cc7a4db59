/*
 * Carries an error message that only getMessage() reads; nothing here sets it.
 */
package ch.solvirix.android.api;

public class ApiError {

    private String message;

    public ApiError() {
    }

    public String getMessage() {
        return message;
    }
}
