/*
 * Sets up a DanmakuFlameMaster view with an empty source and fixed styling, then lets callers push
 * single scrolling comments onto it at the current playback time. initDanmaku must run first,
 * because addDanmaku creates its items from the DanmakuContext that initDanmaku returns.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.norsanex.miaokanvideo.R;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuUtil {

    public static final int GET_DANMU = 0;
    private static final String TAG = "DanmuUtil";


    public static DanmakuContext initDanmaku(final DanmakuView danmakuView) {
        DanmakuContext danmuContext = DanmakuContext.create();
        // The parser yields an empty Danmakus, so the view starts with nothing and shows only
        // items added later.
        BaseDanmakuParser mParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);//设置最大显示行数
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_LR, true);//设置是否禁止重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);
        // Stroke outline of width 3, no merging of duplicate text, and scrolling and text size
        // both 1.2 times the defaults. At most 5 right-to-left lines are shown, and overlap
        // prevention is set for left-to-right and fixed-bottom items.
        danmuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        danmakuView.prepare(mParser, danmuContext);
        danmakuView.enableDanmakuDrawingCache(true);
        // The view is started from prepared(), so drawing begins only once prepare has finished;
        // the other callbacks do nothing.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        return danmuContext;
    }


    public static void addDanmaku(Context mContext, DanmakuContext danmuContext, DanmakuView danmaku_View, String danmu, boolean own) {
        // The factory may return null, in which case this call adds nothing.
        BaseDanmaku danmaku = danmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmuContext);
        if (danmaku != null) {
            Log.d(TAG, "addDanmaku: ");
            danmaku.text = danmu;
            danmaku.padding = 5;
            // The size is 10 sp, turned into pixels by CommonUtil.sp2px; when own is true, the
            // colour switches from white to the my_danmu colour.
            danmaku.textSize = CommonUtil.sp2px(mContext, 10);
            danmaku.textColor = Color.WHITE;
            if (own) {
                danmaku.textColor = mContext.getResources().getColor(R.color.my_danmu);
            }
            // Stamping the item with the view's current time makes it appear right away instead of
            // at a later point on the timeline.
            danmaku.setTime(danmaku_View.getCurrentTime());
            danmaku_View.addDanmaku(danmaku);
        }
    }

    /**
     * Same as addDanmaku, but it takes an item the caller has already made, so the caller chooses
     * its type, and it uses 16 sp text.
     */
    public static void addDanmaku2(Context mContext, DanmakuView danmaku_View, BaseDanmaku danmaku, String danmu,boolean own) {
        if (danmaku != null) {
            Log.d(TAG, "addDanmaku: ");
            danmaku.text = danmu;
            danmaku.padding = 5;
            danmaku.textSize = CommonUtil.sp2px(mContext, 16);
            danmaku.textColor = Color.WHITE;
            if (own) {
                danmaku.textColor = mContext.getResources().getColor(R.color.my_danmu);
            }
            danmaku.setTime(danmaku_View.getCurrentTime());
            danmaku_View.addDanmaku(danmaku);
        }
    }
}
