/*
 * Shows one video category as a paged grid of four columns by two rows. show() fetches the
 * category list by videoId once and keeps it in videoResponse, then hands it to a VideoListAdapter
 * on the ProductListView. Later show() calls rebuild the grid from that cached list until
 * onDestroyView drops it. Clicking a tile raises its click count locally, posts the click to the
 * server and opens VideoPlaydetailActivity; onResume then writes the raised count into that tile.
 * Key events from the grid move focus to MainActivity when down is true and to the radio group
 * view otherwise.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.VideoListAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlaydetailActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoListFragment extends BaseFragment {

    /**
     * COLUMN times ROW gives eight tiles per page, used both for the grid layout and for the page
     * count.
     */
    private final int COLUMN = 4;
    private final int ROW = 2;
    /**
     * Cached server list, where null means not fetched yet or dropped in onDestroyView, which
     * makes doHttpGetVideoList send a request.
     */
    private ArrayList<VideoListResponse> videoResponse;
    /**
     * Page count from the last fetch, reused when the grid is rebuilt from the cache.
     */
    private int pageCount;
    private ProductListView productListView;
    /**
     * Category id sent as the "type" query parameter; it survives recreation through the saved
     * instance state.
     */
    private String videoId;
    private String videoType;
    private RadioGroupStatusView radioGroupStatusView;
    private AnimatorUtils animationUtils;
    /**
     * Absolute index into videoResponse of the last clicked tile, read back in onResume.
     */
    private int clickPosition;
    private AlertDialog loadingDialog;
    /**
     * Set on click and cleared in onResume, so the tile's count is refreshed once after returning
     * from the detail screen.
     */
    public boolean isAddClickNums;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the ProductListView, so the layout's root element must be
        // that widget.
        productListView = (ProductListView) inflater.inflate(R.layout.frag_video_list, container, false);
        return productListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A value already passed through setVideoId wins over the saved one.
        if (savedInstanceState != null && TextUtils.isEmpty(videoId)) {
            videoId = savedInstanceState.getString("videoId");
        }

        animationUtils = new AnimatorUtils();

        productListView.setGridLayout(COLUMN, ROW);// 设置行列数
        productListView.init();//初始化
        productListView.setGridSpace(0, 0);// 自定义横向间距
        // Listeners are attached only after init(); the key listener reaches into
        // productListView.gridPageView directly.
        bindEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("videoId", videoId);
        super.onSaveInstanceState(outState);
    }

    public void setRadioGroupStatusView(RadioGroupStatusView radioGroupStatusView) {
        this.radioGroupStatusView = radioGroupStatusView;
    }

    @Override
    public void show() {
        // Without a category id no request is made, only a toast is shown.
        if (TextUtils.isEmpty(videoId)) {
            AlertUtils.toastInfo(getActivity(), "获取视频分类数据失败！");
        } else {
            doHttpGetVideoList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAddClickNums) {
            LogCat.e("onResume --  isAddClickNums");
            // Converts the absolute position to an index on the shown page, with
            // gridGetCurPageIndex() taken as 1-based: clickPosition 10, page 2 and
            // gridGetMaxPageCount() 8 give 10 - 1*8 = 2. A negative or too-large index means the
            // tile is not on the shown page, and nothing is updated.
            int index = clickPosition - (productListView.gridPageView.gridGetCurPageIndex() - 1) * productListView.gridPageView.gridGetMaxPageCount();
            ArrayList<View> pageViews = productListView.gridPageView.gridGetCurPageViews();
            if (pageViews != null && index >= 0 && index < pageViews.size()) {
                TextView tv = (TextView) pageViews.get(index).findViewById(R.id.tv_video_list_click);
                if (tv != null && clickPosition >= 0 && clickPosition < videoResponse.size()) {
                    // Shows the count that doHttpAddClickNum already raised locally; no server
                    // value is read here.
                    tv.setText(videoResponse.get(clickPosition).CLICKS);
                }
            }
            // Cleared even when no view matched, so a later resume does not repeat the update.
            isAddClickNums = false;
        }
    }

    private void bindEvent() {
        productListView.setGridItemOnFocusListener(new OnVideoGridItemFocusListener());
        productListView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
            @Override
            public void onPageChanged(View view, boolean isNextChanged, int spageIndex, boolean isNeedDate) {
                productListView.controllerIndicate(spageIndex);//改变指示器状态
            }
        });
        productListView.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
            @Override
            public void onGridItemClicked(View view, int position) {
                //点击事件接口，position 为当前点击索引
                clickPosition = position;
                // The count is raised before the detail activity starts, so onResume finds the new
                // value when the user comes back.
                doHttpAddClickNum(videoResponse.get(position).ID, position);
                isAddClickNums = true;
                VideoListResponse response = videoResponse.get(position);
                //将type传递到响应页面
                response.videoType = videoType;
                Intent intent = new Intent(getActivity(), VideoPlaydetailActivity.class);
                intent.putExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY", response);
                startActivity(intent);
            }
        });

        productListView.gridPageView.setOnKeyDownEventListener(new GridScrollView.OnKeyDownEventListener() {

            @Override
            public boolean onKeyDownEvent(KeyEvent event, boolean down) {
                // When down is true, focus goes to MainActivity's checked child; otherwise it goes
                // to radioGroupStatusView, which must already have been set through
                // setRadioGroupStatusView.
                if (down) {// 下
                    ((MainActivity) getActivity()).requestCheckedChildFoucus(event);
                } else {
                    radioGroupStatusView.requestCheckedChildFoucus(event);
                }
                return false;
            }
        });
    }

    /**
     * 添加视频点击数
     */
    private void doHttpAddClickNum(String id, int position) {

        // An empty count is left as it is; otherwise the string is parsed and stored back one
        // higher, so "41" becomes "42".
        String click = videoResponse.get(position).CLICKS;
        if (!TextUtils.isEmpty(click)) {
            int clickNum = Integer.parseInt(click);
            videoResponse.get(position).CLICKS = String.valueOf(clickNum + 1);
        }

        // POST with the video id and a fixed type of "2". Both callbacks are empty, so the local
        // count stays raised whatever the server answers.
        RequestParam param = new RequestParam();
        param.setMethod(Request.Method.POST);
        param.setUrl(HttpUrl.URL_ADD_HOME_CLICK_NUM);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("type", "2");
        param.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

            @Override
            public void onSuccess(final Object obj, String url) {

            }

            @Override
            public void onError(VolleyError error, String url) {

            }
        });
    }

    /**
     * Must be called before show(), which needs videoId; type is copied onto each clicked item for
     * the detail screen.
     */
    public void setVideoId(String videoId, String type) {
        this.videoId = videoId;
        this.videoType = type;
    }

    private void doHttpGetVideoList() {

        // Only the first show() after creation or after onDestroyView goes to the network; later
        // calls take the cache branch below.
        if (videoResponse == null) {

            // A new loading dialog is created when none exists or the previous one is no longer
            // showing, so repeated calls do not stack visible dialogs.
            if (loadingDialog != null && !loadingDialog.isShowing() || loadingDialog == null) {
                loadingDialog = DialogUtils.showLoading(getActivity());
            }
            RequestParam param = new RequestParam();
            param.setMethod(Request.Method.GET);
            param.setUrl(HttpUrl.URL_GET_VEDIO_LIST);
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", videoId);
            param.setParams(params);
            HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

                @Override
                public void onSuccess(final Object obj, String url) {

                    // A ResultVo result is handled like a failure: the dialog closes and the cache
                    // stays null, so the next show() tries again.
                    if (obj != null && !(obj instanceof ResultVo)) {
                        videoResponse = (ArrayList<VideoListResponse>) obj;
                        int length = videoResponse.size();
                        int COLUMNROW = COLUMN * ROW;
                        // Ceiling division by eight tiles per page: 19 items give 19/8 = 2, plus 1
                        // for the remainder of 3, so 3 pages; 16 items give exactly 2.
                        pageCount = length / COLUMNROW + (length % COLUMNROW == 0 ? 0 : 1);
                        productListView.setPageCount(pageCount);
                        VideoListAdapter adapter = new VideoListAdapter(getActivity(), videoResponse, true, productListView);
                        productListView.setAdapter(adapter);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error, String url) {

                    // On a network error the cache stays null, so the next show() retries the
                    // request.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            });
        } else {
            // Cache branch: the grid is reset and a new adapter is built over the same list,
            // reusing the stored pageCount instead of recomputing it.
            productListView.initGridView();
            VideoListAdapter adapter = new VideoListAdapter(getActivity(), videoResponse, true, productListView);
            adapter.isFirstLoad = false;
            productListView.setPageCount(pageCount);
            productListView.setAdapter(adapter);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied in place, which also empties it for any adapter still holding it,
        // and the field is nulled so the next show() fetches again.
        if (videoResponse != null) {
            videoResponse.clear();
            videoResponse = null;
        }
    }

    /**
     * Runs AnimatorUtils' bottom animation on the tile's linear_video_list child, with true when
     * the tile gains focus and false when it loses focus.
     */
    private class OnVideoGridItemFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animationUtils.getBottomTransAnim(v.findViewById(R.id.linear_video_list), true);
            } else {
                animationUtils.getBottomTransAnim(v.findViewById(R.id.linear_video_list), false);
            }
        }
    }
}
