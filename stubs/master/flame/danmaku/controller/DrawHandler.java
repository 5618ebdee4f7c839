// Stand-in for DanmakuFlameMaster (master.flame.danmaku): only DrawHandler's Callback is used here;
// DanmakuView calls it when it is prepared, on every drawn frame, and when a comment first shows.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Holds the callback a DanmakuView reports its drawing progress to.
 */
public final class DrawHandler {

    /**
     * The library's DrawHandler is a Handler that drives the view's drawing; this stub cannot be
     * instantiated and only holds Callback.
     */
    private DrawHandler() {
    }

    /**
     * Notified on the main thread by DanmakuView.
     */
    public interface Callback {
        /** The parser's comments are loaded; start() may be called now. */
        void prepared();

        /** Called once per drawn frame with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A comment has just been placed on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last comment on screen has left it and none is waiting. */
        void drawingFinished();
    }
}
