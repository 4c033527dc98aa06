// Stand-in for the host's FiltersView (the media search's filter chips): only the data of one filter.
package org.telegram.ui.Adapters;

import org.telegram.tgnet.TLRPC;

/**
 * Fields omitted here: the host's MediaFilterData also keeps the icon and the title.
 */
public class FiltersView {

    public static class MediaFilterData {
        public final TLRPC.MessagesFilter filter;
        public final int filterType;

        /**
         * The icon and title arguments are dropped here, while the host's constructor stores them
         * in fields.
         */
        public MediaFilterData(int iconResId, String title, TLRPC.MessagesFilter filter, int filterType) {
            this.filter = filter;
            this.filterType = filterType;
        }
    }
}
