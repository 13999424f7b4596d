/*
 * Builds the home screen as a two-page ViewPager and keeps it in sync with a TipLoopView page
 * indicator. On first display it POSTs for the recommendation list. DataUtils.getHomeVideo picks
 * items for a video page (HomeFragmentVideo), and the remaining items go to a list page
 * (HomeFragmentList). Later calls to show() reuse the cached list and adapter, and reselect the
 * page stored in curFragmentPosition. The page-change listener keeps that position current. Page 0
 * is always cast to HomeFragmentVideo and every other page to HomeFragmentList, so fragArr must
 * keep that order.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.HomeVideoListViewPagerAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.interfaces.ChangeUiInterfaces;
import com.cyvovo.tv_sf.ui.widget.TipLoopView;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.view.animation.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页模板入口
 */
public class HomeTemplateFragment extends BaseFragment implements ChangeUiInterfaces {
    /**
     * Number of child pages to build; the build loop only creates pages for indices 0 and 1, so a
     * larger value adds nothing.
     */
    protected int size = 2;
    //首页推广
    private ArrayList<HomeRecommentResponse> homeRecomments;

    /**
     * Only computed when the list has more than 4 items; otherwise it keeps its previous value, 0
     * on first load, and the indicator is given that count.
     */
    protected int pageCount;
    //TotalCount：首页推广数量
    //页面显示个数:4+COLUMN_NUM*N
    protected int COLUMN_NUM = 5;

    private ViewPagerScrollerView viewPager;
    protected TipLoopView tipLoopView;
    private int curFragmentPosition;
    /**
     * Indices of the child fragments torn down by onDestroyView.
     */
    private ArrayList<Integer> destroyFragmentPostion;
    private HomeVideoListViewPagerAdapter adapter;

    private ArrayList<BaseFragment> fragArr;

    private AlertDialog loadingDialog;

