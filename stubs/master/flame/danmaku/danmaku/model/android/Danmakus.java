// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the list-backed IDanmakus DanmuUtil's
// parser returns.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Bullet comments kept in the order they were added.
 */
public class Danmakus implements IDanmakus {

    /**
     * Items stay in insertion order here, while the library's default Danmakus keeps its items
     * sorted by time.
     */
    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    @Override
    public boolean addItem(BaseDanmaku item) {
        return item != null && items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
