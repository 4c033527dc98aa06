package co.melritra.project.cool.patternlockview.utils;

import co.melritra.project.cool.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for PatternLockView
 *
 */
public class PatternLockUtils {

    /**
     * Convert pattern to string
     * @param pattern the pattern
     * @return the string representation of the pattern
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        // A null pattern yields an empty string instead of throwing.
        if (pattern == null) {
            return "";
        }

        final int patternSize = pattern.size();

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < patternSize; i++) {
            PatternLockView.Dot cell = pattern.get(i);
            // Each dot becomes one character, '0' plus its row-major index, row * dot count + column.
            // With 3 dots per row, row 1 column 2 gives '5'; index 10 gives ':'.
            res.append((char) ('0' + (cell.getRow() * patternLockView.getDotCount()) + cell.getColumn()));
        }
        return res.toString();
    }

    /**
     * Convert string pattern to list
     * @param patternString the pattern string
     * @return the list representation of the {@code patternString}
     */
    public static List<PatternLockView.Dot> stringToPattern(PatternLockView patternLockView, String patternString) {
        // An empty string gives an empty list. A null string throws at length().
        List<PatternLockView.Dot> result = new ArrayList<>();
        for (int i = 0; i < patternString.length(); i++) {
            // Each character is one index, split back into row and column. With 3 dots per row,
            // '5' gives row 1, column 2.
            int index = patternString.charAt(i) - '0';
            result.add(PatternLockView.Dot.of(index/patternLockView.getDotCount(), index%patternLockView.getDotCount()));
        }

        return result;
    }
}
