/*
 * HTTP method of a request, from which RequestManager picks the matching ApiInterface call.
 */
package co.melritra.project.cool.net;

public enum RequestType {
    TYPE_GET,
    TYPE_POST,
    TYPE_DELETE,
    TYPE_PUT,
}
