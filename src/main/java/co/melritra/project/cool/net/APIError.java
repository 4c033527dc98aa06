/*
 * Carries a status code and a message for a failed request. create sets only the message, so
 * statusCode stays 0 unless setStatusCode is called, and message() returns null if no message was
 * set.
 */
package co.melritra.project.cool.net;

/**
 * The error a request reports to its ResponseCallback: an HTTP status (or -200/1 for failures with no
 * response) and a message for the user.
 */
public class APIError {
    private int statusCode;
    private String message;

    public static APIError create(String message) {
        APIError error = new APIError();
        error.setMessage(message);
        return error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
