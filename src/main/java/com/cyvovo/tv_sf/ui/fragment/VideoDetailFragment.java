/*
 * Shows one video's detail screen. The host activity passes the video record in through
 * setVideoListResponse before onActivityCreated runs. onActivityCreated then fills in the text,
 * writes a watch-history row, and starts three independent fetches: the playable address, a
 * recommended-product list and a shortened QR link. The resolved address plays as an inline
 * preview in the VideoView. Play later hands that address, the short link and the preview's
 * position to the host activity for full-screen play. Favourite state is kept in the local
 * database and re-read on each toggle, and the product grid opens a product screen.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.VideoRecord;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlayActivity;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.VideoView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class VideoDetailFragment extends BaseFragment {
    private VideoView ivVideo;
    private ImageView ivZxing;
    private TextView tvName;
    private TextView tvType;
    private TextView tvDis;
    private Button btnPlay;
    private RadioButton btnFavorite;
    private ProgressBar pb;
    private ProductListView productListView;
    private TextView tvFavorite;
    /**
     * Must be set through setVideoListResponse before onActivityCreated; when it is null only an
     * alert is shown and no listeners are bound.
     */
    private VideoListResponse video;
    /**
     * Filled only by a successful recommendation response; the grid click handler uses the clicked
     * position as an index into it.
     */
    private ArrayList<ProductItem> recomments;
    private ProductItemAdapter adapter;
    /**
     * Written on the background thread in doHttpShortenUrl. It holds the raw QR link, then its
     * UTF-8 encoded form, then the shortener's reply, and is forwarded to the player on Play.
     */
    private String shortUrl;// 缩短后的地址
    /**
     * Stays null until the address request succeeds; the Play handler refuses to start while it is
     * empty.
     */
    private String videoUrl;// 视频地址
    /**
     * Created on the first address request and reused after that; whichever of the address or
     * shortening callbacks finishes cancels it.
     */
    private AlertDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_video_detail, container,
                false);
        ivVideo = (VideoView) view.findViewById(R.id.iv_video_detail);
        ivZxing = (ImageView) view.findViewById(R.id.iv_zxing);
        tvName = (TextView) view.findViewById(R.id.tv_video_name);
        tvType = (TextView) view.findViewById(R.id.tv_video_type);
        tvDis = (TextView) view.findViewById(R.id.tv_video_discrible);
        btnPlay = (Button) view.findViewById(R.id.btn_video_play);
        btnFavorite = (RadioButton) view.findViewById(R.id.btn_video_favorite);
        pb = (ProgressBar) view.findViewById(R.id.pb_video_detail);
        productListView = (ProductListView) view
                .findViewById(R.id.view_video_detail);
        tvFavorite = (TextView) view.findViewById(R.id.tv_video_favorite_title);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a record nothing below runs, so neither Play nor the favourite button gets a
        // listener.
        if (video == null) {
            AlertUtils.alert(getActivity(), "视频详情信息获取失败，请重试！");
        } else {
            addVideoHistory();
            tvName.setText(video.NAME);
            tvType.setText(video.videoType);
            tvDis.setText(video.DESCRIPTION);
            // The requests below are asynchronous and may complete in any order; each callback
            // touches only its own views.
            doHttpGetVideoUrl(video.VIDEO);
            doHttpRecommentPro(video.FEATURED_FIRST);
            // 显示收藏
            DBManager dbManager = new DBManager(getActivity());
            boolean isFavorite = dbManager.queryVideoFavoriteById(video.ID);
            dbManager.closeDB();
            // The checked state and the label are set together so the button and its title always
            // agree on first display.
            if (isFavorite) {
                btnFavorite.setChecked(true);
                tvFavorite.setText("取消收藏");
            } else {
                tvFavorite.setText("收藏");
                btnFavorite.setChecked(false);
            }
            btnPlay.setClickable(false);
            bindEvent();
            // Without a QR link no shortening request is made and ivZxing keeps the background
            // from its layout.
            if (!TextUtils.isEmpty(video.QRC_URL)) {// 加载二维码片
                doHttpShortenUrl(video.QRC_URL);// 转化为短连接
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to Play on each resume so remote D-pad navigation starts there.
        btnPlay.requestFocus();
    }

    /**
     * 加入视频观看历史
     */
    private void addVideoHistory() {
        // The anonymous Runnable is invoked directly with run(), so the database insert happens on
        // the calling thread before this method returns.
        new Runnable() {

            @Override
            public void run() {
                VideoRecord record = new VideoRecord();
                record.vid = video.ID;
                record.clicks = video.CLICKS;
                record.description = video.DESCRIPTION;
                record.favorites = video.FAVORITES;
                record.featured_first = video.FEATURED_FIRST;
                record.name = video.NAME;
                record.thumbnail = video.THUMBNAIL;
                record.video = video.VIDEO;
                record.type = video.videoType;
                record.qrc_url = video.QRC_URL;
                // A DBManager is opened for this one insert and closed right after.
                DBManager db = new DBManager(getActivity());
                db.addVideoRecord(record);
                db.closeDB();
            }
        }.run();
    }

    /**
     * 初始化商品列表
     */
    private void initGrid() {
        // Four columns by one row, which matches the four-items-per-page count computed in
        // doHttpRecommentPro.
        productListView.setGridLayout(4, 1);
        productListView.init();
    }

    private void bindEvent() {
        productListView
                .setOnPageChangedListener(new ProductListView.OnPageChangedListener() {

                    @Override
                    public void onPageChanged(View v, boolean isNextChanged,
                                              int curIndex, boolean isNextPageLoaded) {
                        // Keeps the page indicator in step with the page now shown.
                        productListView.controllerIndicate(curIndex);
                    }
                });
        productListView
                .setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {

                    @Override
                    public void onGridItemClicked(View v, int position) {
                        Intent intent = new Intent(getActivity(),
                                ProductDetailActivity.class);
                        // The position is an index into recomments, so this handler relies on the
                        // adapter having been built from that same list.
                        intent.putExtra("INTENT_KEY_PRODUCT_ID",
                                recomments.get(position).pid);
                        startActivity(intent);
                    }
                });

        btnFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The database is queried on every click rather than trusting the button's checked
                // state, so the stored row decides whether this adds or removes.
                DBManager dbManager = new DBManager(getActivity());
                boolean isFavorite = dbManager
                        .queryVideoFavoriteById(video.ID);
                if (isFavorite) {
                    dbManager.deleteVideoFavorite(video.ID);
                    btnFavorite.setChecked(false);
                    AlertUtils.alert(getActivity(), "删除收藏！");
                    tvFavorite.setText("收藏");
                } else {
                    // An analytics event is sent only when a favourite is added, not when one is
                    // removed.
                    MobclickAgent.onEvent(getActivity(),
                            "um_video_favorite_click");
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
                    record.qrc_url = video.QRC_URL;
                    dbManager.addVideoFavorite(record);
                    AlertUtils.alert(getActivity(), "收藏成功！");
                    tvFavorite.setText("取消收藏");
                    btnFavorite.setChecked(true);
                }
                // Closed after either branch, so each click opens and closes its own connection.
                dbManager.closeDB();
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address is null until its request returns, and stays null if it failed.
                if (video == null || TextUtils.isEmpty(videoUrl)) {
                    AlertUtils.toastInfo(getActivity(), "视频播放地址为空！");
                } else {
                    // The preview's position is saved into the record and the preview stopped
                    // before handing over, so the full-screen player can use the position.
                    video.VIDEOPOSITION = ivVideo.getCurrentPosition();
                    ivVideo.stopPlayback();
                    // The cast requires the host to be a VideoPlayActivity.
                    VideoPlayActivity activity = (VideoPlayActivity) getActivity();
                    activity.toPlayVideo(videoUrl, video, shortUrl);
                }
            }
        });
    }

    private void doHttpRecommentPro(String recommentID) {
        RequestParam param = new RequestParam();
        param.setMethod(Request.Method.POST);
        param.setUrl(HttpUrl.URL_GET_GROUP_INFO_BY_ID);
        Map<String, String> params = new HashMap<String, String>();
        // The key sent is the video's FEATURED_FIRST value.
        params.put("keyId", recommentID);
        params.put("type", "1");
        param.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

            @Override
            public void onSuccess(Object rs, String url) {
                // The spinner is hidden even when the fragment is detached, before the isAdded
                // check.
                pb.setVisibility(View.GONE);
                // A response that arrives after the fragment is detached is dropped, since
                // getActivity would be unavailable for the adapter.
                if (!isAdded()) {
                    return;
                }
                // A null or ResultVo result means no product list, so the grid keeps its layout
                // visibility and recomments stays unset.
                if (rs == null || rs instanceof ResultVo) {
                    return;
                }
                productListView.setVisibility(View.VISIBLE);
                initGrid();
                recomments = (ArrayList<ProductItem>) rs;
                int total = recomments.size();
                // This is a ceiling division by four. With 9 items, 9/4 = 2 and 9%4 = 1, giving 3
                // pages. With 8 items it gives 2 pages, and with 0 items it gives 0.
                int pageCount = total / 4 + (total % 4 != 0 ? 1 : 0);
                productListView.setPageCount(pageCount);
                // The indicator starts at index 1.
                productListView.controllerIndicate(1);
                adapter = new ProductItemAdapter(getActivity(), recomments);
                productListView.setAdapter(adapter);
            }

            @Override
            public void onError(VolleyError error, String url) {
                pb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取视频URL
     */
    private void doHttpGetVideoUrl(String vu) {
        // The dialog is built once and shown again on later calls, so repeated requests do not
        // stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showLoading(getActivity());
        } else {
            loadingDialog.show();
        }
        RequestParam param = new RequestParam();
        param.setMethod(Request.Method.POST);
        param.setUrl(HttpUrl.URL_GET_VEDIO_URL);
        Map<String, String> params = new HashMap<String, String>();
        params.put("vu", vu);
        param.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

            @Override
            public void onSuccess(Object rs, String url) {
                // On a null or ResultVo result no preview loads and videoUrl stays null, so Play
                // shows its empty-address toast.
                if (rs == null || rs instanceof ResultVo) {
                    pb.setVisibility(View.VISIBLE);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    return;
                }
                // A successful response is treated as the address string itself.
                videoUrl = (String) rs;
                LogCat.e("videoUrl: " + videoUrl);
                pb.setVisibility(View.VISIBLE);
                loadingDialog.cancel();
                // Starts the inline preview as soon as the address is known.
                loadVodeo();
            }

            @Override
            public void onError(VolleyError error, String url) {
                pb.setVisibility(View.VISIBLE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        });
    }

    private void doHttpShortenUrl(String url) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    shortUrl = video.QRC_URL;
                    shortUrl = URLEncoder.encode(shortUrl, "utf-8");
                    LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?"
                            + "url=" + shortUrl);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    NameValuePair param = new BasicNameValuePair("url", shortUrl);
                    nameValuePairs.add(param);
                    // The encoded link is sent as the url query parameter, and the response body
                    // becomes the short link.
                    shortUrl = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL,
                            nameValuePairs);
                    LogCat.e("shortUrl:" + shortUrl);
                    return shortUrl;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only protocol and I/O failures are caught. They yield null, and if the failure
                // comes after encoding, the field keeps the encoded link.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty or null result, or one that arrives after the fragment was detached,
                // leaves the QR view unchanged.
                if (!TextUtils.isEmpty(result) && isAdded()) {
                    // The short link is drawn as an image by UIUtils.createImage, sized by the
                    // s100 dimension in pixels.
                    BitmapDrawable drawable = new BitmapDrawable(
                            getResources(),
                            UIUtils.createImage(
                                    result,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.s100)));
                    ivZxing.setBackgroundDrawable(drawable);
                }
                // This also dismisses the loading dialog, so the dialog closes when either this
                // task or the address request finishes.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }

        };
        task.execute();
    }

    /**
     * 设置成主动加载源
     */
    private void loadVodeo() {
        // VIDEOPOSITION is reset to -1 each time a new address loads; the Play handler overwrites
        // it with the preview's position.
        video.VIDEOPOSITION = -1;
        ivVideo.setVideoPath(videoUrl);
        ivVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the source is prepared, with no user action.
                ivVideo.start();
            }
        });
        ivVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Setting the same path again re-prepares the source, which fires onPrepared and
                // starts it again, so the preview loops.
                ivVideo.setVideoPath(videoUrl);
            }
        });
    }

    /**
     * Has effect only if called before onActivityCreated, which reads the record once.
     */
    public void setVideoListResponse(VideoListResponse video) {
        this.video = video;
    }

    /**
     * The sizes are logged in kilobytes: availMem is shifted right by 10, so 2097152 bytes prints
     * as 2048k.
     */
    private void logMemory(String action) {
        ActivityManager am = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.e("log", action);
        Log.e("log", "系统剩余内存:" + (mi.availMem >> 10) + "k");
        Log.e("log", "系统是否处于低内存运行：" + mi.lowMemory);
        Log.e("log", "当系统剩余内存低于" + mi.threshold + "时就看成低内存运行");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Memory is logged each time the fragment starts.
        logMemory("onStart");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
