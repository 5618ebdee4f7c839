// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the collection of comments a parser
// returns; DanmakuView loads it on prepare.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * A set of bullet comments.
 */
public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    Collection<BaseDanmaku> getCollection();
}
