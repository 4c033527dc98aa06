// Stand-in for the host's RequestDelegate: the callback of a server request.
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
