// Stand-in for the host's Emoji: the host swaps emoji for its own images; here the platform font draws them as they are.
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {

    /**
     * The font metrics, size and createNew flag are all ignored in this stub.
     */
    public static CharSequence replaceEmoji(CharSequence cs, Paint.FontMetricsInt fontMetrics, int size, boolean createNew) {
        return cs;
    }
}
