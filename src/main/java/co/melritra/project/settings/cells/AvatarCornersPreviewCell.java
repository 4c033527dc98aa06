/*
 * A settings row that pairs a 56dp preview square with a slider. Both read and write the radius
 * through ProjectStorage.avatarCorners and setAvatarCorners. The slider works in 0 to 1 and the
 * stored value in dp, and MAX_CORNERS converts between them.
 */
package co.melritra.project.settings.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import co.melritra.project.ProjectStorage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.INavigationLayout;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.SeekBarView;

/**
 * Avatar corner radius: a slider from 0 (square) to 28dp (round) beside an avatar drawn at the stored
 * radius. Dragging stores the radius; letting go rebuilds the open screens.
 */
public class AvatarCornersPreviewCell extends LinearLayout {

    /**
     * At 28dp the 56dp preview becomes a full circle, because the radius is half the side.
     */
    private static final float MAX_CORNERS = 28;

    public AvatarCornersPreviewCell(Context context, INavigationLayout parentLayout) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        View avatar = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The radius is read on every draw, so invalidate alone is enough to show a new
                // value.
                float radius = AndroidUtilities.dp(ProjectStorage.avatarCorners());
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
            }
        };
        addView(avatar, LayoutHelper.createLinear(56, 56));
        SeekBarView seekBarView = new SeekBarView(context, false, null);
        seekBarView.setReportChanges(true);
        // For example, a stored 14 gives progress 0.5.
        seekBarView.setProgress(ProjectStorage.avatarCorners() / MAX_CORNERS);
        seekBarView.setDelegate(new SeekBarView.SeekBarViewDelegate() {
            @Override
            public void onSeekBarDrag(boolean stop, float progress) {
                // Progress 0.25 stores 7.0. The value is a float and is not rounded.
                ProjectStorage.setAvatarCorners(progress * MAX_CORNERS);
                avatar.invalidate();
                // Other screens are rebuilt only once, when the drag ends, not on every change.
                if (stop) {
                    parentLayout.rebuildAllFragmentViews(false, false);
                }
            }

            @Override
            public void onSeekBarPressed(boolean pressed) {
            }
        });
        addView(seekBarView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, 16, 0, 0, 0));
    }
}
