// Stand-in for the host's PhotoViewer (the full-screen media viewer). Nothing in this add-on opens it, so it is never
// visible and takes no photos.
package org.telegram.ui;

import org.telegram.messenger.MessageObject;

public class PhotoViewer {

    private static final PhotoViewer Instance = new PhotoViewer();

    public static PhotoViewer getInstance() {
        return Instance;
    }

    public boolean isVisible() {
        return false;
    }

    public void addPhoto(MessageObject messageObject, int classGuid) {
    }
}
