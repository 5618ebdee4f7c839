// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the drawing settings DanmuUtil chains
// (style, merging, speed, text scale, line limits, overlap rules) that DanmakuView reads, and the
// factory comments are made with.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Settings shared by a DanmakuView and the comments made for it.
 */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    /** Greater than 1 makes scrolling comments slower. */
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;

    private int danmakuStyle = IDisplayer.DANMAKU_STYLE_NONE;
    private float[] styleValues = new float[0];
    private boolean duplicateMergingEnabled;
    private final Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * Sets an IDisplayer style; for DANMAKU_STYLE_STROKEN the first value is the outline width.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValues = values != null ? values : new float[0];
        return this;
    }

    /** When on, a comment whose text is already waiting or on screen is not added again. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /**
     * Only the field changes here, so comments already made keep their duration; the library also
     * updates the factory's durations and notifies the view.
     */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /**
     * Only the field changes here, so with the view's drawing cache on, comments already measured
     * keep their old size; the library has them remeasured.
     */
    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Maps a comment type to the most lines it may use. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    /** Maps a comment type to true when its comments must not overlap (they are dropped instead). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) {
            preventOverlapping.putAll(pairs);
        }
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    /** Style value at index, or 0 when none was given. */
    public float getStyleValue(int index) {
        return index < styleValues.length ? styleValues[index] : 0;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    /** Line limit for a type, or -1 for as many lines as fit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines != null ? lines : -1;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = preventOverlapping.get(type);
        return prevent != null && prevent;
    }
}
