/*
 * Receives a request's decoded result and its error; either, both or neither may be null.
 */
package co.melritra.project.cool.net;

public interface ResponseCallback {
    void onResponse(Object response, APIError error);
}
