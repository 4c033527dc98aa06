/*
 * Runs a pattern-lock screen with two modes chosen by the constructor argument. In create mode the
 * user draws a pattern of at least four dots, then draws it again to confirm, and a bottom bar
 * steps them through Retry/Continue and then Cancel/Confirm. In enter mode one drawing is checked
 * against the stored passcode. Both modes open HiddenChatFragment on success. The drawing listener
 * and the two button handlers coordinate through currentState, firstPattern and Integer tags on
 * the buttons, and a salted SHA-256 of the confirmed pattern is written to SharedAppConfig.
 */
package co.melritra.project.cool.patternlockview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.melritra.project.cool.HiddenChatFragment;
import co.melritra.project.cool.feature.SharedAppConfig;
import co.melritra.project.cool.patternlockview.listener.PatternLockViewListener;

import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.PickerBottomLayout;
import org.telegram.ui.Components.RLottieImageView;

/**
 * A fragment whose type field fixes create or enter behaviour for its whole life; with any other
 * type no title or animation is set and completed drawings are ignored.
 */
public class PatternLocakCreateFragment extends BaseFragment {
    public static int TYPE_CREATE = 1;
    public static int TYPE_ENTER = 2;

    public PatternLockView mPatternLockView;
    public TextView statusTextView;
    public RLottieImageView imageView;
    public PickerBottomLayout pickerBottomLayout;
    /**
     * Step of create mode: 1 while drawing the first pattern, 2 while drawing or confirming the
     * repeat; enter mode ignores it apart from onStarted.
     */
    public int currentState;
    public int type;
    /**
     * Whether the bottom bar is currently slid into view; showPicker compares against it so a
     * repeated call starts no second animation.
     */
    public boolean showPicker;
    /**
     * The first accepted drawing in create mode, compared with the second and later hashed by
     * checkPassCode.
     */
    public List<PatternLockView.Dot> firstPattern;
    public AccelerateDecelerateInterpolator floatingInterpolator = new AccelerateDecelerateInterpolator();

    @Override
    public boolean onFragmentCreate() {
        // Set before createView runs, so the first updateInfo call there shows the first-drawing
        // prompt.
        currentState = 1;
        return super.onFragmentCreate();
    }

    /**
     * Enter mode always shows the same prompt; create mode picks its text from currentState and
     * leaves the text unchanged for any other state.
     */
    public final void updateInfo() {
        if (type == TYPE_ENTER) {
            statusTextView.setText("Enter your current pattern");
        } else {
            if (currentState == 1) {
                statusTextView.setText("Draw your unlock pattern.");
            } else if (currentState == 2) {
                statusTextView.setText("Draw the pattern again to confirm it.");
            }
        }
    }

    public PatternLocakCreateFragment(int type) {
        super();
        this.type = type;
    }

    @Override
    public View createView(Context context) {
        if (type == TYPE_CREATE) {
            actionBar.setTitle("Set Pattern Lock");
        } else if (type == TYPE_ENTER) {
            actionBar.setTitle("Enter Pattern");
        }
        actionBar.setCastShadows(true);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the back button set just above; no other menu items exist, so any other
                // id does nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout fragmentLayout = (FrameLayout) fragmentView;
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        imageView = new RLottieImageView(context);
        imageView.setAutoRepeat(true);

        if (type == TYPE_ENTER) {
            imageView.setAnimation(R.raw.wallet_lock, 112, 112);
        } else if (type == TYPE_CREATE) {
            imageView.setAnimation(R.raw.wallet_science, 112, 112);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.playAnimation();
        fragmentLayout.addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 32, 16, 16));

