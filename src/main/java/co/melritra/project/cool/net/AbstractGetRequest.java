/*
 * Fixes a request as a GET with no body, so subclasses supply only the URL and the response class.
 */
package co.melritra.project.cool.net;

import java.util.HashMap;

public abstract class AbstractGetRequest extends AbstractRequest {
    @Override
    public RequestType getType() {
        return RequestType.TYPE_GET;
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }
}
