// Stand-in for the host's ImageLocation: where an image is, here always a file on this machine.
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class ImageLocation {

    public String path;

    public static ImageLocation getForPath(String path) {
        if (path == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.path = path;
        return location;
    }

    /**
     * In this stub, the location is built from the size's local file path, not from its server
     * file location.
     */
    public static ImageLocation getForObject(TLRPC.PhotoSize photoSize, TLObject photoParentObject) {
        if (photoSize == null) {
            return null;
        }
        return getForPath(FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(photoSize, true).getPath());
    }
}