        statusTextView = new TextView(context);
        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTextView.setLines(1);
        statusTextView.setMaxLines(1);
        statusTextView.setSingleLine(true);
        statusTextView.setEllipsize(TextUtils.TruncateAt.END);
        statusTextView.setGravity(Gravity.CENTER);
        statusTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        fragmentLayout.addView(statusTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 160, 16, 16));

        // Must run after statusTextView is created, since updateInfo writes straight into it.
        updateInfo();

        // view modes: 0 = correct, 2 = wrong
        mPatternLockView = new PatternLockView(context);
        mPatternLockView.setViewMode(0);
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        // A 3 by 3 grid; with one-digit row and column values each dot adds two characters to the
        // string form.
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize(AndroidUtilities.dp(12));
        mPatternLockView.setDotSelectedSize(AndroidUtilities.dp(12));
        mPatternLockView.setPathWidth(AndroidUtilities.dp(3));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(0);
        mPatternLockView.setNormalStateColor(Theme.getColor(Theme.key_dialogTextBlack));
        mPatternLockView.setCorrectStateColor(Theme.getColor(Theme.key_statisticChartLine_green));
        mPatternLockView.setWrongStateColor(Theme.getColor(Theme.key_statisticChartLine_red));
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);

        // The listener only fires on touch after createView has returned, so pickerBottomLayout,
        // created further down, is already set when onComplete uses it.
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                // Only the very first drawing gets this hint; the confirm drawing keeps the
                // confirm prompt.
                if (type == TYPE_CREATE && currentState == 1) {
                    statusTextView.setText("Release finger when finished");
                }
                Log.i("passcode", "onSrated");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Log.i("passcode", "onSrated");
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> newPattern) {
                Log.i("firstpattern", "onComplite");
                if (type == TYPE_CREATE) {
                    // Four dots is the minimum. In step 1 a short drawing also drops any stored
                    // first pattern; in step 2 it counts as a mismatch and the first pattern is
                    // kept for another try.
                    if (newPattern.size() < 4) {
                        if (currentState == 1) {
                            statusTextView.setText("You need to connect at least 4 dots. Try again.");
                            mPatternLockView.clearPattern();
                            firstPattern = null;
                            mPatternLockView.setViewMode(2);
                        } else if (currentState == 2) {
                            statusTextView.setText("Patten don't match");
                            mPatternLockView.clearPattern();
                            mPatternLockView.setViewMode(2);
                        }
                    } else {
                        if (currentState == 1) {
                            statusTextView.setText("Patten saved.");
                            // Tag 1 on both buttons routes the next clicks to the Retry and
                            // Continue branches of the handlers below.
                            pickerBottomLayout.cancelButton.setText("Retry".toUpperCase());
                            pickerBottomLayout.cancelButton.setTag(1);
                            pickerBottomLayout.doneButtonTextView.setText("Continue".toUpperCase());
                            pickerBottomLayout.doneButtonTextView.setTag(1);
                            showPicker(true);
                            mPatternLockView.setViewMode(0);
                            // The step moves to 2 here already, so the state is the same whether
                            // or not Continue is pressed before the next drawing.
                            currentState = 2;
                            firstPattern = new ArrayList<>(newPattern);
                            Log.i("firstpattern", "updating called");
                        } else if (currentState == 2) {
                            Log.i("firstpattern", "first");
                            Log.i("firstpattern", "new");
                            // Comparing string forms makes order count: the same dots drawn in
                            // another order give a different string and fail.
                            if (getStringPattern(firstPattern).equals(getStringPattern(newPattern))) {
                                showPicker(true);
                                mPatternLockView.setViewMode(0);
                                statusTextView.setText("Your unlock pattern has been set as:");
                                pickerBottomLayout.doneButtonTextView.setText("Confirm".toUpperCase());
                                // Tag 2 switches the buttons to their final meaning: Confirm saves
                                // and opens the hidden chat, Cancel closes the screen.
                                pickerBottomLayout.doneButtonTextView.setTag(2);
                                pickerBottomLayout.cancelButton.setText("Cancel".toUpperCase());
                                pickerBottomLayout.cancelButton.setTag(2);
                                pickerBottomLayout.doneButtonTextView.setEnabled(true);
                                pickerBottomLayout.doneButtonTextView.setAlpha(1.0f);
                                // Input is turned off so the confirmed pattern stays shown and
                                // cannot be replaced before Confirm or Cancel.
                                mPatternLockView.setInputEnabled(false);
                            } else {
                                statusTextView.setText("Patten don't match");
                                mPatternLockView.clearPattern();
                                mPatternLockView.setViewMode(2);
                            }
                        }
                    }
                } else if (type == TYPE_ENTER) {
                    // Short drawings are rejected locally, without the vibration and shake, and
                    // without being checked against the stored hash.
                    if (newPattern.size() < 4) {
                        mPatternLockView.setViewMode(2);
                        statusTextView.setText("Try again.");
                    } else {
                        // On a match the hidden chat replaces this screen; the true argument
                        // closes this fragment so going back does not return to the lock.
                        if (SharedAppConfig.checkPasscode(getStringPattern(newPattern))) {
                            presentFragment(new HiddenChatFragment(), true);
                        } else {
                            mPatternLockView.setViewMode(2);
                            statusTextView.setText("Try again.");
                            onPasscodeError();
                        }
                    }
                }
            }

            @Override
            public void onCleared() {
                Log.i("passcode", "passcode onCleared");
            }
        });

        fragmentLayout.addView(mPatternLockView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 36, 192, 36, 48));

        pickerBottomLayout = new PickerBottomLayout(context);
        // Starts pushed down by its own 58dp height, so it sits off screen until showPicker(true)
        // slides it to 0.
        pickerBottomLayout.setTranslationY(AndroidUtilities.dp(58));
        pickerBottomLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        fragmentLayout.addView(pickerBottomLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 58, Gravity.BOTTOM | Gravity.LEFT));
        pickerBottomLayout.cancelButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        pickerBottomLayout.cancelButton.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
        pickerBottomLayout.doneButtonTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlue2));
        pickerBottomLayout.doneButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        pickerBottomLayout.doneButtonBadgeTextView.setVisibility(View.GONE);
        // Placeholder labels; onComplete sets new labels before the bar is ever shown.
        pickerBottomLayout.cancelButton.setText(LocaleController.getString("Cancel", R.string.Cancel).toUpperCase());
        pickerBottomLayout.doneButtonTextView.setText(LocaleController.getString("PatternConfirm", R.string.PatternConfirm).toUpperCase());

        pickerBottomLayout.doneButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null before the first accepted drawing and after Retry, so neither
                // branch runs then.
                Integer tag = (Integer) v.getTag();
                if (tag != null && tag.intValue() == 1) {

                    currentState = 2;
                    updateInfo();

                    // Continue disables and dims the done button; it is re-enabled only when the
                    // second drawing matches.
                    pickerBottomLayout.doneButtonTextView.setEnabled(false);
                    pickerBottomLayout.doneButtonTextView.setAlpha(.4f);
                    mPatternLockView.clearPattern();
                    mPatternLockView.setInputEnabled(true);

                } else if (tag != null && tag.intValue() == 2) {
                    // The hash is written first, then this screen is replaced; if checkPassCode
                    // catches an exception nothing is saved and the hidden chat still opens.
                    checkPassCode();
                    presentFragment(new HiddenChatFragment(), true);
                }
            }
        });

        pickerBottomLayout.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) v.getTag();
                // Retry returns to step 1: the bar slides away, both tags are cleared and the
                // stored first pattern is dropped, so the next accepted drawing starts over.
                if (tag != null && tag.intValue() == 1) {
                    currentState = 1;
                    updateInfo();
                    showPicker(false);
                    pickerBottomLayout.cancelButton.setTag(null);
                    pickerBottomLayout.doneButtonTextView.setTag(null);
                    pickerBottomLayout.doneButtonTextView.setEnabled(true);
                    pickerBottomLayout.doneButtonTextView.setAlpha(1.0f);
                    mPatternLockView.clearPattern();
                    firstPattern = null;
                } else if (tag != null && tag.intValue() == 2) {
                    finishFragment();
                } else {
                    // Cancel after confirmation, and a cancel with no tag, both close the screen
                    // without saving anything.
                    finishFragment();
                }
            }
        });

        return fragmentView;
    }

    public final void showPicker(boolean value) {
        // Without this guard a repeated call would restart the slide from the current position.
        if (showPicker == value) {
            return;
        }
        showPicker = value;

        AnimatorSet animatorSet = new AnimatorSet();
        // Slides between 0 (visible) and 58dp (the bar's height, fully hidden) over 220ms.
        animatorSet.playTogether(ObjectAnimator.ofFloat(pickerBottomLayout, View.TRANSLATION_Y, showPicker ? 0 : AndroidUtilities.dp(58)));

        animatorSet.setDuration(220);
        animatorSet.setInterpolator(floatingInterpolator);
        animatorSet.start();
    }


    @Override
    public boolean isSwipeBackEnabled(MotionEvent event) {
        // Swipe-back is turned off, so this screen is left only through the back button or the
        // bottom-bar handlers.
        return false;
    }

    /**
     * Builds the pattern's string form by adding each dot's column and then its row in drawing
     * order; for example, a dot in column 2, row 0 adds "20", and three dots give a six-character
     * string.
     */
    public String getStringPattern(List<PatternLockView.Dot> dots) {
        StringBuilder patternString = new StringBuilder();
        for (int i = 0; i < dots.size(); i++) {
            PatternLockView.Dot dot = dots.get(i);
            patternString.append(dot.getColumn());
            patternString.append(dot.getRow());
        }

        return patternString.toString();
    }


    /**
     * Hashes firstPattern, not the latest drawing; they are equal here because Confirm only
     * appears after the match check.
     */
    public final void checkPassCode() {
        try {
            String password = getStringPattern(firstPattern);
            // A fresh random 16-byte salt is made on every save, so saving the same pattern twice
            // stores different hashes.
            SharedAppConfig.passcodeSalt = new byte[16];
            Utilities.random.nextBytes(SharedAppConfig.passcodeSalt);
            byte[] passcodeBytes = password.getBytes("UTF-8");
            // Layout is salt, pattern bytes, salt again: a 4-dot pattern gives 8 ASCII bytes, a
            // 40-byte buffer, and the second salt copied at offset 24.
            byte[] bytes = new byte[32 + passcodeBytes.length];
            System.arraycopy(SharedAppConfig.passcodeSalt, 0, bytes, 0, 16);
            System.arraycopy(passcodeBytes, 0, bytes, 16, passcodeBytes.length);
            System.arraycopy(SharedAppConfig.passcodeSalt, 0, bytes, passcodeBytes.length + 16, 16);
            // The 32-byte SHA-256 digest is stored as hex alongside the salt, then both are
            // persisted by saveConfig.
            SharedAppConfig.passcodeHash = Utilities.bytesToHex(Utilities.computeSHA256(bytes, 0, bytes.length));
            SharedAppConfig.saveConfig();
        } catch (Exception e) {
            // Any failure, including a null firstPattern, is only logged; no hash or salt is saved
            // in that case.
            FileLog.e(e);
        }
    }


    public final void onPasscodeError() {
        // Returns without feedback when the fragment is no longer attached to an activity.
        if (getParentActivity() == null) {
            return;
        }
        Vibrator v = (Vibrator) getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // A 200ms buzz, followed by a shake of the grid as visual feedback for a wrong
            // pattern.
            v.vibrate(200);
        }
        AndroidUtilities.shakeView(mPatternLockView);
    }


}
