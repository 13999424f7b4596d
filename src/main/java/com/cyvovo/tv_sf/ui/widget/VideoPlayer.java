/*
 * Wraps a video view in a TV-style player: it inflates the layout, plays a URL, and drives
 * seeking, pausing and a timed controller from D-pad keys and the play button. Playback state
 * lives in isPause and isComplete, and one Handler runs two linked runnables: a 500 ms progress
 * loop and a one-shot hider that removes the seek bar after the delay held in duration. Pausing
 * opens a panel filled from the VideoListResponse given to setVideoMsg, with a favorite toggle
 * backed by DBManager and a QR code for a short link fetched in the background when needed.
 * setVideoMsg must come before preparation, since onPrepared resumes from the record's
 * VIDEOPOSITION.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.VideoRecord;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class VideoPlayer extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Set to true when Enter or center pauses playback, and back to false by Back, the play button
     * or reStartViedeo; while it is true, key presses do not restart the progress loop.
     */
    public boolean isPause;
    /**
     * Short link drawn as the QR code; filled by play() or by the background shortening request,
     * and reused on later pauses.
     */
    String shortUrl;
    private Handler myHandler;
    private MyVideoView videoView;
    private SeekBar seekBar;
    private TextView btnPlay;
    private LinearLayout linearSeek;
    private LinearLayout viewStub;
    /**
     * Milliseconds the seek bar stays up after the progress loop's first tick, used as the
     * HideControllerRunnable delay; it is not the video length.
     */
    private int duration = 5000;
    /**
     * Both runnable fields are set to null when cancelled, so null means nothing is scheduled;
     * SeekBarRunnable relies on this to post the hider only once per loop.
     */
    private SeekBarRunnable seekBarRunnable;
    private HideControllerRunnable hideRunnable;
    /**
     * Set on completion and cleared in onPrepared; the progress loop checks it to pin the bar at
     * its maximum and stop.
     */
    private boolean isComplete;
    private OnVideoCompletionListener onVideoCompletionListener;
    private ImageView ivFavorite;
    private VideoListResponse video;
    private TextView tvName;
    private TextView tvPlayNum;
    private TextView tvFavorite;
    private TextView tvDis;
    protected ImageView ivZxing;
    private LinearLayout linear;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * The layout must contain every id looked up here with the cast types; init() creates the
     * Handler before bindEvent wires the listeners that later post to it.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_video_player, this, true);
        videoView = (MyVideoView) findViewById(R.id.view_video);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        btnPlay = (TextView) findViewById(R.id.btn_play);
        linearSeek = (LinearLayout) findViewById(R.id.linear_seekbar);
        viewStub = (LinearLayout) findViewById(R.id.view_viewstub);
        tvName = (TextView) findViewById(R.id.tv_video_pause_name);
        tvPlayNum = (TextView) findViewById(R.id.tv_video_pause_play_num);
        tvFavorite = (TextView) findViewById(R.id.tv_video_pause_favorite);
        tvDis = (TextView) findViewById(R.id.tv_video_pause_dis);
        ivZxing = (ImageView) findViewById(R.id.iv_zxing);
        ivFavorite = (ImageView) findViewById(R.id.iv_video_pause_favorite);
        linear = (LinearLayout) findViewById(R.id.linear_favorite);
        init();
        bindEvent();
    }

    public void setVideoMsg(VideoListResponse video) {
        this.video = video;
    }

    private void init() {
        myHandler = new Handler();
    }

    private void bindEvent() {
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Acts on every action except ACTION_UP, so auto-repeated presses from a held
                // arrow seek again each time.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    boolean isOperate = true;
                    switch (event.getKeyCode()) {
                        /**
                         * 快进
                         */
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            ff();
                            break;
                        /**
                         * 快退
                         */
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            rew();
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // A second Enter while paused does nothing here; resuming is left to
                            // Back or the play button.
                            if (!isPause) {
                                isPause = true;
                                pause();
                            }
                            break;
                        default:
                            isOperate = false;
                            break;
                    }
                    // A handled key cancels pending runnables so the hide timer restarts; while
                    // paused the controller stays up with no hider. Example: a right press shows
                    // the bar, the loop ticks at 500 ms and schedules the hide 5000 ms later, so
                    // the bar vanishes about 5.5 s after the last press.
                    if (isOperate) {
                        clearAllRunnables();
                        if (!isPause) {
                            linearSeek.setVisibility(VISIBLE);
                            seekBar.setVisibility(VISIBLE);
                            seekBarRunnable = new SeekBarRunnable();
                            myHandler.postDelayed(seekBarRunnable, 500);
                        }
                    }
                    // Back is not in the switch; it is consumed only when paused, where it resumes
                    // play. Otherwise it passes on, as do the switch keys, since handled stays
                    // false for them.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (isPause) {
                            isPause = false;
                            reStart();
                            clearAllRunnables();
                            linearSeek.setVisibility(VISIBLE);
                            seekBar.setVisibility(VISIBLE);
                            seekBarRunnable = new SeekBarRunnable();
                            myHandler.postDelayed(seekBarRunnable, 500);
                            handled = true;
                        }
                    }
                }
                return handled;
            }
        });
    }

    /**
     * An empty url shows an alert and leaves via onBackPressed, which needs the view's context to
     * be an Activity. Otherwise the URI is set, and playback starts in onPrepared once the player
     * is ready.
     */
    public void play(String url, String shortUrl) {
        if (TextUtils.isEmpty(url)) {
            AlertUtils.alert(getContext(), "视频地址获取失败，请重试！");
            ((Activity) getContext()).onBackPressed();
        } else {
            this.shortUrl = shortUrl;
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    /**
     * Without a video record nothing is paused and only a toast appears, because the panel needs
     * the record's name, ID and description.
     */
    public void pause() {
        if (video == null) {
            AlertUtils.toastInfo(getContext(), "视频详情信息获取失败！");
            return;
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // The bar shows the stopped position in milliseconds, matching the max set from
        // getDuration in onPrepared.
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        btnPlay.setBackgroundResource(R.drawable.selector_btn_video);
        viewStub.setVisibility(VISIBLE);
        initDialog();
    }

    /**
     * Rebuilt on every pause: favorite state is re-read from the database and both click listeners
     * are replaced, so they act on the current video.
     */
    private void initDialog() {
        linearSeek.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        tvName.setText(video.NAME);
        DBManager dbManager = new DBManager(getContext());
        // The database handle is opened and closed around each query rather than kept in a field.
        boolean isFavorite = dbManager.queryVideoFavoriteById(video.ID);
        dbManager.closeDB();
        if (isFavorite) {
            tvFavorite.setText("取消收藏");
            ivFavorite.setBackgroundResource(R.drawable.ic_favorite);
        } else {
            tvFavorite.setText("收藏");
            ivFavorite.setBackgroundResource(R.drawable.ic_favorite_favorited);
        }
        tvPlayNum.setText("播放次数：" + video.CLICKS);
        tvDis.setText(video.DESCRIPTION);
        // A given shortUrl is drawn at once. Otherwise a QR link is shortened in the background, and
        // the code appears only if that request returns text; a video without one shows none.
        if (!TextUtils.isEmpty(shortUrl)) {
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.s100);
            ivZxing.setBackgroundDrawable(new BitmapDrawable(getResources(), UIUtils.createImage(shortUrl, size)));
        } else if (!TextUtils.isEmpty(video.QRC_URL)) {
            doHttpShortenUrl();
        }
        // Toggles the favorite: re-queries the database at click time, then deletes the entry or
        // inserts a VideoRecord copied from the response, and swaps label and icon to match;
        // adding also logs an analytics event.
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DBManager dbManager = new DBManager(getContext());
                boolean isFavorite = dbManager.queryVideoFavoriteById(video.ID);
                if (isFavorite) {
                    dbManager.deleteVideoFavorite(video.ID);
                    ivFavorite.setBackgroundResource(R.drawable.ic_favorite_favorited);
                    tvFavorite.setText("收藏");
                    AlertUtils.alert(getContext(), "删除收藏！");
                } else {
                    MobclickAgent.onEvent(getContext(), "um_video_favorite_click");
                    VideoRecord record = new VideoRecord();
                    record.name = video.NAME;
                    record.vid = video.ID;
                    record.thumbnail = video.THUMBNAIL;
                    record.video = video.VIDEO;
                    record.clicks = video.CLICKS;
                    record.description = video.DESCRIPTION;
                    record.favorites = video.FAVORITES;
                    record.featured_first = video.FEATURED_FIRST;
                    record.type = video.videoType;
                    record.favorites = video.FAVORITES;
                    dbManager.addVideoFavorite(record);
                    tvFavorite.setText("取消收藏");
                    AlertUtils.alert(getContext(), "收藏成功！");
                    ivFavorite.setBackgroundResource(R.drawable.ic_favorite);
                }
                dbManager.closeDB();
            }
        });
        // Same resume sequence as reStartViedeo; focus returns to the video view so D-pad keys
        // reach its key listener again.
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause) {
                    isPause = false;
                    reStart();
                    clearAllRunnables();
                    linearSeek.setVisibility(VISIBLE);
                    seekBar.setVisibility(VISIBLE);
                    seekBarRunnable = new SeekBarRunnable();
                    videoView.requestFocus();
                    myHandler.postDelayed(seekBarRunnable, 500);
                }
            }
        });
        // Posted so focus moves to the play button after the newly visible panel has been laid
        // out.
        btnPlay.post(new Runnable() {
            @Override
            public void run() {
                btnPlay.requestFocus();
            }
        });
    }

    /**
     * Only restarts the player, sets the pause icon and hides the pause panel; it leaves isPause,
     * the runnables and focus unchanged, which reStartViedeo and the resume handlers add.
     */
    public void reStart() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        btnPlay.setBackgroundResource(R.drawable.ic_pause);
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        viewStub.setVisibility(GONE);
    }

    /**
     * Public form of the full resume: clears isPause, restarts, shows the seek bar, gives the
     * video view focus and restarts the progress loop after 500 ms.
     */
    public void reStartViedeo() {
        isPause = false;
        reStart();
        clearAllRunnables();
        linearSeek.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBarRunnable = new SeekBarRunnable();
        videoView.requestFocus();
        myHandler.postDelayed(seekBarRunnable, 500);
    }

    /**
     * Jumps forward a tenth of the total length, capped at the end. Example: duration 600000 ms at
     * position 590000 gives 650000, cut to 600000.
     */
    public void ff() {
        LogCat.e("VideoViewPlayer", " FForward   videoView.canSeekForward():" + videoView.canSeekForward());
        if (videoView != null && videoView.canSeekForward()) {
            float addPersent = 0.1f;
            int position = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            position += (int) (videoView.getDuration() * addPersent);
            if (position > duration) {
                position = duration;
            }
            seekTo(position);
        }
    }

    /**
     * Jumps back a tenth of the total length, floored at zero. Example: duration 600000 ms at
     * position 30000 gives -30000, raised to 0.
     */
    public void rew() {
        LogCat.e("VideoViewPlayer  Rewind  videoView.canSeekBackward():" + videoView.canSeekBackward());
        if (videoView != null && videoView.canSeekBackward()) {
            float addPersent = 0.1f;
            int position = videoView.getCurrentPosition();
            position -= (int) (videoView.getDuration() * addPersent);
            if (position < 0) {
                position = 0;
            }
            seekTo(position);
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Positions are in milliseconds, as returned by getCurrentPosition.
     */
    public void seekTo(int seek) {
        videoView.seekTo(seek);
    }

    /**
     * Cancels both pending runnables and nulls their fields; key handling and the resume paths
     * call this before posting a new loop, so an earlier loop does not keep running beside it.
     */
    private void clearAllRunnables() {
        if (myHandler != null) {
            if (seekBarRunnable != null) {
                myHandler.removeCallbacks(seekBarRunnable);
                seekBarRunnable = null;
            }
            if (hideRunnable != null) {
                myHandler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
        }
    }

    /**
     * Resumes from the saved VIDEOPOSITION of the record given to setVideoMsg, so that must be set
     * first; the seek bar's max becomes the duration in milliseconds, and the progress loop starts
     * 500 ms later.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogCat.e("onPrepared");
        videoView.seekTo(video.VIDEOPOSITION);
        videoView.start();
        isComplete = false;
        seekBar.setMax(videoView.getDuration());
        seekBarRunnable = new SeekBarRunnable();
        myHandler.postDelayed(seekBarRunnable, 500);
    }

    /**
     * Runnables are cancelled here only when a listener is set; without one, the progress loop
     * still stops on its next tick because isComplete is now true.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogCat.e("onCompletion");
        isComplete = true;
        if (onVideoCompletionListener != null) {
            onVideoCompletionListener.onVideoCompletion();
            clearAllRunnables();
        }
    }

    public interface OnVideoCompletionListener {
        void onVideoCompletion();
    }

    public void setOnVideoCompletionListener(OnVideoCompletionListener onVideoCompletionListener) {
        this.onVideoCompletionListener = onVideoCompletionListener;
    }

    /**
     * Progress loop: every 500 ms it copies the current position into the seek bar and reposts
     * itself until playback completes or reaches the duration. On its first tick it schedules the
     * hider, which then cancels this loop as well.
     */
    private class SeekBarRunnable implements Runnable {

        @Override
        public void run() {
            if (isComplete) {// 播放完成
                seekBar.setProgress(seekBar.getMax());
                myHandler.removeCallbacks(seekBarRunnable);
            } else {
                int position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                seekBar.setProgress(position);
                if (position < duration) {
                    if (hideRunnable == null) {
                        hideRunnable = new HideControllerRunnable();
                        myHandler.postDelayed(hideRunnable, VideoPlayer.this.duration);
                    }
                    myHandler.postDelayed(this, 500);
                } else {
                    clearAllRunnables();
                }
            }
        }
    }

    /**
     * Hides the seek bar row and stops both runnables, so progress is not updated while hidden.
     */
    private class HideControllerRunnable implements Runnable {

        @Override
        public void run() {
            linearSeek.setVisibility(GONE);
            seekBar.setVisibility(GONE);
            clearAllRunnables();
        }
    }

    /**
     * Fetches a short link for the video's QRC_URL off the main thread, then on the main thread
     * caches it in shortUrl and draws it as a QR code.
     */
    private void doHttpShortenUrl() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // A local copy: only a returned short link is kept in the field (in
                    // onPostExecute), so that a later pause draws it directly or asks again.
                    String shortUrl = video.QRC_URL;
                    shortUrl = URLEncoder.encode(shortUrl, "utf-8");
                    LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url=" + shortUrl);
                    List<NameValuePair> paramss = new ArrayList<>();
                    BasicNameValuePair param = new BasicNameValuePair("url", shortUrl);
                    paramss.add(param);
                    // The response body is taken as the short link as it is; a network or protocol
                    // exception is printed and null returned instead.
                    shortUrl = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL, paramss);
                    LogCat.e("shortUrl:" + shortUrl);
                    return shortUrl;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Null or empty results leave the image unchanged. This code is drawn at the s200
                // dimension, while a cached shortUrl in initDialog uses s100.
                if (!TextUtils.isEmpty(result)) {
                    shortUrl = result;
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), UIUtils.createImage(result, getResources().getDimensionPixelSize(R.dimen.s200)));
                    ivZxing.setBackgroundDrawable(drawable);
                }
            }
        };
        task.execute();
    }
}
