/*
 * Shows one seller's shopping cart as a vertical pager of four rows per page. Single products,
 * suites, an optional selectable gift and fixed gifts are merged into one Product list in that
 * order, with each suite collapsed into a single Product. The seller comes from
 * setShoppingCartResponse or update. onActivityCreated builds the list only if a seller was set
 * before the view existed. update rebuilds an existing list in place, while delete only resets it
 * and stores the new seller. A down arrow shows while more pages remain below, and both listeners
 * are handed to the CartListAdapter when it is built.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.CartListAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.response.OrderPromotionResponse;
import com.cyvovo.tv_sf.http.response.Product;
import com.cyvovo.tv_sf.http.response.ShoppingCartResponse;
import com.cyvovo.tv_sf.http.response.Suite;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;

public class CartDetailListFragment extends BaseFragment {

	private final int PAGE_COUNT = 4;
	private GridScrollView gridScrollView;
	private ArrayList<Product> products;
	private CartListAdapter adapter;
	private int totalCount;
	private ImageView ivDown;
	private ShoppingCartResponse seller;
	private AlertDialog loadingDialog;
	private OnDeteleCartItemListener onDeteleCartItemListener;
	private OnUpDateCartDataListener onUpDateCartDataListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_cart_list, container, false);
		gridScrollView = (GridScrollView) view.findViewById(R.id.view_gridpager_cart_list);
		ivDown = (ImageView) view.findViewById(R.id.iv_cart_down);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initGridPage reads seller's fields, so without a seller the grid is left empty until
		// update supplies one.
		if (seller != null) {
			initGridPage();
			bindEvent();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CartDetailListFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CartDetailListFragment");
	}

	/**
	 * Resets the grid, if the page's view was made, and drops the list, adapter and seller.
	 */
	public void clear() {
		// 释放listview
		if (gridScrollView != null) {
			gridScrollView.gridInitialize();
		}

		if (products != null) {
			products.clear();
			products = null;
		}

		if (adapter != null) {
			adapter = null;
		}
		seller = null;
	}

	/**
	 * 初始化
	 * 
	 * @param seller
	 */
	public void setShoppingCartResponse(ShoppingCartResponse seller) {
		if (this.seller != null) {
			this.seller = null;
		}
		this.seller = seller;
	}

	/**
	 * 删除单个购物车item后，更新本fragment的数据
	 * 
	 * @param cartResponse
	 */
	public void delete(ShoppingCartResponse cartResponse) {
		// 释放listview
		clear();
		// clear() has already reset the grid and set seller to null; a non-null response is only
		// stored, and the list is not rebuilt here.
		if (cartResponse == null) {
			LogCat.e("更新完所有购物车item数量后，获取的数据为null");
		} else {
			this.seller = cartResponse;

		}
	}

	/**
	 * 更新本fragment的数据并重新初始化列表
	 * 
	 * @param cartResponse
	 */
	public void update(ShoppingCartResponse cartResponse) {
		// A null response changes nothing, leaving the current list and seller in place.
		if (cartResponse == null) {
			LogCat.e("更新完所有购物车item数量后，获取的数据为null");
		} else if (gridScrollView == null) {
			// The page's view is not made yet: onActivityCreated builds the grid from this seller.
			this.seller = cartResponse;
		} else {
			// 释放listview
			gridScrollView.gridInitialize();
			if (products != null) {
				products.clear();
				products = null;
			}

			if (adapter != null) {
				adapter = null;
			}
			this.seller = cartResponse;
			// The grid must be filled before the page listener is bound, because that listener
			// compares page indexes with the totalCount computed in initGridPage.
			initGridPage();
			bindEvent();
		}
	}

	private void initGridPage() {
		// One column by PAGE_COUNT rows, so each page holds four cart rows stacked vertically.
		gridScrollView.gridSetLayout(1, PAGE_COUNT); // 一列 N行
		gridScrollView.focusChildIndex = 1;
		gridScrollView.gridSetRowSpace(0); // 设置间隙为0
		gridScrollView.gridSetOrientation(GridScrollView.VERTICAL);

		ArrayList<Product> temp = new ArrayList<Product>();

		/**
		 * 1、加入单品
		 */
		ArrayList<Product> single_products = seller.products;
		for (Product product : single_products) {
			// The "single" tag lets the adapter tell plain products apart from the "suite" entries
			// built in addSuiteProduct.
			product.type = "single";// 设置标识表示这个item是普通产品
			temp.add(product);
		}

		/**
		 * 2、加入套装产品
		 */
		ArrayList<Product> suite_products = addSuiteProduct();
		if (suite_products != null && suite_products.size() != 0) {
			temp.addAll(suite_products);
		}

		/**
		 * 3、加入可选的赠品
		 */
		Product select_product = addSelectProduct();
		if (select_product != null) {
			temp.add(select_product);
		}

		/**
		 * 4、加入固定的赠品
		 */
		ArrayList<Product> gift_products = seller.ORDER_PROMOTION.GIFT;
		// ORDER_PROMOTION must be non-null here, as addSelectProduct above also dereferences it.
		if (gift_products != null && gift_products.size() != 0) {
			temp.addAll(gift_products);
		}
		products = temp;

		int productCount = products.size();
		// Rounds up: 9 items give 2 + 1 = 3 pages, and because 9 is more than 4 the down arrow
		// starts visible.
		totalCount = (productCount / PAGE_COUNT) + (productCount % PAGE_COUNT == 0 ? 0 : 1);
		if (productCount > PAGE_COUNT) {
			ivDown.setVisibility(View.VISIBLE);
		} else {
			ivDown.setVisibility(View.INVISIBLE);
		}
		// The listeners are passed at construction, so setOnDeteleCartItemListener and
		// setOnUpDateCartDataListener must be called before the grid is built to reach this
		// adapter.
		adapter = new CartListAdapter(getActivity(), products, loadingDialog, onDeteleCartItemListener, seller,
				onUpDateCartDataListener);
		gridScrollView.gridSetAdapter(adapter);
	}

	/**
	 * 加入套装
	 * 
	 * @return
	 */
	private ArrayList<Product> addSuiteProduct() {
		ArrayList<Product> suite_products = new ArrayList<Product>();
		ArrayList<Suite> cartSuites = seller.suite;
		String[] cartItemIds = null;
		Product product = null;
		for (Suite suites : cartSuites) {
			// Collects every member's cart item id in member order, so the one suite row can act
			// on all of its items.
			cartItemIds = new String[suites.productInfo.size()];
			int index = 0;
			for (Product proinfo : suites.productInfo) {
				cartItemIds[index++] = proinfo.getCartItemId();
			}
			product = new Product();
			product.type = "suite";
			product.setCartItemIds(cartItemIds);
			product.setITEM_STATUS(suites.ITEM_STATUS);
			product.setProductName(suites.PROMOTION_NAME);
			product.setImageSrc(suites.IMAGE);
			product.setPromotionId(suites.promotionId);
			product.setPurchaseQuantity(suites.purchaseQuantity);
			product.setReduce(suites.reduce);
			product.setMaxBuyNum(suites.maxLimitNum);
			product.setMinBuyNum(suites.minLimitNum);
			// The suite row shows the suite's promotion name, image and total sale price in place
			// of any member product's values.
			product.setSalePrice(suites.totalSalePrice);
			suite_products.add(product);
		}
		return suite_products;
	}

	/**
	 * 加入可选产品,因为可选只有一个，所以只存在一个可选产品，所以判断是否有可赠品来判断
	 * 
	 * @return
	 */
	private Product addSelectProduct() {
		OrderPromotionResponse.Select select = seller.ORDER_PROMOTION.SELECT;
		Product s_prduct;
		// A gift is built only when a SELECT exists and has a pid; otherwise null is returned and
		// no gift row is added.
		if (select != null && select.pid != null) {
			s_prduct = new Product();
			s_prduct.setITEM_STATUS(select.ITEM_STATUS);
			s_prduct.setCartItemId(select.CART_ITEM_ID);
			s_prduct.setProductName(select.productName);
			s_prduct.setImageSrc(select.imageSrc);
			s_prduct.setPurchaseQuantity(select.GROUP_QUANTITY);
			s_prduct.setReduce(select.reduce);
			s_prduct.setMaxBuyNum(select.maxBuyNum);
			s_prduct.setMinBuyNum(select.minBuyNum);
			s_prduct.setReduce(select.reduce);
			s_prduct.setSalePrice(select.REPLACE_PRICE);
			// Marks this row as the selectable gift, unlike the fixed gifts added straight from
			// GIFT.
			s_prduct.isSelect = true;
		} else {
			s_prduct = null;
		}
		return s_prduct;
	}

	private void bindEvent() {
		gridScrollView.setOnChagedPageListener(new GridScrollView.OnChagedPageListener() {

			@Override
			public boolean onChagedPage(View currentView, boolean isNextChanged, int index, boolean isNeedDate) {
				// Hides the arrow on the last page or when there is only one page: with totalCount
				// 3, index 3 hides it and index 2 shows it.
				if (index >= totalCount || totalCount == 1) {
					ivDown.setVisibility(View.GONE);
				} else {
					ivDown.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
	}

	public void setOnUpDateCartDataListener(OnUpDateCartDataListener onUpDateCartDataListener) {
		this.onUpDateCartDataListener = onUpDateCartDataListener;
	}

	public void setOnDeteleCartItemListener(OnDeteleCartItemListener onDeteleCartItemListener) {
		this.onDeteleCartItemListener = onDeteleCartItemListener;
	}

	public interface OnUpDateCartDataListener {
		void onUpDateCartData(Object obj, String productId);
	}

	public interface OnDeteleCartItemListener {
		void onDeteleCartItem(Object obj, String productId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


	}

}
