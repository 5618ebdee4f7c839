/*
 * Signs in, opens the main screen and clicks each bottom-bar entry in turn. After each click it
 * checks that the pager sits on page 0, 1 or 2 and that the screen shows text belonging to that
 * page. The follow and home icons must also report themselves selected when their pages are
 * current.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.norsanex.miaokanvideo.activity.MainActivity;

import org.junit.Test;

/**
 * The main screen's three tabs, switched by the bottom bar.
 */
public class MainTabsTest extends AppHost {
    @Test
    public void bottomBarOpensHomeFollowAndMyTabs() throws Exception {
        signIn("10");
        Activity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The home page is recognised by a text it holds before any click, and describe's output
        // is the failure message so a mismatch shows what the screen held.
        assertTrue(describe(main), describe(main).contains("热门专题"));

        main.findViewById(R.id.ll_main_follow).performClick();
        settle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_main_follow).isSelected());
        assertTrue(describe(main), describe(main).contains("Lina Chen"));

        main.findViewById(R.id.ll_main_my).performClick();
        settle(1000);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(describe(main), describe(main).contains("Demo User"));

        main.findViewById(R.id.ll_main_home).performClick();
        settle(500);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_main_home).isSelected());
    }
}
