// Stand-in for the host's SeekBarView: a platform seek bar reporting the dragged position as 0..1.
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.SeekBar;

import org.telegram.ui.ActionBar.Theme;

public class SeekBarView extends SeekBar {

    private static final int STEPS = 1000;

    private SeekBarViewDelegate delegate;
    private boolean reportChanges;

    public interface SeekBarViewDelegate {
        void onSeekBarDrag(boolean stop, float progress);

        void onSeekBarPressed(boolean pressed);
    }

    /**
     * The inPercents flag is ignored here; the host then shows the value as a percentage while
     * dragging.
     */
    public SeekBarView(Context context, boolean inPercents, Theme.ResourcesProvider resourcesProvider) {
        super(context);
        setMax(STEPS);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && reportChanges && delegate != null) {
                    delegate.onSeekBarDrag(false, progress / (float) STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (delegate != null) {
                    delegate.onSeekBarPressed(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (delegate != null) {
                    delegate.onSeekBarPressed(false);
                    delegate.onSeekBarDrag(true, getProgress() / (float) STEPS);
                }
            }
        });
    }

    public void setReportChanges(boolean value) {
        reportChanges = value;
    }

    public void setDelegate(SeekBarViewDelegate value) {
        delegate = value;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress * STEPS));
    }
}
