// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the danmaku clock DanmakuView advances
// each frame and passes to DrawHandler.Callback.updateTimer.
package master.flame.danmaku.danmaku.model;

/**
 * Current position of a DanmakuView's clock in milliseconds.
 */
public class DanmakuTimer {

    public long currMillisecond;

    /**
     * Moves the clock to curr and returns how far it moved.
     */
    public long update(long curr) {
        long interval = curr - currMillisecond;
        currMillisecond = curr;
        return interval;
    }
}
