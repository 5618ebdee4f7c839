// Stand-in for DanmakuFlameMaster (master.flame.danmaku): one bullet comment with its text, colour,
// size, start time and on-screen duration, as DanmuUtil fills it in and DanmakuView draws it.
package master.flame.danmaku.danmaku.model;

/**
 * One bullet comment. Made by DanmakuFactory, which sets its type and duration.
 */
public class BaseDanmaku {

    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred on a line counted from the bottom. */
    public static final int TYPE_FIX_BOTTOM = 4;
    /** Scrolls from the left edge to the right. */
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    /** Space in pixels around the text. */
    public int padding;
    /** Text size in pixels, before the context's scale. */
    public float textSize = -1;
    public int textColor;
    /** How long the comment stays on screen, in milliseconds. */
    public long duration;
    /** Measured size in pixels including padding; -1 until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Line the view placed the comment on; -1 until it is shown. */
    public int line = -1;

    private final int type;
    private long time;

    /**
     * The library's BaseDanmaku is abstract, and each subclass fixes its own type; this stub takes
     * the type as a constructor argument instead.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Time on the view's clock, in milliseconds, at which the comment appears. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
