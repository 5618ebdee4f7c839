// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the text style constant DanmuUtil passes
// to DanmakuContext.setDanmakuStyle.
package master.flame.danmaku.danmaku.model;

/**
 * Text styles for drawn comments.
 */
public interface IDisplayer {

    /** Plain text without outline. */
    int DANMAKU_STYLE_NONE = 0;
    /** Text with a dark outline; the style value is the outline width in pixels. */
    int DANMAKU_STYLE_STROKEN = 2;
}
