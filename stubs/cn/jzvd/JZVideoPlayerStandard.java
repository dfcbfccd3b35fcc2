// Stand-in for the JiaoZi video player (cn.jzvd): a player view keeping the url and the play state,
// with the play/pause/complete hooks; nothing is decoded. The start button toggles play and pause.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public class JZVideoPlayerStandard extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private static WeakReference<JZVideoPlayerStandard> currentPlayer;

    public ImageView thumbImageView;
    public ImageView startButton;
    public ProgressBar progressBar;
    public long seekToInAdvance;
    public String currentUrl;
    public int currentScreen;
    public int currentState = CURRENT_STATE_NORMAL;

    public JZVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }
                if (currentState == CURRENT_STATE_PLAYING) {
                    onStatePause();
                } else {
                    onStatePlaying();
                }
            }
        });
    }

    public void setUp(String url, int screen, Object... objects) {
        currentUrl = url;
        currentScreen = screen;
        currentState = CURRENT_STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        currentPlayer = new WeakReference<>(this);
        thumbImageView.setVisibility(GONE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        seekToInAdvance = 0;
        changeUiToComplete();
    }

    public void changeUiToComplete() {
        thumbImageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * This always returns false, so the player never takes a back press; the library returns true
     * when it leaves a full-screen or tiny window.
     */
    public static boolean backPress() {
        return false;
    }

    /**
     * Only a playing player is reset here, and a paused one stays paused; the library releases the
     * media and resets the current player whatever its state.
     */
    public static void releaseAllVideos() {
        JZVideoPlayerStandard player = currentPlayer != null ? currentPlayer.get() : null;
        currentPlayer = null;
        if (player != null && player.currentState == CURRENT_STATE_PLAYING) {
            player.onStatePause();
            player.currentState = CURRENT_STATE_NORMAL;
            player.changeUiToComplete();
        }
    }
}
