// Stand-in for DanmakuFlameMaster (master.flame.danmaku): makes BaseDanmaku items of a type with
// the on-screen duration that the owning DanmakuContext's scroll speed gives.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Creates comments for one DanmakuContext.
 */
public class DanmakuFactory {

    /** Time a scrolling comment takes to cross the view at speed factor 1. */
    public static final long COMMON_DANMAKU_DURATION = 3800;
    /** Time a fixed comment stays. */
    public static final long MIN_DANMAKU_DURATION = 4000;

    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /**
     * Same as createDanmaku(type, context) with the context this factory belongs to.
     */
    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    /**
     * Returns a new comment of the given type, or null for a type this factory does not know.
     */
    public BaseDanmaku createDanmaku(int type, DanmakuContext config) {
        long duration;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
                duration = (long) (COMMON_DANMAKU_DURATION * config.scrollSpeedFactor);
                break;
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                duration = MIN_DANMAKU_DURATION;
                break;
            // The library also creates other types, such as fixed-top and special comments; this
            // stub returns null for those.
            default:
                return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.duration = duration;
        return danmaku;
    }
}
