/*
 * Shows the shopping cart as one pager page per seller, with a radio group of seller buttons and
 * labels for the total item count and price. On first start it fetches the cart, sums each
 * seller's itemCount into cartCount, builds one CartDetailListFragment per seller and hands them
 * to the pager adapter. Each child fragment reports changes back with a fresh seller list:
 * doUpdate refreshes counts and pages in place, while doDelete trims or extends the fragment list
 * and rebuilds the adapter. The clear button asks for confirmation, calls the clear-cart URL and
 * on success resets every view through initDate. Radio button ids and pager positions are tied by
 * a fixed offset of 273.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.CartSellerViewPagerAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.ShoppingCartResponse;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：购物车界面
 *
 */
public class ShoppingCartFragment extends BaseFragment
{
    //购物车商品数量
    private int cartCount;
    
    /**
     * Holds one RadioButton per seller, in the same order as fragmentArr and the pager pages.
     */
    private RadioGroupStatusView radioGroupStatusView;
    private ViewPagerScrollerView viewPager;
    private TextView tvCartCount;
    private TextView tvCartSum;
    private TextView tvSeller;
    
    private Button btnClear;
    
    private TextView tvEmpty;
    /**
     * 商家列表适配器
     */
    private CartSellerViewPagerAdapter adapter;
    
