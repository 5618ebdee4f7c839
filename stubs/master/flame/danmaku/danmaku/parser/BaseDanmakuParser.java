// Stand-in for DanmakuFlameMaster (master.flame.danmaku): a source of initial comments; DanmakuView
// asks it for them once when prepared.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Subclasses build the comments in parse().
 */
public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    /**
     * Parses once and returns the same comments afterwards.
     */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
