// Stand-in for DanmakuFlameMaster (master.flame.danmaku): a View that keeps the bullet comments it is
// given and, once prepared and started, draws those due on its own clock, scrolling across lines over
// the video, reporting to a DrawHandler.Callback.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws bullet comments over whatever lies beneath it. The clock starts at 0 on start(), stops
 * while paused, and a comment shows from its time for its duration.
 */
public class DanmakuView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean drawingCache;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    /** Uptime at which the clock read 0, while running. */
    private long startUptime;
    /** Clock value kept while paused. */
    private long pausedTime;
    /** Whether the last frame still had comments shown or waiting. */
    private boolean busy;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the parser's comments with the given settings on the main thread after this call
     * returns, then calls Callback.prepared(), so a callback set right after still hears it.
     */
    public void prepare(final BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IDanmakus parsed = parser.getDanmakus();
                if (parsed != null) {
                    synchronized (danmakus) {
                        danmakus.addAll(parsed.getCollection());
                    }
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * With the cache on, each comment is measured once; with it off, on every frame.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        // Here the flag only skips re-measuring a comment; the library instead renders comments
        // into cached bitmaps.
        drawingCache = enable;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Starts the clock at 0 and drawing; does nothing before the view is prepared. Once started,
     * the clock keeps its time (a paused one continues) until release(), so queued comments keep
     * their place when the view is prepared and started again.
     */
    public void start() {
        if (!prepared) {
            return;
        }
        // A second start() keeps the clock's current time here, while the library's start() starts
        // again from position 0.
        if (!started) {
            started = true;
            startUptime = SystemClock.uptimeMillis();
            timer.update(0);
        } else if (paused) {
            startUptime = SystemClock.uptimeMillis() - pausedTime;
        }
        paused = false;
        postInvalidateOnAnimation();
    }

    /**
     * Stops the clock and drawing where they are.
     */
    public void pause() {
        if (started && !paused) {
            pausedTime = getCurrentTime();
            paused = true;
        }
    }

    /**
     * Continues a paused clock from where it stopped.
     */
    public void resume() {
        if (prepared && started && paused) {
            startUptime = SystemClock.uptimeMillis() - pausedTime;
            paused = false;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Stops and forgets every comment; prepare() is needed again.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        started = false;
        paused = false;
        busy = false;
        synchronized (danmakus) {
            danmakus.clear();
        }
        timer.update(0);
        invalidate();
    }

    /**
     * Clock in milliseconds since start(), 0 before it.
     */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedTime : SystemClock.uptimeMillis() - startUptime;
    }

    /**
     * Queues a comment; it shows once the clock reaches its time. May be called from any thread.
     */
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (danmakus) {
            if (config.isDuplicateMergingEnabled()) {
                for (BaseDanmaku other : danmakus) {
                    if (TextUtils.equals(other.text, item.text)) {
                        return;
                    }
                }
            }
            danmakus.add(item);
        }
        postInvalidateOnAnimation();
    }

    /**
     * Drops the comments already due (on screen or missed); later ones stay queued.
     */
    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                if (it.next().getTime() <= now) {
                    it.remove();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> shownNow = new ArrayList<BaseDanmaku>();
        boolean waiting = false;
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku item = it.next();
                if (now >= item.getTime() + item.duration) {
                    it.remove();
                    continue;
                }
                if (now < item.getTime()) {
                    waiting = true;
                    continue;
                }
                if (item.paintWidth < 0 || !drawingCache) {
                    measure(item);
                }
                if (item.line < 0) {
                    int line = pickLine(item, now);
                    if (line < 0) {
                        it.remove();
                        continue;
                    }
                    item.line = line;
                    shownNow.add(item);
                }
                draw(canvas, item, now);
                waiting = true;
            }
        }
        if (callback != null) {
            for (BaseDanmaku item : shownNow) {
                callback.danmakuShown(item);
            }
        }
        if (waiting) {
            busy = true;
            if (!paused) {
                postInvalidateOnAnimation();
            }
        } else if (busy) {
            busy = false;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
    }

    private void measure(BaseDanmaku item) {
        paint.setTextSize(item.textSize * config.scaleTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        CharSequence text = item.text != null ? item.text : "";
        item.paintWidth = paint.measureText(text, 0, text.length()) + 2 * item.padding;
        item.paintHeight = fm.descent - fm.ascent + 2 * item.padding;
    }

    /** Left edge of a comment at time now. */
    private float left(BaseDanmaku item, long now) {
        float progress = (now - item.getTime()) / (float) item.duration;
        switch (item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return getWidth() - progress * (getWidth() + item.paintWidth);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -item.paintWidth + progress * (getWidth() + item.paintWidth);
            default:
                return (getWidth() - item.paintWidth) / 2;
        }
    }

    /**
     * How much of a shown comment still blocks a new one entering its line: for scrolling comments
     * the part not yet inside the view, for fixed ones always something while shown.
     */
    private float blocking(BaseDanmaku item, long now) {
        switch (item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return left(item, now) + item.paintWidth - getWidth();
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -left(item, now);
            default:
                return 1;
        }
    }

    /**
     * First line with nothing of the same type still entering it. With none free the comment is
     * dropped (-1) when its type must not overlap, else put on the least blocked line.
     */
    private int pickLine(BaseDanmaku item, long now) {
        int lines = item.paintHeight > 0 ? (int) (getHeight() / item.paintHeight) : 1;
        int max = config.getMaximumLines(item.getType());
        if (max > 0 && max < lines) {
            lines = max;
        }
        lines = Math.max(lines, 1);
        float[] blocked = new float[lines];
        for (int i = 0; i < lines; i++) {
            blocked[i] = Float.NEGATIVE_INFINITY;
        }
        for (BaseDanmaku other : danmakus) {
            if (other != item && other.getType() == item.getType() && other.line >= 0 && other.line < lines) {
                blocked[other.line] = Math.max(blocked[other.line], blocking(other, now));
            }
        }
        int best = 0;
        for (int i = 0; i < lines; i++) {
            if (blocked[i] <= 0) {
                return i;
            }
            if (blocked[i] < blocked[best]) {
                best = i;
            }
        }
        return config.isPreventOverlapping(item.getType()) ? -1 : best;
    }

    private void draw(Canvas canvas, BaseDanmaku item, long now) {
        float top = item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                ? getHeight() - (item.line + 1) * item.paintHeight
                : item.line * item.paintHeight;
        paint.setTextSize(item.textSize * config.scaleTextSize);
        float x = left(item, now) + item.padding;
        float baseline = top + item.padding - paint.getFontMetrics().ascent;
        String text = item.text != null ? item.text.toString() : "";
        if (config.getDanmakuStyle() == IDisplayer.DANMAKU_STYLE_STROKEN) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.getStyleValue(0));
            paint.setColor(Color.BLACK);
            canvas.drawText(text, x, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.textColor);
        canvas.drawText(text, x, baseline, paint);
    }
}
