/*
 * Base for the requests RequestManager sends. Each one declares its URL, HTTP method, body and
 * response class, and can opt into custom parsing by overriding hasCustomParser and parse.
 */
package co.melritra.project.cool.net;

import java.util.HashMap;

import org.telegram.tgnet.TLObject;

public abstract class AbstractRequest extends TLObject {

    public abstract Class<? extends AbstractResponse> getResponseType();

    public abstract String getUrl();

    public abstract RequestType getType();

    public abstract HashMap<String, String> getBody();

    public boolean hasCustomParser() {
        return false;
    }

    public Object parse(String json) {
        return null;
    }


}
