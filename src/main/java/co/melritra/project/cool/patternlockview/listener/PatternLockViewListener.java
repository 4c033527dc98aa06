/*
 * Callbacks for a drawn pattern: drawing starts, each progress step and completion with the dot
 * list so far, and clearing.
 */
package co.melritra.project.cool.patternlockview.listener;

import co.melritra.project.cool.patternlockview.PatternLockView;

import java.util.List;

/**
 * Listener for PatternLockView
 *
 */
public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
