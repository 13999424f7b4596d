/*
 * Wraps a VideoView with a seek bar and a controller strip inflated from a layout, and drives them
 * from D-pad keys and two java.util.Timer instances. Once the player is prepared, a one-second
 * timer posts message 0 to handleProgress, which moves the bar to the current position. A second
 * timer posts message 1 to hide the seek strip a few seconds after the last key press. Left and
 * right keys step the bar by 2 units, and the bar's change listener turns that step into a seekTo;
 * operateLeftOrRight and positionByLeftOrRight stop the poller from overwriting the step. Callers
 * load a path with playUrl or seekPlayUrl, and can then pause, suspend, resume or stop playback.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclass held in handleProgress.
 */
@SuppressLint("HandlerLeak")
public class VideoViewPlayer extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    /**
     * stop() sets this to null, and most methods check for null first; after that, playUrl and
     * seekPlayUrl load nothing.
     */
    private MyVideoView videoView;
    private LinearLayout linear;
    /**
     * Progress poller, created in onPrepared and cancelled by stop, setVideoSuspend, or when the
     * bar reaches its max.
     */
    private Timer mTimer;
    /**
     * Schedules the hiding of the seek strip, or a 2-second recheck; it is cancelled and replaced
     * on each key press.
     */
    private Timer mediaControllerTimer;
    private SeekBar seekBar;
    private LinearLayout linearSeek;

    /**
     * Toggle state for the center and enter keys: while true, the next press pauses.
     */
    private boolean isStatusPlay = true;

    /**
     * Millisecond target of the last left or right step; it is reset to 0 when a new URL loads.
     */
    private int positionByLeftOrRight;
    /**
     * True only for the span of a key step, so that step's own progress change seeks and the
     * poller sends no update.
     */
    private boolean operateLeftOrRight;

    private String currentUrl;
    /**
     * Set when a URL is loaded or play() runs, and cleared on completion; while it is true,
     * playUrl will not reload the same URL.
     */
    private boolean isPlaying;

    /**
     * Paired with the strip's visibility to choose the branch in controllerMediaShow.
     */
    private boolean isMediaControllerShow = true;

    //当前的系统时间
    private long currentSysTime;

    private OnVideoFinishedListener onVideoFinishedListener;
    private OnVideoPreparedListener onVideoPreparedListener;

    /**
     * Last polled position in ms, used to seek back after a suspend and resume; completion resets
     * it to 0.
     */
    private int suspendPosition;
    /**
     * True from the first URL request until stop; setVideoResume acts only while it is set.
     */
    private boolean isSetUrl;
    /**
     * Set by setVideoSuspend and cleared in onPrepared after seeking back to suspendPosition.
     */
    private boolean isSuspend;

    /**
     * Keys are ignored while this is false, which is the default until setIsShowController(true)
     * is called.
     */
    private boolean isKeyCanUsed;

    /**
     * Inflates the layout into this view, then looks up the children and wires their listeners;
     * initData needs the views that initView finds.
     */
    public VideoViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_video_player, this, true);
        initView();
        initData();
    }

    public VideoViewPlayer(Context context) {
        this(context, null);
    }

    private void initView() {
        videoView = (MyVideoView) findViewById(R.id.view_video);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        linear = (LinearLayout) findViewById(R.id.linear_controller);
        linearSeek = (LinearLayout) findViewById(R.id.linear_seekbar);
    }

    private void initData() {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        videoView.setKeepScreenOn(true);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events act, and every path returns false, so the key is never
                // consumed here.
                if (!isKeyCanUsed || event.getAction() == KeyEvent.ACTION_UP)
                    return false;
                switch (keyCode) {
                    // Shows the strip, restarts its hide timer, records the press time, then steps
                    // back.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        showMediaController();
                        controllerMediaShow();
                        currentSysTime = System.currentTimeMillis();
                        operateLeftOrRight = true;
                        setVideoRewind();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        showMediaController();
                        controllerMediaShow();
                        currentSysTime = System.currentTimeMillis();
                        operateLeftOrRight = true;
                        setVideoFForward();
                        break;
                    // Toggles between pause and play; pausing cancels the hide timer, so the strip
                    // stays visible while paused.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        showMediaController();
                        if (isStatusPlay) {
                            isStatusPlay = false;
                            pause();
                            if (mediaControllerTimer != null) {
                                mediaControllerTimer.cancel();
                                mediaControllerTimer = null;
                            }
                        } else {
                            controllerMediaShow();
                            play();
                            isStatusPlay = true;
                            currentSysTime = System.currentTimeMillis();
                        }
                        break;

                }
                return false;
            }
        });
        // An error stops playback and releases videoView; returning false leaves the error
        // unhandled by this listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what,
                                   int extra) {
                stop();
                return false;
            }
        });
    }


    /**
     * Anchors the seek strip's bottom edge to the video view's bottom by editing its existing
     * RelativeLayout params.
     */
    public void setControllerBottom() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearSeek.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_video);
        linearSeek.setLayoutParams(layoutParams);
    }

    /**
     * Turns bar movement into seeks, both for key steps and for touch drags.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Millisecond position that matches the latest bar value; a finished touch drag seeks to
         * it.
         */
        int progress;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Converts bar units to ms: a duration of 600000, max 100 and progress 25 give 150000.
            this.progress = videoView.getDuration() * progress / seekBar.getMax();
            // A key press sets this flag. Only the first progress change after it seeks, and the
            // poller in doTimerTask skips updates until the flag is cleared here (or by the key's
            // step, when no change follows).
            if (operateLeftOrRight) {
                operateLeftOrRight = false;
                // Uses a fixed 0–100 scale, the same one the key step uses for its percent.
                int seekPosition = videoView.getDuration() * progress / 100;
                LogCat.e("onProgressChanged progress:" + progress);
                LogCat.e("onProgressChanged duration:" + seekPosition);
                videoView.seekTo(seekPosition);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * When a touch drag ends, seeks to the last converted position.
         */
        public void onStopTrackingTouch(SeekBar seekBar) {
            videoView.seekTo(progress);
        }

    }

    /**
     * Clears isPlaying so the same URL can be loaded again, notifies the listener, and resets the
     * saved position.
     */
    public void onCompletion(MediaPlayer mp) {
        Log.e("VideoViewPlayer", " onCompletion");
        isPlaying = false;
        if (onVideoFinishedListener != null)
            onVideoFinishedListener.onVideoFinished(videoView);
        suspendPosition = 0;

    }

    /**
     * Notifies the listener, then on the UI thread starts playback, restores the suspended
     * position if there is one, and starts the one-second progress poller with no initial delay.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("VideoViewPlayer", " onPrepared");

        if (onVideoPreparedListener != null)
            onVideoPreparedListener.onVideoPrepared();
        post(new Runnable() {
            @Override
            public void run() {
                videoView.start();
                Log.e("VideoViewPlayer", " resume:" + suspendPosition);

                if (isSuspend) {
                    videoView.seekTo(suspendPosition);
                    isSuspend = false;
                }
                // Cancels any earlier poller so that only one runs.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                    mTimer = new Timer();
                }
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        doTimerTask();
                    }
                }, 0, 1000);
            }
        });

    }

    /**
     * Enables or disables key handling; enabling shows the controller, gives the video focus so it
     * receives keys, and starts the hide timer.
     */
    public void setIsShowController(boolean isKeyCanUsed) {
        this.isKeyCanUsed = isKeyCanUsed;
        if (isKeyCanUsed) {
            linear.setVisibility(View.VISIBLE);
            videoView.requestFocus();
        } else {
            linear.setVisibility(View.INVISIBLE);
            videoView.setFocusable(false);
        }
        if (this.isKeyCanUsed)
            controllerMediaShow();
    }

    /**
     * Runs on the looper of the thread that built this view, so both timers reach the views only
     * through it. Message 0 updates the bar from a poll; message 1 hides the seek strip.
     */
    Handler handleProgress = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (videoView != null && videoView.isPlaying()) {
                        int position = videoView.getCurrentPosition();
                        int duration = videoView.getDuration();
                        int perCentage = videoView.getBufferPercentage();
                        // positionByLeftOrRight is the millisecond target of the last key seek.
                        // Updates are held back until playback reaches it, so the bar does not
                        // jump back while that seek is pending.
                        if (positionByLeftOrRight <= position) {
                            suspendPosition = position;
                            // Bar value from ms: with max 100, position 150000 of 600000 gives 25.
                            // The buffer percent goes to the secondary progress unchanged.
                            int currentPercent = (seekBar.getMax() * position / duration);
                            seekBar.setSecondaryProgress(perCentage);
                            seekBar.setProgress(currentPercent);
                            // Stops polling once the bar reaches its end.
                            if (currentPercent >= seekBar.getMax() && mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }
                    }
                    break;
                case 1:
                    isMediaControllerShow = false;
                    linearSeek.setVisibility(View.INVISIBLE);

                    break;

                default:
                    break;
            }
        }
    };

    private void showMediaController() {
        isMediaControllerShow = true;
        linearSeek.setVisibility(View.VISIBLE);

    }

    /**
     * Schedules the strip to hide. With no key press yet, it hides after 5 s. If the last press
     * was at least 2 s ago, it hides 5 s from now; otherwise it checks again in 2 s, so repeated
     * presses keep putting off the hide.
     */
    private void controllerMediaShow() {
        if (isMediaControllerShow && linearSeek.getVisibility() == View.VISIBLE) {
            if (mediaControllerTimer != null) {
                mediaControllerTimer.cancel();
                mediaControllerTimer = null;
            }
            mediaControllerTimer = new Timer();
            if (currentSysTime == 0)
                mediaControllerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handleProgress.sendMessage(msg);
                    }
                }, 5 * 1000);
            else {
                if (mediaControllerTimer != null) {
                    mediaControllerTimer.cancel();
                    mediaControllerTimer = null;
                }
                // Example: a press at 10000 ms with the time now 11500 is under 2000 ms ago, so a
                // recheck runs at 13500, where the gap of 3500 schedules the 5 s hide.
                if (System.currentTimeMillis() - 2000 >= currentSysTime) {
                    mediaControllerTimer = new Timer();
                    mediaControllerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handleProgress.sendMessage(msg);
                        }
                    }, 5 * 1000);
                } else {
                    mediaControllerTimer = new Timer();
                    mediaControllerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            controllerMediaShow();
                        }
                    }, 2 * 1000);
                }

            }

        } else if (!isMediaControllerShow && linearSeek.getVisibility() == View.INVISIBLE) {

            if (mediaControllerTimer != null) {
                mediaControllerTimer.cancel();
                mediaControllerTimer = null;
            }
            mediaControllerTimer = new Timer();
            mediaControllerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handleProgress.sendMessage(msg);
                }
            }, 5 * 1000);
        }
    }

    /**
     * Runs on the timer thread; it skips the update while a key step is in progress and otherwise
     * posts message 0.
     */
    private void doTimerTask() {
        if (videoView != null && seekBar != null) {
            if (!operateLeftOrRight) {
                Message msg = new Message();
                msg.what = 0;
                handleProgress.sendMessage(msg);
            }
        } else
            mTimer.cancel();
    }


    public void play() {
        Log.e("VideoViewPlayer", " play");
        if (videoView != null) {
            isPlaying = true;
            videoView.start();
        }
    }

    /**
     * Ignores a repeat of the URL that is already playing; otherwise it loads the URL, and
     * onPrepared starts playback. An empty URL only sets isSetUrl.
     */
    public void playUrl(String videoUrl) {
        if (currentUrl != null && currentUrl.equals(videoUrl) && isPlaying)
            Log.e("videoview", "正在播放当前视频");
        else {
            isSetUrl = true;
            if (videoView != null && !TextUtils.isEmpty(videoUrl)) {
                currentUrl = videoUrl;
                isPlaying = true;
                // A key seek's target in the last video does not hold back this one's bar.
                positionByLeftOrRight = 0;
                videoView.setVideoPath(videoUrl);
            }
        }
    }

    /**
     * Same as playUrl, and also requests a seek to the given ms right after setting the path,
     * before the player is prepared.
     */
    public void seekPlayUrl(String videoUrl, int seek) {
        if (currentUrl != null && currentUrl.equals(videoUrl) && isPlaying)
            Log.e("videoview", "正在播放当前视频");
        else {
            isSetUrl = true;
            if (videoView != null && !TextUtils.isEmpty(videoUrl)) {
                currentUrl = videoUrl;
                isPlaying = true;
                // A key seek's target in the last video does not hold back this one's bar.
                positionByLeftOrRight = 0;
                videoView.setVideoPath(videoUrl);
                videoView.seekTo(seek);
            }
        }
    }

    /**
     * Seeks within the loaded video and marks it as playing.
     */
    public void seekPlayUrl(int seek) {
            isPlaying = true;
            if(videoView!=null) {
                videoView.seekTo(seek);
            }
    }


    public void showLoadingStatus() {

    }

    /**
     * Pauses only when VideoView reports it can; isPlaying and isStatusPlay are left unchanged.
     */
    public void pause() {
        Log.e("VideoViewPlayer", " pause");
        if (videoView != null && videoView.canPause()) {
            videoView.pause();
        }
    }

    /**
     * Moves the bar forward 2 units; the bar's change listener performs the seek.
     */
    public void setVideoFForward() {
        if (videoView != null && videoView.canSeekForward()) {
            LogCat.e("VideoViewPlayer", " FForward");

            operateLeftOrRight = true;
            // Steps 2 progress units and clamps at 100. positionByLeftOrRight is the matching time
            // in ms. For example, duration 600000 and progress 30 give 32 and 192000.
            int operationPercent = seekBar.getProgress() + 2;
            if (operationPercent > 100)
                operationPercent = 100;

            positionByLeftOrRight = videoView.getDuration() * operationPercent / 100;
            seekBar.setProgress(operationPercent);
        }

        // onProgressChanged has run within setProgress; an unchanged progress or a player that
        // cannot seek calls none, so the flag is cleared here as well.
        operateLeftOrRight = false;
    }


    /**
     * Mirror of setVideoFForward: steps 2 units back and clamps at 0, so a duration of 600000 and
     * progress 1 give 0 and 0.
     */
    public void setVideoRewind() {
        Log.e("VideoViewPlayer", " Rewind");
        if (videoView != null && videoView.canSeekBackward()) {
            operateLeftOrRight = true;
            int operationPercent = seekBar.getProgress() - 2;
            if (operationPercent < 0)
                operationPercent = 0;

            positionByLeftOrRight = videoView.getDuration() * operationPercent / 100;
            seekBar.setProgress(operationPercent);
        }
        operateLeftOrRight = false;
    }

    /**
     * Cancels the poller, stops playback and drops the video view; the hide timer is left running.
     */
    public void stop() {
        Log.e("VideoViewPlayer", " stop");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
            isSetUrl = false;

        }
    }

    /**
     * Current playback position in ms.
     */
    public int getSeekOfVideo() {
        return videoView.getCurrentPosition();
    }

    /**
     * If a URL was set, posts VideoView.resume to the UI thread; once the player is prepared
     * again, onPrepared seeks back when isSuspend is set.
     */
    public void setVideoResume() {
        if (isSetUrl)
            post(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null)
                        videoView.resume();
                }
            });
    }

    public boolean isVideoPlaying() {
        return false;
    }

    /**
     * True while the video is playing.
     */
    public boolean isAccessOperate() {
        return videoView.isPlaying();
    }

    /**
     * Marks the suspend, suspends the player and stops polling; suspendPosition keeps the last
     * polled position for the later resume.
     */
    public void setVideoSuspend() {
        isSuspend = true;
        if (videoView != null)
            videoView.suspend();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Cancels any pending hide of the seek strip.
     */
    public void stopTimer() {
        if (mediaControllerTimer != null) {
            mediaControllerTimer.cancel();
            mediaControllerTimer = null;
        }
    }


    public void setOnVideoFinishedListener(
            OnVideoFinishedListener onVideoFinishedListener) {
        this.onVideoFinishedListener = onVideoFinishedListener;
    }

    public void setOnVideoPreparedListener(
            OnVideoPreparedListener onVideoPreparedListener) {
        this.onVideoPreparedListener = onVideoPreparedListener;
    }

    /**
     * Called on completion with the wrapped VideoView.
     */
    public interface OnVideoFinishedListener {
        public void onVideoFinished(VideoView videoview);
    }

    /**
     * Called when the player is prepared, before the posted start runs.
     */
    public interface OnVideoPreparedListener {
        public void onVideoPrepared();
    }


}
