// Stand-in for the host client's patched androidx DefaultItemAnimator (adds setDelayAnimations and
// setInterpolator). This plain version applies every change at once, without animating.
package androidx.recyclerview.widget;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;

public class DefaultItemAnimator extends SimpleItemAnimator {

    private boolean delayAnimations = true;

    public void setDelayAnimations(boolean value) {
        delayAnimations = value;
    }

    /** Nothing is animated here, so there is nothing to ease. */
    public void setInterpolator(TimeInterpolator value) {
    }

    public long getAddAnimationDelay(long removeDuration, long moveDuration, long changeDuration) {
        return delayAnimations ? removeDuration + Math.max(moveDuration, changeDuration) : 0;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Reports the removal done at once and returns false, unlike androidx, which queues it for
        // runPendingAnimations and returns true.
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder != null) {
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        // Always false here; androidx reports true while animations are queued or running.
        return false;
    }
}
