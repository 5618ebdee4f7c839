/*
 * Runs one CountDownTimer at a time on the button. start cancels any running timer, disables the
 * button, and each tick rewrites the text from the remaining milliseconds. onFinish and
 * onDetachedFromWindow both clear the timer field.
 */
package com.norsanex.miaokanvideo.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get verification code" button. After start() it is disabled for a minute and shows the
 * seconds left followed by the after text in the after colour; at the end it is enabled again with
 * the before text and colour.
 */
public class CountdownButton extends AppCompatTextView {
    /** The wait between two codes, as App counts it. */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    /**
     * Until the setters are called the texts are null and the colours 0, which as a colour int is
     * fully transparent.
     */
    private String beforeText;
    private int beforeColor;
    private String afterText;
    private int afterColor;
    private CountDownTimer timer;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text and colour shown once the count down is over. */
    public void setBeforeText(String text, int color) {
        this.beforeText = text;
        this.beforeColor = color;
    }

    /** Text shown after the seconds left, and its colour, while counting down. */
    public void setAfterText(String text, int color) {
        this.afterText = text;
        this.afterColor = color;
    }

    /**
     * Starts (or restarts) the count down. The first tick comes from the timer's handler, so the
     * texts may be set right after this call.
     */
    public void start() {
        // Cancelling first keeps a second start from leaving two timers writing to the same text.
        cancel();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button disabled on every tick, even if it was enabled elsewhere during
                // the count down.
                setEnabled(false);
                // Integer division truncates: 59,990 ms left shows as "59" followed by the after
                // text.
                setText(millisUntilFinished / 1000 + (afterText == null ? "" : afterText));
                setTextColor(afterColor);
            }

            @Override
            public void onFinish() {
                // Clearing the field makes a later cancel do nothing for this finished timer.
                timer = null;
                setEnabled(true);
                // Without a before text the last countdown text stays, although the button is
                // enabled again.
                if (beforeText != null) {
                    setText(beforeText);
                    setTextColor(beforeColor);
                }
            }
        };
        timer.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone: stop ticking so the timer doesn't hold the view.
        cancel();
        super.onDetachedFromWindow();
    }
}