    /**
     * Shared by the view and clear requests; every callback path checks isShowing before
     * cancelling it.
     */
    private AlertDialog loadingDialog;
    /**
     * One child fragment per seller; index i is pager page i and radio button id 273 + i.
     */
    private ArrayList<CartDetailListFragment> fragmentArr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_shopping_cart, container, false);
        radioGroupStatusView = (RadioGroupStatusView)view.findViewById(R.id.rg_cart);
        viewPager = (ViewPagerScrollerView)view.findViewById(R.id.viewpager_cart);
        tvCartCount = (TextView)view.findViewById(R.id.tv_cart_num);
        tvCartSum = (TextView)view.findViewById(R.id.tv_cart_sum);
        tvSeller = (TextView)view.findViewById(R.id.tv_seller_title);
        btnClear = (Button)view.findViewById(R.id.btn_clear);
        tvEmpty = (TextView)view.findViewById(R.id.tv_empty);
        return view;
    }
   
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // With paging off, page changes here come only from setCurrentItem calls driven by the
        // seller radio group.
        viewPager.setPagingEnabled(false);
        bindEvent();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // The adapter is created only after a non-empty cart loads, so returning to the fragment
        // keeps the current pages instead of reloading. An empty cart leaves adapter null, so the
        // next onStart fetches again.
        if(adapter==null)
        {
            doHttpViewCart();
        }
    }

    private void doHttpViewCart()
    {
        loadingDialog = DialogUtils.showLoading(getActivity());
        RequestParam rParam = new RequestParam();
        rParam.setMethod(Method.GET);
        rParam.setUrl(HttpUrl.URL_VIEW_SHOPPINGCART);
        Map<String, String> params = new HashMap<String, String>();
        // Every request adds cartType "0" plus the cookie values stored in shared preferences.
        params.put("cartType", "0");
        params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
        rParam.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(), rParam, new OnRequestListener()
        {
            @Override
            public void onSuccess(Object object, String tag)
            {
                // isAdded guards against touching views after the fragment has been detached while
                // the request was in flight. Anything other than a list, such as a null or an
                // object of another type, falls to the failure alert.
                if(object !=null && object instanceof ArrayList && isAdded())
                {
                    ArrayList<ShoppingCartResponse> cartArr = (ArrayList<ShoppingCartResponse>)object;
                    for (ShoppingCartResponse cart : cartArr)
                    {
                        // cartCount is the sum of every seller's itemCount; a non-numeric
                        // itemCount throws NumberFormatException from parseInt.
                        cartCount += Integer.parseInt(cart.itemCount);
                    }
                    // Equivalent to cartCount == 0; an empty cart shows only the empty text and
                    // builds no pages.
                    if("0".equals(String.valueOf(cartCount)))
                    {
                        if(loadingDialog!=null && loadingDialog.isShowing())
                        {
                            loadingDialog.cancel();
                        }
                        tvEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    tvEmpty.setVisibility(View.GONE);
                    btnClear.setVisibility(View.VISIBLE);
                    int sellerCount = cartArr.size();
                    // Passing null as the seller id means no seller button is singled out; the
                    // buttons are created or relabelled here before the pages exist.
                    initCartMsg(sellerCount , cartArr, null);
                    fragmentArr = new ArrayList<CartDetailListFragment>(sellerCount);
                  
                    for(int i= 0;i<sellerCount;i++)
                    {
                        CartDetailListFragment cartDetailListFragment = new CartDetailListFragment();
                        cartDetailListFragment.setShoppingCartResponse(cartArr.get(i));
                        cartDetailListFragment.setOnUpDateCartDataListener(new CartDetailListFragment.OnUpDateCartDataListener()
                        {
                            @Override
                            public void onUpDateCartData(final Object object,final String sellerId)
                            {
                                // Each child's callbacks route back to this fragment, which owns
                                // the shared totals and seller buttons.
                                doUpdate(object,sellerId);     
                            }
                            
                        });
                        cartDetailListFragment.setOnDeteleCartItemListener(new CartDetailListFragment.OnDeteleCartItemListener()
                        {

                            @Override
                            public void onDeteleCartItem(final Object object,final String sellerId)
                            {
                               doDelete(object,sellerId);
                            }
                            
                        });
                        fragmentArr.add(cartDetailListFragment);
                    }
                    // Uses the activity's fragment manager, so the child pages are managed at
                    // activity level rather than as nested fragments.
                    adapter = new CartSellerViewPagerAdapter(getActivity().getSupportFragmentManager(), fragmentArr);
                    viewPager.setAdapter(adapter);
                    radioGroupStatusView.setChildChecked(0);
                    // Focus is requested after the newly added buttons are laid out, so the TV
                    // focus starts on the first seller.
                    radioGroupStatusView.post(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            radioGroupStatusView.getChildAt(0).requestFocus();
                        }
                    });
                    if(loadingDialog!=null && loadingDialog.isShowing())
                    {
                        loadingDialog.cancel();
                    }
                }
                else
                {
                    if(loadingDialog!=null && loadingDialog.isShowing())
                    {
                        loadingDialog.cancel();
                    }
                    AlertUtils.alert(getActivity(), "购物车数据加载失败，请重试！");
                }
            }
            
            @Override
            public void onError(VolleyError error, String tag)
            {
                // Network failures alert first and then dismiss the loading dialog; the adapter
                // stays null so the next onStart retries.
                AlertUtils.alert(getActivity(), "购物车数据加载失败，请重试！");
                if(loadingDialog!=null && loadingDialog.isShowing())
                {
                    loadingDialog.cancel();
                }
            }
        });
    }
    /**
     * Handles a quantity change reported by a child fragment, where object is the new per-seller
     * cart list. It keeps the existing pages and only refreshes them, so it relies on fragmentArr
     * holding at least as many entries as the new list has sellers.
     */
    private void doUpdate( final Object object, final String sellerId )
    {
        // The count is reset before the posted work runs so the summation below starts from zero;
        // the clear button stays hidden until a non-empty result is confirmed.
        cartCount = 0;
        btnClear.setVisibility(View.INVISIBLE);
        //在下一次界面循环中同步购物车数据
        tvCartCount.post(new Runnable()
        {

            @Override
            public void run()
            {
                 if(object !=null && object instanceof ArrayList)
                 {
                     ArrayList<ShoppingCartResponse> cartArr = (ArrayList<ShoppingCartResponse>)object;
                     for (ShoppingCartResponse cart : cartArr)
                     {
                         cartCount += Integer.parseInt(cart.itemCount);
                     }
                     if("0".equals(String.valueOf(cartCount)))
                     {
                         // An emptied cart wipes buttons, pages and labels rather than leaving
                         // stale per-seller pages.
                         initDate();
                         tvEmpty.setVisibility(View.VISIBLE);
                         return;   
                     }
                     tvEmpty.setVisibility(View.GONE);
                     btnClear.setVisibility(View.VISIBLE);
                     int sellerCount = cartArr.size();
                     // Refreshes the totals and re-checks the seller that changed, which through
                     // the checked listener moves the pager back to that seller's page.
                     update(sellerCount,  cartArr,sellerId);
                     for(int i= 0;i<sellerCount;i++)
                     {
                         CartDetailListFragment fragment = fragmentArr.get(i);
                         // Pages are matched to sellers by position, so the server list must keep
                         // the same seller order.
                         fragment.update(cartArr.get(i));
                     }
                 }
                 else
                 {
                     initDate();
                     AlertUtils.alert(getActivity(), "购物车数据加载失败，请重试！");
                 }
            }
           
        });
    }
    /**
     * Handles an item deletion reported by a child fragment. Unlike doUpdate it copes with the
     * number of sellers changing: surplus fragments and buttons are dropped from the end, existing
     * ones are refreshed by position and missing ones are created, then a new adapter is set.
     */
    private void doDelete(final Object object, final String sellerId)
    {
        cartCount = 0;
        btnClear.setVisibility(View.INVISIBLE);
        // Old page views are removed before the adapter is replaced below, so pages for removed
        // sellers do not linger.
        viewPager.removeAllViews();
        
        if(object !=null && object instanceof ArrayList)
        {
            ArrayList<ShoppingCartResponse> cartArr = (ArrayList<ShoppingCartResponse>)object;
            for (ShoppingCartResponse cart : cartArr)
            {
                cartCount += Integer.parseInt(cart.itemCount);
            }
            if("0".equals(String.valueOf(cartCount)))
            {
                initDate();
                tvEmpty.setVisibility(View.VISIBLE);
                return;   
            }
            tvEmpty.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
            int sellerCount = cartArr.size();
            // initCartMsg also trims surplus radio buttons, keeping button count equal to
            // sellerCount.
            initCartMsg(sellerCount, cartArr, sellerId);
            if(fragmentArr==null)
            {
                fragmentArr = new ArrayList<CartDetailListFragment>(sellerCount);
            }
            LogCat.e("viewpager childcount :" +viewPager.getChildCount());
            int length = 0;
            if(fragmentArr!=null)
            {
               length = fragmentArr.size();
            }
          
            if(length> sellerCount)
            {
                // Removing at the fixed index sellerCount each time drops the trailing fragments,
                // since the list shifts after each removal. For example, length 5 and sellerCount
                // 3 removes index 3 twice, leaving three fragments.
                for (int i = sellerCount; i < length; i++)
                {
                    fragmentArr.remove(sellerCount);
                    adapter.notifyDataSetChanged();
                }
            }
            for(int i= 0;i<sellerCount;i++)
            {
                // Indices past the current list end yield null, which routes them to the creation
                // branch.
                CartDetailListFragment fragment = i < fragmentArr.size() ? fragmentArr.get(i) : null;
                if(fragment==null)
                {
                    fragment = new CartDetailListFragment();
                    fragment.setShoppingCartResponse(cartArr.get(i));
                    fragment.setOnUpDateCartDataListener(new CartDetailListFragment.OnUpDateCartDataListener()
                    {
                        @Override
                        public void onUpDateCartData(final Object object,final String sellerId)
                        {
                            doUpdate(object,sellerId);     
                        }
                        
                    });
                    fragment.setOnDeteleCartItemListener(new CartDetailListFragment.OnDeteleCartItemListener()
                    {

                        @Override
                        public void onDeteleCartItem(final Object object,final String sellerId)
                        {
                           doDelete(object,sellerId);
                        }
                        
                    });
                    // Appending keeps list index equal to seller index because positions below i
                    // already exist.
                    fragmentArr.add(fragment);
                }
                else
                {
                    fragment.delete(cartArr.get(i));
                }
            }
            // A fresh adapter over the adjusted list makes the pager rebuild its pages for the new
            // seller count.
            adapter = new CartSellerViewPagerAdapter(getActivity().getSupportFragmentManager(), fragmentArr);
            viewPager.setAdapter(adapter);
            
            // Posted so the reset to the first page and its button check run after the new adapter
            // has been attached.
            radioGroupStatusView.post(new Runnable()
            {

                @Override
                public void run()
                {
                    
                    viewPager.setCurrentItem(0);
                    radioGroupStatusView.setChildChecked(viewPager.getCurrentItem());
                }
                
            });
        }
        else
        {
            initDate();
            AlertUtils.alert(getActivity(), "购物车数据加载失败，请重试！");
        }
    }
    
    /**
     * Writes the item count label and, for a non-null list, makes the radio group hold exactly
     * sellerCount buttons labelled with seller names, and shows the summed sumPrice as the total.
     * A null list clears the total, removes all buttons and hides the seller title. cartSellerId
     * is not read here.
     */
    private void initCartMsg(int sellerCount, ArrayList<ShoppingCartResponse> cartArr, String cartSellerId)
    {
        tvCartCount.setText("共有商品：" + cartCount + "件");
        if (cartArr != null)
        {
            float sum = 0f;
            ShoppingCartResponse cart;
            int length = 0;
            if(radioGroupStatusView != null)
            {
                length = radioGroupStatusView.getChildCount();
            }
            if(length> sellerCount)
            {
                for (int i = sellerCount; i < length; i++)
                {
                    // Same trailing-removal pattern as the fragment list: index sellerCount stays
                    // the first surplus position after each removal.
                    radioGroupStatusView.removeViewAt(sellerCount);
                }
            }
           
            for (int i = 0; i < sellerCount; i++)
            {
                if(radioGroupStatusView != null)
                {
                    cart = cartArr.get(i);
                    // The total is the float sum of each seller's sumPrice string, formatted by
                    // DataUtils; a non-numeric sumPrice throws NumberFormatException.
                    sum += Float.parseFloat(cart.sumPrice);
                    RadioButton rb = ((RadioButton)radioGroupStatusView.getChildAt(i));
                    // Existing buttons are reused and relabelled; a new one is inflated only where
                    // the group has none at that position.
                    if(rb==null && getActivity()!=null)
                    {
                        rb = (RadioButton)LayoutInflater.from(getActivity())
                                .inflate(R.layout.view_radiobutton, null);
                        rb.setText(cart.sellerName);
                        //商家按钮的id从273开始
                        rb.setId(273 + i);
                        radioGroupStatusView.addView(rb);
                    }
                    else
                    {
                        rb.setText(cart.sellerName);
                        // Reassigned ids keep the id-to-page mapping valid after sellers have been
                        // removed from the front or middle.
                        rb.setId(273 + i);
                    }
                }
              
            }
            tvSeller.setVisibility(View.VISIBLE);
            tvCartSum.setText("总计：" + DataUtils.getSimpleMoeyStr(String.valueOf(sum)));
        }
        else
        {
            tvCartSum.setText("");
            radioGroupStatusView.removeAllViews();
            tvSeller.setVisibility(View.INVISIBLE);
        }
    }
    
    private void bindEvent()
    {
        radioGroupStatusView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Reverses the 273 offset: the third seller's button has id 275, so 275 - 273 = 2
                // selects page 2.
                int i = checkedId-273;
                LogCat.e("checkedId:"+i);
                viewPager.setCurrentItem(i, true);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog = DialogUtils.showConfirmDialog(getActivity(), "您是否要清空购物车?", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // With nothing counted there is nothing to send, so only the empty text is
                        // shown.
                        if(cartCount!=0)
                        {
                            doHttpClearCart();
                        }
                        else
                        {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        // The confirm dialog is held in a field so this inner listener can close
                        // it after either branch.
                        dialog.cancel();
                    }
                });
            }
        });
    }
    AlertDialog dialog;
    private void doHttpClearCart()
    {
        loadingDialog = DialogUtils.showLoading(getActivity());
        RequestParam rParam = new RequestParam();
        rParam.setMethod(Method.GET);
        rParam.setUrl(HttpUrl.URL_CLEAR_CART);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cartType", "0");
        params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
        rParam.setParams(params);
        HttpRequest.getJSONByVolley(getActivity(),rParam , new OnRequestListener()
        {
            
            @Override
            public void onSuccess(Object object, String tag)
            {
                if(object !=null )
                {
                    ResultVo resultVo = (ResultVo)object;
                    // A status of "1" is treated as success; any other status only shows the
                    // failure message and keeps the current pages.
                    if("1".equals(resultVo.getStatus()))
                    {
                        // Resets count, pages, buttons and labels to the empty state after the
                        // server confirms the clear.
                        initDate();
                        tvEmpty.setVisibility(View.VISIBLE);
                        // The application context is used for these alerts.
                        AlertUtils.alert(getActivity().getApplicationContext(), "清空购物车操作成功！");
                    }
                    else
                    {
                        AlertUtils.alert(getActivity().getApplicationContext(), "清空购物车操作失败，请重试！");
                    }
                    if(loadingDialog!=null && loadingDialog.isShowing())
                    {
                        loadingDialog.cancel();
                    }
                }
                else
                {
                    doError();
                }
                
            }
            
           
            @Override
            public void onError(VolleyError error, String tag)
            {
                doError();
            }
            // Shared by a null success payload and a network error: both close the loading dialog
            // and report failure.
            private void doError()
            {
                if(loadingDialog!=null && loadingDialog.isShowing())
                {
                    loadingDialog.cancel();
                }
                AlertUtils.alert(getActivity().getApplicationContext(), "清空购物车操作失败，请重试！");
            }
        });
    }
    /**
     * 刷新数据 
     *
     * @param cartArr
     */
    private void update(int countSellerType,ArrayList<ShoppingCartResponse> cartArr,String sellerId)
    {

        tvCartCount.setText("共有商品：" + cartCount + "件");
        float sum=0;
        ShoppingCartResponse cart;
        for (int i = 0; i<countSellerType; i++)
        {
            cart = cartArr.get(i);
            sum += Float.parseFloat(cart.sumPrice);
            if(cartArr.get(i).sellerId.equals(sellerId))
            {
                RadioButton rb = ((RadioButton)radioGroupStatusView.getChildAt(i));
                if(rb!=null)
                {
                    rb.setChecked(true);
                }
            }
        }
        tvCartSum.setText("总计：" + DataUtils.getSimpleMoeyStr(String.valueOf(sum)));
    
    }
    
    /**
     * Returns every view to the empty-cart state and zeroes cartCount; it leaves adapter and
     * fragmentArr in place, so a later doDelete can reuse them.
     */
    private void initDate()
    {
        cartCount = 0;
        if(viewPager != null)
        {
            viewPager.removeAllViews();
        }
        if(radioGroupStatusView != null)
        {
            radioGroupStatusView.removeAllViews();
        }
        btnClear.setVisibility(View.INVISIBLE);
        tvCartCount.setText("");
        tvCartSum.setText("");
        tvSeller.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onStop()
    {
        super.onStop();
        // Asks HttpRequest to stop pending requests for both URLs this fragment issues, so neither
        // keeps running after the fragment stops.
        HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_CLEAR_CART);
        HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_VIEW_SHOPPINGCART);
       
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
