// Stand-in for JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib): the base player view. Every player
// shares one android.media.MediaPlayer; the player that owns it shows it on a TextureView, and its
// start button starts, pauses and resumes it. It also keeps the full-screen copy that
// JCVideoPlayerStandard opens, and the listener types the app implements.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * A video view playing one url. Only one video plays at a time: starting one releases the other.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "JCVideoPlayer";

    /**
     * The library also defines SCREEN_WINDOW_TINY for a small floating player; this stub has no
     * such mode.
     */
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * The library also has CURRENT_STATE_PLAYING_BUFFERING_START (3) for a stall during playback;
     * this stub never reports buffering, so a stalled video stays PLAYING.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The MediaPlayer all players share; null when nothing is loaded. */
    private static MediaPlayer mediaPlayer;
    /** The player that shows and controls mediaPlayer. */
    private static JCVideoPlayer activePlayer;
    /** The full-screen copy lying over the activity, if one is open. */
    static JCVideoPlayer fullscreenPlayer;
    /** Position per url of videos released before their end, resumed on the next start. */
    private static final Map<String, Integer> savedPositions = new HashMap<String, Integer>();
    private static int videoWidth;
    private static int videoHeight;

    /** One of the CURRENT_STATE_ values. */
    public int currentState = CURRENT_STATE_NORMAL;
    /** One of the SCREEN_ values. */
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    public ImageView startButton;
    protected FrameLayout surfaceContainer;
    protected ProgressBar loadingProgressBar;
    /** For a full-screen copy, the player it was opened from. */
    JCVideoPlayer inlinePlayer;
    /** For a full-screen copy, the activity's requested orientation before it opened. */
    private int savedOrientation;
    private Surface surface;
    private boolean currentPlaying;
    private boolean playReported;

    private OnVideoPlayingListener onVideoPlayingListener;
    private OnVideoPauseListener onVideoPauseListener;
    private OnVideoStartListener onVideoStartListener;
    private VideoStartListener videoStartListener;
    private CurrentPlayingListener currentPlayingListener;

    public JCVideoPlayer(Context context) {
        super(context);
        init();
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The library's player also has a seek bar, time labels and touch gestures for seeking, volume
     * and brightness; this stub builds only a start button and a loading spinner.
     */
    private void init() {
        setBackgroundColor(Color.BLACK);
        surfaceContainer = new FrameLayout(getContext());
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(getContext());
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        loadingProgressBar = new ProgressBar(getContext());
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives the player its video. The same url again keeps whatever is playing (list rows are
     * bound again while playing); another url releases this player's video first.
     * screen is SCREEN_LAYOUT_NORMAL or SCREEN_LAYOUT_LIST; objects[0] is the title.
     */
    public void setUp(String url, int screen, Object... objects) {
        currentScreen = screen;
        if (TextUtils.equals(this.url, url)) {
            return;
        }
        if (isBoundToMedia()) {
            releaseAllVideos();
        }
        this.url = url;
        currentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    /**
     * Releases whatever plays (closing a full-screen copy other than this one) and starts this
     * player's url, from where it was left if it was released before its end.
     */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (fullscreenPlayer != null && fullscreenPlayer != this) {
            closeFullscreen();
        }
        // The library prepares its shared player through JCMediaManager on a background thread and
        // requests audio focus on start; this stub builds a new android.media.MediaPlayer on the
        // calling thread for each start, prepares it asynchronously and never requests audio
        // focus.
        releaseMedia(CURRENT_STATE_NORMAL);
        MediaPlayer player = new MediaPlayer();
        MediaListener listener = new MediaListener();
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        mediaPlayer = player;
        activePlayer = this;
        playReported = false;
        videoWidth = 0;
        videoHeight = 0;
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot play " + url, e);
            releaseMedia(CURRENT_STATE_ERROR);
            return;
        }
        addTextureView();
        setState(CURRENT_STATE_PREPARING);
        if (videoStartListener != null) {
            videoStartListener.onStart();
        }
    }

    /**
     * Stops every video and closes a full-screen copy; the video's position is kept for its next
     * start.
     */
    public static void releaseAllVideos() {
        closeFullscreen();
        releaseMedia(CURRENT_STATE_NORMAL);
    }

    /**
     * Playback position in milliseconds while playing or paused, else 0. A player whose video
     * moved to its full-screen copy reports the copy's position.
     */
    public int getCurrentPositionWhenPlaying() {
        if (!isBoundToMedia() || !isPlayingOrPaused()) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Length of the video in milliseconds once it is loaded, else 0.
     */
    public int getDuration() {
        if (!isBoundToMedia() || !isPlayingOrPaused()) {
            return 0;
        }
        return Math.max(mediaPlayer.getDuration(), 0);
    }

    /** Marks this player as the one the user chose to play; cleared when it is released. */
    public void setCurrentPlaying(boolean currentPlaying) {
        this.currentPlaying = currentPlaying;
    }

    public boolean isCurrentPlaying() {
        return currentPlaying;
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener listener) {
        onVideoPlayingListener = listener;
    }

    public void setOnVideoPauseListener(OnVideoPauseListener listener) {
        onVideoPauseListener = listener;
    }

    public void setOnVideoStartListener(OnVideoStartListener listener) {
        onVideoStartListener = listener;
    }

    public void setVideoStartListener(VideoStartListener listener) {
        videoStartListener = listener;
    }

    public void setCurrentPlayingListener(CurrentPlayingListener listener) {
        currentPlayingListener = listener;
    }

    /**
     * The start button starts an idle, finished or failed video, pauses a playing one and resumes
     * a paused one.
     */
    @Override
    public void onClick(View v) {
        if (v != startButton) {
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
            case CURRENT_STATE_ERROR:
                startVideo();
                if (currentState == CURRENT_STATE_PREPARING && onVideoStartListener != null) {
                    onVideoStartListener.onVideoStart();
                }
                break;
            case CURRENT_STATE_PLAYING:
                if (activePlayer == this) {
                    mediaPlayer.pause();
                    setState(CURRENT_STATE_PAUSE);
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (activePlayer == this) {
                    mediaPlayer.start();
                    setState(CURRENT_STATE_PLAYING);
                    if (onVideoStartListener != null) {
                        onVideoStartListener.onVideoStart();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves to a state, redraws and tells the listeners: playing (and, the first time since start,
     * currentPlaying) or paused.
     */
    protected void setState(int state) {
        int old = currentState;
        currentState = state;
        setKeepScreenOn(state == CURRENT_STATE_PLAYING);
        updateUi();
        if (state == old) {
            return;
        }
        if (state == CURRENT_STATE_PLAYING) {
            if (onVideoPlayingListener != null) {
                onVideoPlayingListener.onVideoPlaying();
            }
            if (!playReported) {
                playReported = true;
                if (currentPlayingListener != null) {
                    currentPlayingListener.currentPlaying();
                }
            }
        } else if (state == CURRENT_STATE_PAUSE) {
            if (onVideoPauseListener != null) {
                onVideoPauseListener.onVideoPause();
            }
        } else if (state == CURRENT_STATE_NORMAL) {
            currentPlaying = false;
        }
    }

    /**
     * Shows the start button (a pause icon while playing) or, while loading, a spinner.
     */
    protected void updateUi() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        boolean preparing = currentState == CURRENT_STATE_PREPARING;
        startButton.setVisibility(preparing ? GONE : VISIBLE);
        loadingProgressBar.setVisibility(preparing ? VISIBLE : GONE);
    }

    /**
     * Lays the full-screen copy fs over the activity content and hands it this player's video.
     */
    void showFullscreen(JCVideoPlayer fs, Activity activity) {
        fs.url = url;
        fs.currentScreen = SCREEN_WINDOW_FULLSCREEN;
        fs.inlinePlayer = this;
        fs.currentState = currentState;
        fs.playReported = playReported;
        // Unlike the library, which turns the activity to landscape when full screen opens, this
        // stub only records the requested orientation and leaves it unchanged, so the copy fills
        // the screen in the current orientation.
        fs.savedOrientation = activity.getRequestedOrientation();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(fs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenPlayer = fs;
        if (activePlayer == this) {
            activePlayer = fs;
            surfaceContainer.removeAllViews();
            fs.addTextureView();
        }
        fs.updateUi();
    }

    /**
     * Removes the full-screen copy, restores the activity's orientation and gives the video back to
     * the player the copy came from.
     */
    static void closeFullscreen() {
        JCVideoPlayer fs = fullscreenPlayer;
        if (fs == null) {
            return;
        }
        fullscreenPlayer = null;
        if (fs.getParent() instanceof ViewGroup) {
            ((ViewGroup) fs.getParent()).removeView(fs);
        }
        Activity activity = findActivity(fs.getContext());
        if (activity != null) {
            activity.setRequestedOrientation(fs.savedOrientation);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        JCVideoPlayer inline = fs.inlinePlayer;
        inline.currentState = fs.currentState;
        inline.playReported = fs.playReported;
        if (activePlayer == fs) {
            activePlayer = inline;
            inline.addTextureView();
        }
        inline.setKeepScreenOn(inline.currentState == CURRENT_STATE_PLAYING);
        inline.updateUi();
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Releases the shared MediaPlayer and leaves its player in endState. A video stopped while
     * playing or paused keeps its position for the next start.
     */
    private static void releaseMedia(int endState) {
        JCVideoPlayer player = activePlayer;
        if (mediaPlayer == null || player == null) {
            return;
        }
        if (endState == CURRENT_STATE_NORMAL && player.isPlayingOrPaused()) {
            savedPositions.put(player.url, mediaPlayer.getCurrentPosition());
        }
        mediaPlayer.release();
        mediaPlayer = null;
        activePlayer = null;
        player.surfaceContainer.removeAllViews();
        player.setState(endState);
    }

    /** True for the player owning the video and for the player whose full-screen copy owns it. */
    private boolean isBoundToMedia() {
        return mediaPlayer != null && activePlayer != null
                && (activePlayer == this || activePlayer.inlinePlayer == this);
    }

    private boolean isPlayingOrPaused() {
        int state = activePlayer.currentState;
        return state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
    }

    private void addTextureView() {
        surfaceContainer.removeAllViews();
        TextureView textureView = new FitTextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (activePlayer == this && mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // The TextureView keeps the video's shape itself.
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (activePlayer == this && mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Frames need no handling.
    }

    /**
     * Passes the shared MediaPlayer's events to the player owning it; events of a MediaPlayer
     * already replaced are dropped.
     */
    private static class MediaListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            Integer position = savedPositions.remove(activePlayer.url);
            if (position != null && position > 0) {
                mp.seekTo(position);
            }
            mp.start();
            activePlayer.setState(CURRENT_STATE_PLAYING);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            savedPositions.remove(activePlayer.url);
            releaseMedia(CURRENT_STATE_AUTO_COMPLETE);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mediaPlayer) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                releaseMedia(CURRENT_STATE_ERROR);
            }
            return true;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mp != mediaPlayer) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            activePlayer.surfaceContainer.requestLayout();
        }
    }

    /**
     * A TextureView that keeps the video's width to height ratio inside the space it is given.
     */
    private static class FitTextureView extends TextureView {

        FitTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Told when the player goes to or leaves full screen: the full-screen copy (on leaving, the copy
     * being closed) and its bullet-comment overlay, input box, send button and close button.
     */
    public interface SwitchScreenListener {
        void switchScreen(boolean screenOrientation, JCVideoPlayerStandard jcVideoPlayerStandard,
                          DanmakuView insideDanmakuView, EditText etDanmu, TextView sendDanmu,
                          ImageView bulletDanmu);
    }

    /** The full-screen button was pressed (on a full-screen copy: after it closed). */
    public interface FullscreenClickListener {
        void onFullscreen();
    }

    /** The video has started playing or resumed. */
    public interface OnVideoPlayingListener {
        void onVideoPlaying();
    }

    /** The video was paused. */
    public interface OnVideoPauseListener {
        void onVideoPause();
    }

    /** The user pressed the start button to start or resume the video. */
    public interface OnVideoStartListener {
        void onVideoStart();
    }

    /** startVideo() began loading the video. */
    public interface VideoStartListener {
        void onStart();
    }

    /** The video started playing for the first time since startVideo(). */
    public interface CurrentPlayingListener {
        void currentPlaying();
    }
}
