/*
 * Shows the user's orders four per page in a vertical GridScrollView, fetching pages by GET as the
 * grid asks for data. Tapping an order may open a dialog to cancel it. Every loaded order
 * accumulates in orderItemArr, which backs the adapter, while sparseOrderPage keeps each page's
 * items under its zero-based page index. After a cancel, isCancleOrder makes doHttpOrderList
 * replace the reloaded page in place instead of appending it. A cancel reply of status "4" opens a
 * login dialog, and the same orderId is cancelled again when the login result code comes back.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.OrderListAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.OrderListItemResponse;
import com.cyvovo.tv_sf.http.response.QueryOrderResponse;
import com.cyvovo.tv_sf.ui.activity.LoginDialogActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseFragment {

    //获取一个月以前的订单
    public static final int SEARCH_ONE_MONTH_BEFORE = 0;
    //获取近一个月之内的所有订单
    public static final int SEARCH_ONE_MONTH_IN = 1;

    /**
     * Sent as maxNum, used for the grid layout, and used to turn the total count and a tapped
     * position into page numbers.
     */
    private final int COUNT_OF_PAGE_NUM = 4;
    private GridScrollView gridScrollView;
    /**
     * Each page's items, keyed by pageIndex-1; read back to find which rows to replace after a
     * cancel.
     */
    private SparseArray<ArrayList<OrderListItemResponse>> sparseOrderPage;
    private ArrayList<OrderListItemResponse> orderItemArr;
    /**
     * One-based page number sent as "page"; set by paging and by the cancel dialog before each
     * reload.
     */
    private int pageIndex = 1;
    private OrderListAdapter adapter;
    private AlertDialog loadingDialog;
    private AlertDialog cancleDialog;
    /**
     * Fixed from the first response's allcount and not recomputed after later loads or cancels.
     */
    private int pageCount;
    /**
     * Set when a reload follows a cancel; it is reset after the page is replaced and on any failed
     * load.
     */
    private boolean isCancleOrder;
    /**
     * Order of the last tapped item; doHttpCancleOrder reads it, including the retry after login.
     */
    private String orderId;
    /**
     * Defaults to 0, SEARCH_ONE_MONTH_BEFORE; it must be set through setSearchBound before
     * onActivityCreated to affect the first load.
     */
    private int searchOrderType;
    private ImageView ivDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_list, container, false);
        gridScrollView = (GridScrollView) view.findViewById(R.id.view_grid_comment);
        ivDown= (ImageView) view.findViewById(R.id.iv_order_down);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridScrollView.gridSetOrientation(GridScrollView.VERTICAL);
        // Uses the same COUNT_OF_PAGE_NUM that is sent as maxNum.
        gridScrollView.gridSetLayout(1, COUNT_OF_PAGE_NUM);
        gridScrollView.gridSetRowSpace(0);
        gridScrollView.gridSetChildPadding(0);
        // The first page loads with pageIndex 1.
        doHttpOrderList();
        bindEvent();
    }

    private void bindEvent(){
        gridScrollView.setOnChagedPageListener(new GridScrollView.OnChagedPageListener() {
            @Override
            public boolean onChagedPage(View view, boolean isNextChanged,int pageIndex, boolean needDate) {
               // The down arrow shows only while pages remain below, e.g. pageCount 3: shown on
               // page 2, hidden on page 3 or when there is a single page.
               if(pageIndex<pageCount&&pageCount!=1){
                   ivDown.setVisibility(View.VISIBLE);
               }else{
                   ivDown.setVisibility(View.GONE);
               }

                // A request starts, and true is returned, only when the grid asks for data on a
                // page within 1..pageCount.
                if(needDate){
                    if (pageIndex > pageCount || pageIndex < 1) {
                        return false;
                    } else {
                        OrderListFragment.this.pageIndex = pageIndex;
                        doHttpOrderList();
                        return true;
                    }
                }else {
                   return false;
                }
            }
        });

        gridScrollView.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(View view, int position) {
                // position indexes orderItemArr. A non-numeric ORDER_STATUS_ID makes parseInt
                // throw.
                OrderListItemResponse order = orderItemArr.get(position);

                // Statuses 1 and 2 only alert that the order is cancelled, 20 that it is
                // completed, 0 and 3–10 offer the cancel dialog, and any other status does
                // nothing.
                int statusId = Integer.parseInt(order.ORDER_STATUS_ID);
                // Stored before the switch so a cancel, or its retry after login, targets this
                // order.
                orderId = order.ORDER_ID;
                switch (statusId){
                    case 1:
                        AlertUtils.alert(getActivity(), "订单已取消！");
                        break;
                    case 2:
                        AlertUtils.alert(getActivity(), "订单已取消！");
                        break;
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // On confirm, the page holding the tapped row is computed before the
                        // cancel, e.g. position 9 gives 9/4+1 = 3, so the reload after it fetches
                        // that page.
                        cancleDialog = DialogUtils.showOrderOpeareDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reload after the cancel replaces the page that holds this order.
                                pageIndex = position / COUNT_OF_PAGE_NUM + 1;
                                doHttpCancleOrder();
                                if (cancleDialog != null && cancleDialog.isShowing()) {
                                    cancleDialog.cancel();
                                }
                            }
                        });
                        break;
                    case 20:
                        AlertUtils.alert(getActivity(), "订单已完成！");
                        break;
                }

            }
        });
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginDialogActivity.class);
        // onActivityResult checks only resultCode, so the request code 1001 is not checked.
        startActivityForResult(intent, 1001);
    }

    public void setSearchBound(int type){
        searchOrderType = type;
    }


    /**
     * 分页查询订单列表
     */
    private void doHttpOrderList(){
        // A new loading dialog is shown for every page request; each callback cancels it.
        loadingDialog = DialogUtils.showLoading(getActivity());
        RequestParam param = new RequestParam();
        param.setMethod(Request.Method.GET);
        param.setUrl(HttpUrl.URL_QUERY_ORDER_PERIPHERY);
        Map<String, String> params = new HashMap<>();
        params.put("IS_PHONE", "1");
        params.put("maxNum", String.valueOf(COUNT_OF_PAGE_NUM));
        params.put("page", String.valueOf(pageIndex));
        // SEARCH_ONE_MONTH_BEFORE asks from DataUtils.getStartTimeFormat() up to the current-month
        // string; any other type asks from the current-month string up to now.
        if(searchOrderType== SEARCH_ONE_MONTH_BEFORE){
            params.put("start_date", DataUtils.getStartTimeFormat());
            params.put("end_date",DataUtils.getOrderCurrentMonthStr());
        }else{
            params.put("start_date", DataUtils.getOrderCurrentMonthStr());
            params.put("end_date",DataUtils.getCurTimeFormat());
        }

        // Stored cookie values go into the same map, so a key they share with the fixed parameters
        // replaces the fixed value.
        params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
        param.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

            @Override
            public void onSuccess(Object obj, String url) {
                LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
                if(obj != null && obj instanceof QueryOrderResponse && isAdded()){

                    QueryOrderResponse qor = (QueryOrderResponse)obj;
                    // A null adapter marks the first response, which sets pageCount, the cache and
                    // the adapter; allcount must parse as an integer.
                    if(adapter == null){
                        int count = Integer.parseInt(qor.getAllcount());
                        // Example: allcount 10 gives 10/4 = 2, and 10%4 = 2 adds 1, so 3 pages.
                        pageCount = count/COUNT_OF_PAGE_NUM+(count %COUNT_OF_PAGE_NUM==0?0:1);
                        if(pageIndex<pageCount&&pageCount!=1){
                            ivDown.setVisibility(View.VISIBLE);
                        }
                        //初始化缓存
                        sparseOrderPage = new SparseArray<>(pageCount);
                        orderItemArr = new ArrayList<>();
                        orderItemArr.addAll(qor.getOrderItems());

                        //第一页的数据
                        sparseOrderPage.append(0,qor.getOrderItems());
                        adapter = new OrderListAdapter(getActivity(), orderItemArr);
                        gridScrollView.gridSetAdapter(adapter);
                    }else {
                        if(isCancleOrder){
                            // Example: pageIndex 3 with 4 cached rows gives start 8, and rows
                            // 8..11 are replaced in place by the new response. The response must
                            // hold at least as many items as the cached page, or get throws.
                            // removeAll drops every equal item, wherever it is.
                            int count = sparseOrderPage.get(pageIndex-1).size();
                            int start = (pageIndex-1)* COUNT_OF_PAGE_NUM;
                            orderItemArr.removeAll(sparseOrderPage.get(pageIndex-1));
                            for(int i=start;i<start+count;i++){//i当前的坐标
                                orderItemArr.add(i,qor.getOrderItems().get(i-start));
                            }
                            // The stale page is dropped here and stored again under the same key
                            // by the append after this branch.
                            sparseOrderPage.removeAt(pageIndex-1);
                            gridScrollView.gridFrushCurPage();//刷新取消掉的一页 或者 数据
                            isCancleOrder = false;
                        }else {
                            // Without a cancel, pages are appended in arrival order, so
                            // orderItemArr positions match page order only if pages load in
                            // sequence.
                            orderItemArr.addAll(qor.getOrderItems());
                        }
                        adapter.notifyDataSetChanged();
                        sparseOrderPage.append(pageIndex-1,qor.getOrderItems());
                    }

                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.cancel();
                    }
                }else {
                    // The flag is cleared so that a failed reload after a cancel does not make the
                    // next page load overwrite rows.
                    isCancleOrder = false;
                    AlertUtils.alert(getActivity(), "未搜索到订单信息");
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.cancel();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String url) {
                isCancleOrder = false;
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
                AlertUtils.alert(getActivity(), "未搜索到订单信息");
            }
        });
    }

    private void doHttpCancleOrder(){
        loadingDialog = DialogUtils.showLoading(getActivity());
        RequestParam param = new RequestParam();
        param.setMethod(Request.Method.GET);
        param.setUrl(HttpUrl.URL_ORDER_REQUESTCANCEL);
        Map<String, String> params = new HashMap<>();
        params.put("order_id",orderId);
        params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
        param.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

            @Override
            public void onSuccess(Object obj, String url) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
                // The result is cast without a check. Status "1" and status "5" (which shows the
                // server's message) both reload the affected page in replace mode; status "4" asks
                // the user to log in first.
                ResultVo rv = (ResultVo)obj;
                LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
                if ("1".equals(rv.getStatus())) {
                    AlertUtils.alert(getActivity(), "订单取消成功！");
                    isCancleOrder = true;
                    doHttpOrderList();
                } else if ("4".equals(rv.getStatus())) {
                    toLogin();
                } else if ("5".equals(rv.getStatus())) {
                    AlertUtils.alert(getActivity(), rv.getMessage());
                    isCancleOrder = true;
                    doHttpOrderList();
                } else {
                    AlertUtils.alert(getActivity(), "订单取消操作失败，请重试！");
                }

            }

            @Override
            public void onError(VolleyError error, String url) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
                AlertUtils.alert(getActivity(), "订单取消操作失败，请重试！");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e("OrderListFragment___onActivityResult");
        switch(resultCode) {

            // After a successful login, the cancel is sent again for the saved orderId.
            case Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE:
                doHttpCancleOrder();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests to both endpoints are stopped when the fragment stops.
        HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_ORDER_REQUESTCANCEL);
        HttpRequest.stopHttpRequestByUrl(getActivity(),HttpUrl.URL_QUERY_ORDER_PERIPHERY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
