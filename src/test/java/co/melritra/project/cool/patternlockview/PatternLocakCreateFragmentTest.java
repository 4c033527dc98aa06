/*
 * Checks the pattern lock screen opened from the Hidden chats entry. In create mode a pattern of
 * at least four dots must be drawn twice the same way before it is saved, and done then opens the
 * hidden chats. In enter mode a wrong pattern vibrates and stays on the screen, while the right
 * one opens the chats. draw turns cell indexes into touch events at the centres of the cells, so
 * every pattern goes through the view's own touch handling.
 */
package co.melritra.project.cool.patternlockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import co.melritra.project.cool.HiddenChatFragment;
import co.melritra.project.cool.feature.SharedAppConfig;
import co.melritra.project.cool.patternlockview.utils.PatternLockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.telegram.ui.LaunchActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLocakCreateFragmentTest {

    /** Draws through the given cells (row * 3 + column) of a laid-out 3x3 view by touch, then lifts. */
    public static void draw(PatternLockView view, int... cells) {
        // x and y keep their last values, so ACTION_UP is sent at the last cell drawn.
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // The column is the index mod 3 and the row is the index divided by 3. For example,
            // cell 5 is column 2, row 1, at x = 2.5 * width / 3.
            x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
            y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(PatternLockView view, int action, float x, float y) {
        // The event is recycled after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static PatternLocakCreateFragment openLock(LaunchActivity activity) {
        activity.openEntry("Hidden chats");
        // Idling lays the view out, and the width check makes sure touches land on real cells.
        shadowOf(Looper.getMainLooper()).idle();
        PatternLocakCreateFragment fragment = (PatternLocakCreateFragment) activity.getLastFragment();
        assertTrue(fragment.mPatternLockView.getWidth() > 0);
        return fragment;
    }

    private static String status(PatternLocakCreateFragment fragment) {
        return fragment.statusTextView.getText().toString();
    }

    @Test
    public void createsPatternByTouchAndOpensHiddenChats() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PatternLocakCreateFragment fragment = openLock(activity);
        // Nothing is saved in this fresh test, so the screen starts in create mode.
        assertEquals(PatternLocakCreateFragment.TYPE_CREATE, fragment.type);
        PatternLockView view = fragment.mPatternLockView;

        // Three dots are one short of the four required, so no first pattern is kept.
        draw(view, 0, 1, 2);
        assertEquals("You need to connect at least 4 dots. Try again.", status(fragment));
        assertNull(fragment.firstPattern);

        // The top row and then the middle of the right column: four dots, which are accepted.
        draw(view, 0, 1, 2, 5);
        assertEquals("Patten saved.", status(fragment));
        // Done confirms the first pattern and asks for it again.
        fragment.pickerBottomLayout.doneButtonTextView.performClick();
        assertEquals("Draw the pattern again to confirm it.", status(fragment));

        // Ends on the centre cell instead of the right one, so it does not match.
        draw(view, 0, 1, 2, 4);
        assertEquals("Patten don't match", status(fragment));
        draw(view, 0, 1, 2, 5);
        assertEquals("Your unlock pattern has been set as:", status(fragment));
        // The hash is not written until done is pressed.
        assertEquals("", SharedAppConfig.passcodeHash);

        fragment.pickerBottomLayout.doneButtonTextView.performClick();
        // The lock screen is replaced by the hidden chats; the entry list stays below.
        assertEquals(2, activity.fragmentsStack.size());
        assertTrue(activity.getLastFragment() instanceof HiddenChatFragment);

        SharedAppConfig.passcodeHash = "";
        // Clearing the field and reloading shows the hash was saved, not only held in memory.
        SharedAppConfig.loadConfig();
        // (0,0) (0,1) (0,2) (1,2) as column-row pairs
        assertTrue(SharedAppConfig.checkPasscode("00102021"));
        // The last pair is the centre dot, as in the mismatched drawing, so it is rejected.
        assertFalse(SharedAppConfig.checkPasscode("00102011"));
        // the drawn dots never reach the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // "Row" is part of a dot's toString, as the round-trip test shows.
            assertFalse(item.msg, item.msg.contains("Row"));
        }
    }

    @Test
    public void enteredPatternOpensHiddenChatsOnlyWhenRight() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing is saved yet in this fresh test.
        assertFalse(SharedAppConfig.checkPasscode("00102021"));
        PatternLocakCreateFragment creator = new PatternLocakCreateFragment(PatternLocakCreateFragment.TYPE_CREATE);
        creator.firstPattern = Arrays.asList(PatternLockView.Dot.of(0, 0), PatternLockView.Dot.of(0, 1), PatternLockView.Dot.of(0, 2), PatternLockView.Dot.of(1, 2));
        // Saves the pattern directly from firstPattern, without drawing it twice.
        creator.checkPassCode();

        PatternLocakCreateFragment fragment = openLock(activity);
        assertEquals(PatternLocakCreateFragment.TYPE_ENTER, fragment.type);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        draw(fragment.mPatternLockView, 0, 1, 2, 4);
        assertEquals("Try again.", status(fragment));
        assertSame(fragment, activity.getLastFragment());
        // A wrong pattern vibrates for 200 ms and keeps the lock screen on top.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        draw(fragment.mPatternLockView, 0, 1, 2, 5);
        // The right pattern replaces the lock screen, leaving the entry list below the hidden
        // chats.
        assertEquals(2, activity.fragmentsStack.size());
        assertTrue(activity.getLastFragment() instanceof HiddenChatFragment);
    }

    @Test
    public void patternStringRoundTrip() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PatternLockView view = new PatternLockView(activity);
        view.setDotCount(3);
        // Each character is a cell index, row * 3 + column, so "0485" gives the diagonal and then
        // the middle of the right column.
        List<PatternLockView.Dot> dots = PatternLockUtils.stringToPattern(view, "0485");
        assertEquals("[(Row = 0, Col = 0), (Row = 1, Col = 1), (Row = 2, Col = 2), (Row = 1, Col = 2)]", dots.toString());
        assertEquals("0485", PatternLockUtils.patternToString(view, dots));

        // on a 4x4 grid, indexes 10 and up come back as the same dots
        view.setDotCount(4);
        dots = Arrays.asList(PatternLockView.Dot.of(2, 3), PatternLockView.Dot.of(3, 3), PatternLockView.Dot.of(0, 1));
        assertEquals(dots.toString(), PatternLockUtils.stringToPattern(view, PatternLockUtils.patternToString(view, dots)).toString());
    }
}
