package ch.solvirix.android.api;

public class ApiError {

    private int statusCode;
    private String message;

    public ApiError() {
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }
}
