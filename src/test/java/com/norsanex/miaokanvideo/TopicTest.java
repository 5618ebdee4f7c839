/*
 * Checks the hot topics list and a topic page, both reached from the home tab, against the
 * server's seeded topics. Opening a topic counts one opening, and starting a video counts one play
 * for the video and one within the topic. Liking refetches that video's row. Following or
 * unfollowing from a share dialog reloads the list. Each figure is read from the server before the
 * action and expected one higher after it. Each test first calls videosPlayFor(20000).
 */
package com.norsanex.miaokanvideo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.TopicActivity;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The hot topics list and one topic's page, opened from the home tab.
 */
public class TopicTest extends AppHost {
    @Before
    public void videosPlay() {
        videosPlayFor(20000);
    }

    @Test
    public void hotTopicsListOpensTheChosenTopic() throws Exception {
        View home = mainTab(0);
        View list = open(home.findViewById(R.id.ll_home_banner_more)).findViewById(R.id.rv_topic_hot_list);
        // texts is passed as the failure message, so a failing check prints what the list showed.
        assertTrue(texts(list), texts(list).startsWith("[Street food week] [Seven days of snacks] [Small science]"));
        row(list, "Small science").performClick();
        Intent topic = started(list);
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // Small science reaches TopicActivity as parcelable topicData with sid 202.
        assertEquals(202, ((BannerThemeBean.ResultBean) topic.getParcelableExtra("topicData")).getSid());
    }

    @Test
    public void topicShowsBannerAndVideosToPlayAndLike() throws Exception {
        newUser();
        View home = mainTab(0);
        // playNum of work/GetVideoFeatureBanner must rise by one when the topic is opened.
        int openings = number(call("work/GetVideoFeatureBanner"), "playNum");
        View list = open(row(home.findViewById(R.id.rv_home_banner_hot_theme), "Street food week")).findViewById(R.id.rv_topic);
        assertTrue(texts(list), texts(list).startsWith("[Street food week] [Seven days of snacks] [Crispy street dumplings at dawn]"));
        assertEquals(openings + 1, number(call("work/GetVideoFeatureBanner"), "playNum"));
        int plays = number(video(101), "playNum");
        // This is the count for video 101 under topic 201, kept apart from the video's own
        // playNum.
        int topicPlays = server().backend().topicVideoPlays(201, 101);
        // One tap on the start button must raise both counts by one.
        tapAndSettle(((JCVideoPlayerStandard) row(list, "Crispy street dumplings at dawn").findViewById(R.id.videoplayer)).startButton);
        assertEquals(plays + 1, number(video(101), "playNum"));
        assertEquals(topicPlays + 1, server().backend().topicVideoPlays(201, 101));
        // Liking the second video fetches that one video again into its own row.
        int likes = number(video(102), "goodNum");
        // Scrolling by one list height brings the second video's row on screen before row looks it
        // up.
        list.scrollBy(0, list.getHeight());
        tapAndSettle(row(list, "Hand-pulled noodles at the night market"), R.id.item_follow_ll_favorite_num);
        assertEquals(likes + 1, number(video(102), "goodNum"));
        // The row's shown count must equal the server's new goodNum.
        assertEquals(String.valueOf(likes + 1), text(row(list, "Hand-pulled noodles at the night market"), R.id.item_follow_favorite_num));
    }

    @Test
    public void topicPagesReloadOnEveryFollowAndEndTheirSpinners() throws Exception {
        newUser();
        View topics = mainTab(0).findViewById(R.id.rv_home_banner_hot_theme);
        XRecyclerView topic = open(row(topics, "Street food week")).findViewById(R.id.rv_topic);
        // Following and then unfollowing the author from a video's share dialog reloads the list each
        // time, so the author's other videos offer to follow again.
        for (int i = 0; i < 2; i++) {
            // The first round follows the author and the second unfollows, so the new user ends up
            // not following.
            tapAndSettle(row(topic, "Crispy street dumplings at dawn"), R.id.item_follow_video_share);
            tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.share_follow_author));
        }
        topic.scrollBy(0, topic.getHeight());
        tapAndSettle(row(topic, "Hand-pulled noodles at the night market"), R.id.item_follow_video_share);
        assertEquals(string(R.string.text_follow_author), text(ShadowDialog.getLatestDialog(), R.id.title_share_follow_author));
        // Even when its requests fail, a refresh must stop its spinner. The finally turns failures
        // off so the later steps get answers.
        requestsFail(true);
        try {
            topic.refresh();
            settle(800);
            assertFalse(spinning(topic));
        } finally {
            requestsFail(false);
        }
        // A topic of one video: its refresh is a page of one, not the reload of a liked video.
        server().backend().setTopicVideos(203, asList(104));
        try {
            XRecyclerView road = open(row(topics, "On the road")).findViewById(R.id.rv_topic);
            road.refresh();
            settle(800);
            assertFalse(spinning(road));
            // After the refresh the list holds exactly one row, the topic's single video.
            assertEquals(1, rows(road));
        } finally {
            // Puts back videos 104 and 105 for topic 203, even when the checks above fail.
            server().backend().setTopicVideos(203, asList(104, 105));
        }
    }
}
