/*
 * Declares a BaseController subclass with a name tag, always bound to account index 0.
 */
package co.melritra.project.cool.feature.channels;

import org.telegram.messenger.BaseController;

public class ChannelManager extends BaseController {
    public static final String TAG = ChannelManager.class.getSimpleName();

    protected ChannelManager() {
        super(0);
    }
}
