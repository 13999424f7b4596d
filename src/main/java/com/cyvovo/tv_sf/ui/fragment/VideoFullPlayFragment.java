/*
 * Plays a video full-screen. The host calls setVideoUrl with the address, the video record and the
 * short link before onActivityCreated. onActivityCreated passes them to the VideoPlayer widget and
 * starts play. When play completes, the host's back action runs, and stopping the fragment stops
 * the player.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.activity.VideoPlayActivity;
import com.cyvovo.tv_sf.ui.widget.VideoPlayer;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.LogCat;

public class VideoFullPlayFragment extends BaseFragment {
    private VideoPlayer videoPlayer;
    private String videoUrl;
    private VideoListResponse video;
    String shortUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_video_full, container,
                false);
        videoPlayer = (VideoPlayer) view.findViewById(R.id.view_video_play);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no address only an alert is shown, and no completion listener is set.
        if (TextUtils.isEmpty(videoUrl)) {
            AlertUtils.alert(getActivity(), "视频地址获取失败，请重试！");
        } else {
            videoPlayer.setVideoMsg(video);
            videoPlayer.play(videoUrl, shortUrl);
            videoPlayer
                    .setOnVideoCompletionListener(new VideoPlayer.OnVideoCompletionListener() {

                        @Override
                        public void onVideoCompletion() {
                            ((VideoPlayActivity) getActivity()).onBackPressed();
                        }
                    });
        }
    }

    /**
     * Must be called before onActivityCreated, which reads these fields once.
     */
    public void setVideoUrl(String videoUrl, VideoListResponse video, String shortUrl) {
        this.videoUrl = videoUrl;
        this.video = video;
        this.shortUrl = shortUrl;
        LogCat.e("setVideoUrl  shortUrl: " + shortUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops every time the fragment stops, for example when the activity goes into
        // the background.
        videoPlayer.stopVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
