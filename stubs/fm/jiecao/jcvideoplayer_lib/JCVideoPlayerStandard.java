// Stand-in for JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib): the player with its controls. Over
// the video of JCVideoPlayer it shows a cover image, a top bar (back, title, share) and a bottom bar
// (bullet-screen switch, full-screen button); tapping the picture while playing hides or shows the
// bars. Its full-screen copy also carries a bullet-comment overlay and an input row for the app.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The player the app's layouts hold. Its bullet-screen switch only keeps an on/off state and
 * reports it; the app shows the comments.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private static final int BAR_COLOR = 0x66000000;

    public ImageView thumbImageView;
    protected TextView titleTextView;
    protected ImageView backButton;
    protected ImageView shareButton;
    protected TextView bulletScreenButton;
    protected ImageView fullscreenButton;
    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    /** Bullet-comment overlay and input row, handed to the app for a full-screen copy. */
    protected DanmakuView insideDanmakuView;
    protected EditText etDanmu;
    protected TextView sendDanmu;
    protected ImageView bulletDanmu;
    private boolean isOpenBulletScreen;
    private boolean controlsShown = true;

    private SwitchScreenListener switchScreenListener;
    private FullscreenClickListener fullscreenClickListener;
    private VideoShareListener videoShareListener;
    private BackClickListener backClickListener;
    private BulletScreenOnClickListener bulletScreenOnClickListener;
    private VideoPlayingListener videoPlayingListener;
    private VideoPauseListener videoPauseListener;
    private VideoCompleteListener videoCompleteListener;
    private ReleaseVideoListener releaseVideoListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init();
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The library's standard player also has a bottom progress bar and a mobile-data warning
     * dialog; this stub builds neither.
     */
    private void init() {
        Context context = getContext();
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        insideDanmakuView = new DanmakuView(context);
        insideDanmakuView.setVisibility(GONE);
        addView(insideDanmakuView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setBackgroundColor(BAR_COLOR);
        backButton = icon(android.R.drawable.ic_menu_revert);
        topContainer.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));
        shareButton = icon(android.R.drawable.ic_menu_share);
        topContainer.addView(shareButton);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout danmuRow = new LinearLayout(context);
        danmuRow.setGravity(Gravity.CENTER_VERTICAL);
        bulletDanmu = icon(android.R.drawable.ic_menu_close_clear_cancel);
        danmuRow.addView(bulletDanmu);
        etDanmu = new EditText(context);
        etDanmu.setSingleLine(true);
        etDanmu.setTextColor(Color.WHITE);
        // Taps open the app's own input dialog, so the box itself never takes focus.
        etDanmu.setFocusable(false);
        danmuRow.addView(etDanmu, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendDanmu = label("发送");
        danmuRow.addView(sendDanmu);
        bulletDanmu.setVisibility(GONE);
        etDanmu.setVisibility(GONE);
        sendDanmu.setVisibility(GONE);
        bottom.addView(danmuRow);

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(BAR_COLOR);
        bulletScreenButton = label("弹");
        bottomContainer.addView(bulletScreenButton);
        fullscreenButton = icon(android.R.drawable.ic_menu_crop);
        bottomContainer.addView(fullscreenButton);
        bottom.addView(bottomContainer);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        setOnClickListener(this);
        changeBulletScreenState(false);
        updateUi();
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        view.setOnClickListener(this);
        return view;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(10), dp(8), dp(10), dp(8));
        view.setOnClickListener(this);
        return view;
    }

    /**
     * As JCVideoPlayer.setUp; objects[0] becomes the title.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    /**
     * Opens a full-screen copy of this player over the activity, moves the video into it and tells
     * the SwitchScreenListener.
     */
    public void startWindowFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || fullscreenPlayer != null) {
            return;
        }
        // The library creates the full-screen copy by reflection on the player's own class, lays
        // it on the window's decor view and hides the action bar; this stub always builds a plain
        // JCVideoPlayerStandard on the content view and hides no action bar.
        JCVideoPlayerStandard fs = new JCVideoPlayerStandard(activity);
        fs.titleTextView.setText(titleTextView.getText());
        Drawable thumb = thumbImageView.getDrawable();
        if (thumb != null && thumb.getConstantState() != null) {
            fs.thumbImageView.setImageDrawable(thumb.getConstantState().newDrawable());
        }
        showFullscreen(fs, activity);
        if (switchScreenListener != null) {
            switchScreenListener.switchScreen(true, fs, fs.insideDanmakuView, fs.etDanmu, fs.sendDanmu,
                    fs.bulletDanmu);
        }
    }

    /**
     * Closes this full-screen copy, gives the video back and tells the original player's
     * SwitchScreenListener.
     */
    private void quitFullscreen() {
        JCVideoPlayerStandard inline = (JCVideoPlayerStandard) inlinePlayer;
        closeFullscreen();
        if (inline.switchScreenListener != null) {
            inline.switchScreenListener.switchScreen(false, this, insideDanmakuView, etDanmu, sendDanmu,
                    bulletDanmu);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            if (currentState == CURRENT_STATE_PLAYING) {
                controlsShown = !controlsShown;
                updateUi();
            }
        } else if (v == backButton) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                quitFullscreen();
            }
            if (backClickListener != null) {
                backClickListener.onBack();
            }
        } else if (v == shareButton) {
            // A full-screen copy without its own listener shares through the player it came from.
            VideoShareListener listener = videoShareListener;
            if (listener == null && inlinePlayer != null) {
                listener = ((JCVideoPlayerStandard) inlinePlayer).videoShareListener;
            }
            if (listener != null) {
                listener.share();
            }
        } else if (v == fullscreenButton) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                quitFullscreen();
            } else {
                startWindowFullscreen();
            }
            if (fullscreenClickListener != null) {
                fullscreenClickListener.onFullscreen();
            }
        } else if (v == bulletScreenButton) {
            changeBulletScreen(!isOpenBulletScreen);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Also tells this class's listeners: playing, paused, completed, or released (back to idle).
     * The bars hide once playback starts.
     */
    @Override
    protected void setState(int state) {
        int old = currentState;
        if (state == CURRENT_STATE_PLAYING && old == CURRENT_STATE_PREPARING) {
            // The library hides the bars on a timer a few seconds after playback starts or after a
            // tap; here they hide at once when playback starts and change only on a tap.
            controlsShown = false;
        }
        super.setState(state);
        if (state == old) {
            return;
        }
        if (state == CURRENT_STATE_PLAYING && videoPlayingListener != null) {
            videoPlayingListener.onPlaying();
        } else if (state == CURRENT_STATE_PAUSE && videoPauseListener != null) {
            videoPauseListener.onPause();
        } else if (state == CURRENT_STATE_AUTO_COMPLETE && videoCompleteListener != null) {
            videoCompleteListener.onComplete();
        } else if (state == CURRENT_STATE_NORMAL && releaseVideoListener != null) {
            releaseVideoListener.onRelease();
        }
    }

    /**
     * The cover shows until the video plays; the bars always show unless playing with them
     * tapped away.
     */
    @Override
    protected void updateUi() {
        super.updateUi();
        boolean picture = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(picture ? GONE : VISIBLE);
        boolean controls = currentState != CURRENT_STATE_PLAYING || controlsShown;
        topContainer.setVisibility(controls ? VISIBLE : INVISIBLE);
        bottomContainer.setVisibility(controls ? VISIBLE : INVISIBLE);
        if (!controls) {
            startButton.setVisibility(GONE);
        }
    }

    /**
     * Sets the bullet-screen switch and tells the BulletScreenOnClickListener, as a tap on the
     * switch does.
     */
    public void changeBulletScreen(boolean isOpen) {
        changeBulletScreenState(isOpen);
        if (bulletScreenOnClickListener != null) {
            bulletScreenOnClickListener.openBullerScreen(isOpen);
        }
    }

    private void changeBulletScreenState(boolean isOpen) {
        isOpenBulletScreen = isOpen;
        bulletScreenButton.setAlpha(isOpen ? 1f : 0.4f);
    }

    public boolean getIsOpenBulletScreen() {
        return isOpenBulletScreen;
    }

    /** Hides (true) or shows the bullet-screen switch. */
    public void setHideBullerScreen(boolean hide) {
        bulletScreenButton.setVisibility(hide ? GONE : VISIBLE);
    }

    /** Visibility of the back button, a View visibility value. */
    public void setBackButton(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void hideTitle() {
        titleTextView.setVisibility(INVISIBLE);
    }

    /**
     * Rounds the player's corners (5 dp).
     */
    public void setImageRadius(Context context) {
        final float radius = 5 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Square corners again. */
    public void resetImageRadius() {
        setClipToOutline(false);
    }

    public void setSwitchScreenListener(SwitchScreenListener listener) {
        switchScreenListener = listener;
    }

    public void setFullscreenClickListener(FullscreenClickListener listener) {
        fullscreenClickListener = listener;
    }

    public void setVideoShareListener(VideoShareListener listener) {
        videoShareListener = listener;
    }

    public void setBackClickListener(BackClickListener listener) {
        backClickListener = listener;
    }

    public void setBulletScreenOnClickListener(BulletScreenOnClickListener listener) {
        bulletScreenOnClickListener = listener;
    }

    public void setVideoPlayingListener(VideoPlayingListener listener) {
        videoPlayingListener = listener;
    }

    public void setVideoPauseListener(VideoPauseListener listener) {
        videoPauseListener = listener;
    }

    public void setVideoCompleteListener(VideoCompleteListener listener) {
        videoCompleteListener = listener;
    }

    public void setReleaseVideoListener(ReleaseVideoListener listener) {
        releaseVideoListener = listener;
    }

    /** The share button was pressed. */
    public interface VideoShareListener {
        void share();
    }

    /** The back button was pressed (on a full-screen copy: after it closed). */
    public interface BackClickListener {
        void onBack();
    }

    /** The bullet-screen switch was set, by a tap or changeBulletScreen. */
    public interface BulletScreenOnClickListener {
        void openBullerScreen(boolean isOpen);
    }

    /** The video has started playing or resumed. */
    public interface VideoPlayingListener {
        void onPlaying();
    }

    /** The video was paused. */
    public interface VideoPauseListener {
        void onPause();
    }

    /** The video played to its end. */
    public interface VideoCompleteListener {
        void onComplete();
    }

    /** The video was released and the player is idle again. */
    public interface ReleaseVideoListener {
        void onRelease();
    }
}