    int preFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_template, container, false);
        viewPager = (ViewPagerScrollerView)view.findViewById(R.id.home_template_list);
        try {
            // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller so page
            // changes take 800 ms with acceleration. Any failure is swallowed and leaves the stock
            // scroller in place.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setmDuration(800);
            mField.set(viewPager, scroller);
        } catch (Exception e) {

        }
        tipLoopView = (TipLoopView)view.findViewById(R.id.home_view_tip);

        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogCat.e("homeTemplate   onActivityCreated");
        // The page listener is bound before doViewHome sets an adapter, so the first page
        // selection is already tracked.
        bindEvent();
        doViewHome();
    }

    @Override
    public void show() {
        doViewHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogCat.e("homeTemplate   onDestroyView");
        if(fragArr!=null){
            destroyFragmentPostion = new ArrayList<Integer>();
            int len = fragArr.size();
            for(int i=0;i<len;i++){
                if(fragArr.get(i).isAdded()){
                    destroyFragmentPostion.add(i);
                    // The adapter was built on the activity's support FragmentManager, which
                    // outlives this view. Each child that is still added is destroyed through the
                    // adapter so it does not stay attached after the pager is gone.
                    adapter.destroyItem(viewPager, i, fragArr.get(i));
                    LogCat.e("home  销毁已经添加的fragment position ："+ i );
                }
            }
        }
    }

    private void initTipLoopView(){
        tipLoopView.setTipCount(pageCount);
        tipLoopView.setFocusable(false);
    }

    /**
     * 浏览首页
     */
    private void doViewHome(){
        // The list stays null until a load succeeds, so a failed request is retried on the next
        // show().
        if(homeRecomments == null){
            loadingDialog = DialogUtils.showLoading(getActivity());
            RequestParam param = new RequestParam();
            param.setMethod(Request.Method.POST);
            param.setUrl(HttpUrl.URL_HOME_VIDEO);
            Map<String, String> params = new HashMap<>();
            params.put("system", "1");
            param.setParams(params);
            HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

                @Override
                public void onSuccess(Object obj, String url) {

                    // Any non-list result, or one that arrives after the fragment was detached, is
                    // treated as an error. The cast is unchecked.
                    if(obj != null && obj instanceof ArrayList<?> && isAdded()){
                        homeRecomments = (ArrayList<HomeRecommentResponse>)obj;
                        //初始化tip
                        int totalCount=homeRecomments.size();
                        if(totalCount>4){
                            // Example: 14 items give (14-4)/5 = 2, and 14%5 = 4 adds 1, so 3 tips.
                            pageCount=(totalCount-4)/COLUMN_NUM+(totalCount%COLUMN_NUM==0?0:1);
                        }

                        initTipLoopView();
                        fragArr = new ArrayList<>(size);

                        ArrayList<HomeRecommentResponse> videos = DataUtils.getHomeVideo(homeRecomments);

                        if(size > 0){
                            for(int i=0;i<size;i++){
                                if (i == 0){
                                    HomeFragmentVideo hf = new HomeFragmentVideo();
                                    hf.setChangeUiInterfaces(HomeTemplateFragment.this);
                                    hf.homeRecomments = videos;
                                    fragArr.add(hf);
                                }else if(i == 1){
                                    HomeFragmentList hf2 = new HomeFragmentList();
                                    // The list page gets a copy of the full list minus the video
                                    // items; remove matches by equals and drops one occurrence per
                                    // video item.
                                    ArrayList<HomeRecommentResponse> hrrs = new ArrayList<>();
                                    hrrs.addAll(homeRecomments);
                                    for(HomeRecommentResponse h : videos){
                                        hrrs.remove(h);
                                    }
                                    hf2.homeRecomments = hrrs;
                                    fragArr.add(hf2);
                                }
                            }
                        }

                        adapter = new HomeVideoListViewPagerAdapter(getActivity().getSupportFragmentManager(), fragArr);
                        viewPager.setAdapter(adapter);
                        // Posted so show() runs after the pager has applied the new adapter rather
                        // than in the same pass.
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                ((HomeFragmentVideo)fragArr.get(0)).show();
                            }
                        });
                        // Only the loading dialog from this request is cancelled; a non-list or
                        // late result goes to doError instead.
                        if(loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.cancel();
                        }
                    }else {
                        doError();
                    }
                }

                @Override
                public void onError(VolleyError error, String url) {
                    doError();
                }

                // Only dismisses the dialog; homeRecomments is left null, which is what makes the
                // next show() retry.
                private void doError(){
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.cancel();
                    }
                }
            });
        }else {
            //更新adapter
            viewPager.setAdapter(adapter);
            // The adapter is reattached to a fresh view, so the tip count is set again and the
            // indicator is moved to the remembered page.
            initTipLoopView();
            changeTipLoopView(curFragmentPosition);
            LogCat.e("homefragment  curFragmentPosition: " + curFragmentPosition);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the adapter is set and jumps without animation, then calls show()
                    // on that page with the cast that matches its index.
                    viewPager.setCurrentItem(curFragmentPosition,false);
                    if (curFragmentPosition == 0) {
                        ((HomeFragmentVideo)fragArr.get(curFragmentPosition)).show();
                    }else {
                        ((HomeFragmentList)fragArr.get(curFragmentPosition)).show();
                    }
                }
            });
        }
    }

    /**
     * 绑定事件
     */
    private void bindEvent(){
        // Every selection, whether by swipe or by changeFragment, calls show() on the new page and
        // records it for the restore path in doViewHome.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((HomeFragmentVideo) fragArr.get(position)).show();
                } else {
                    ((HomeFragmentList) fragArr.get(position)).show();
                }
                curFragmentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void changeFragment(int index) {
        // Animated switch; the page listener then calls show() and updates curFragmentPosition,
        // while the indicator is updated here.
        viewPager.setCurrentItem(index,true);
        changeTipLoopView(index);
    }

    @Override
    public void changeTipLoopView(int index) {
        // The view may not exist yet when a child calls back, so a missing indicator is skipped.
        if(tipLoopView != null){
            tipLoopView.setTipStatusChangeByIndex(index);
        }
    }

    /**
     * Requires a completed first load, since fragArr is null until then.
     */
    public void stopVideo(){
        ((HomeFragmentVideo) fragArr.get(0)).stopVideo();
    }

}
