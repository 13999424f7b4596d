/*
 * Shows a video-course screen: a row of category radio buttons above a pager of VideoListFragment
 * pages, one page per category fetched from the server. show() marks the current and next
 * positions in saveindex and calls doHttpGetVideoClass. That method either requests the categories
 * and builds buttons, pages and adapter, or, once categories are held, rebuilds the buttons and
 * reattaches the existing adapter. Checking a button moves the pager, and a page change shows that
 * page and records it. onSaveInstanceState stores saveindex and curFragmentPosition, and
 * onActivityCreated reads them back and collects the restored child pages into fragArr by their
 * "position" argument, so the next fetch can reuse them.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.VideoListViewPagerAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.VideoClassResponse;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragArr, videoResponseArr and adapter are not cleared in onDestroyView, so a later show() on
 * this instance can rebuild the view without a new request.
 */
public class VideoCourseFragment extends BaseFragment {

	/**
	 * 视频课堂导航
	 */
	private RadioGroupStatusView radioGroupStatusView;

	/**
	 * 二级列表
	 */
	private ViewPagerScrollerView viewPager;

	/**
	 * viewpage显示fragment的容器
	 */
	private ArrayList<VideoListFragment> fragArr;

	/**
	 * viewpage显示fragment的适配器
	 */
	private VideoListViewPagerAdapter adapter;

	/**
	 * 请求到的视频分类
	 */
	private ArrayList<VideoClassResponse> videoResponseArr;

	/**
	 * 当前显示的视频列表的分类
	 */
	private int curFragmentPosition;

	/**
	 * 记录当前是否加载过
	 */
	private StringBuffer saveindex = new StringBuffer();

	/**
	 * 销毁的fragment
	 */
	private ArrayList<Integer> destroyFragmentPostion;

	/**
	 * Shown while the category request runs; a new one is created only when none exists or the
	 * current one is not showing, and both request callbacks cancel it.
	 */
	private AlertDialog loadingDialog;
	
	int preFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_video_course, container, false);
		radioGroupStatusView = (RadioGroupStatusView) v
				.findViewById(R.id.rg_video_course_list);
		viewPager = (ViewPagerScrollerView) v
				.findViewById(R.id.viewpager_video_list);
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only on recreation: rebuilds saveindex, curFragmentPosition and fragArr from the saved
		// state and from the child fragments the child FragmentManager restored.
		if (savedInstanceState != null) {
			FragmentActivity activity = getActivity();
			if (activity == null)
				return;
			FragmentManager fragmentManager = getChildFragmentManager();
			if (fragmentManager == null)
				return;
			String savedIndexStr = savedInstanceState.getString("saveindex");
			// The saved string is appended only if it is not already a substring, so repeated
			// restores do not duplicate it.
			if (savedIndexStr != null
					&& !saveindex.toString().contains(savedIndexStr))
				saveindex.append(savedIndexStr);
			curFragmentPosition = savedInstanceState.getInt(
					"curFragmentPosition", 0);
			if (fragArr != null) {
				LogCat.e("fragArr is size:" + fragArr.size());
			}
			// Pages are matched to slots by the "position" argument each VideoListFragment got
			// when created; a page without it reads -1 and is skipped.
			List<Fragment> lists = fragmentManager.getFragments();
			if (lists != null) {
				for (Fragment fragment : lists) {
					if (fragment instanceof VideoListFragment) {
						Bundle args = fragment.getArguments();
						if (args != null) {
							int index = args.getInt("position", -1);
							if (index != -1) {
								int typesize = args.getInt("typesize", -1);
								// The first restored page that carries a "typesize" sizes fragArr
								// and fills it with nulls so set(index) works; e.g. typesize 4
								// gives [null, null, null, null]. Later pages reuse that list.
								if (typesize > -1 && fragArr == null) {
									fragArr = new ArrayList<VideoListFragment>(
											typesize);
									for (int i = 0; i < typesize; i++) {
										fragArr.add(null);
									}
									LogCat.e("typesize is size:" + typesize);
								}
								// A missing typesize (-1) makes this false for any index of 0 or
								// more, so nothing is set on a list that was never built.
								if (index < typesize)
									fragArr.set(index,
											(VideoListFragment) fragment);
								// Marks the restored position as loaded, so the fetch reuses this
								// page in its slot instead of creating a new one.
								if (!saveindex.toString().contains(
										index + ""))
									saveindex.append(index);
							}
						}
					}
				}
			}
			// A list built from typesize 0 is empty; resetting it to null sends the fetch into the
			// fresh-build branch.
			if (fragArr != null && fragArr.size() <= 0) {
				fragArr = null;
			}
		}
		// 禁止触摸滑动切换页面
		viewPager.setIsTouchScroller(false);
		// Listeners are bound on every view creation because the navigation view and pager are new
		// each time.
		bindEvent();
	}

	@Override
	public void show() {
		// Marks the current page and the next one as loaded before fetching; e.g.
		// curFragmentPosition 2 appends "2" then "3", each only if not already present as a
		// substring.
		if (!saveindex.toString().contains(curFragmentPosition + ""))
			saveindex.append(curFragmentPosition);
		if (!saveindex.toString().contains((curFragmentPosition + 1) + ""))
			saveindex.append(curFragmentPosition + 1);
		doHttpGetVideoClass();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onActivityCreated under the same keys.
		outState.putString("saveindex", saveindex.toString());
		outState.putInt("curFragmentPosition", curFragmentPosition);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 事件绑定
	 */
	private void bindEvent() {
		radioGroupStatusView
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						MobclickAgent.onEvent(getActivity(), "um_videolist_navigation_click");
						// 导航按钮的 id 从 273 开始
						int position = checkedId - 273;
						// Jumps without animation; e.g. a checked id of 275 gives position 2, and
						// onPageSelected then shows that page.
						viewPager.setCurrentItem(position, false);
						radioGroupStatusView.leavePosition = position;
					}
				});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Shows the selected page, makes it current and records it and the next position
				// as loaded, the same bookkeeping show() does.
				fragArr.get(position).show();
				curFragmentPosition = position;
				if (!saveindex.toString().contains(
						curFragmentPosition + ""))
					saveindex.append(curFragmentPosition);
				if (!saveindex.toString().contains(
						(curFragmentPosition + 1) + ""))
					saveindex.append(curFragmentPosition + 1);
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
	public void onDestroyView() {
		super.onDestroyView();
		// Each page that is still added is removed through the adapter and its slot recorded in
		// destroyFragmentPostion; fragArr itself is kept for the next show().
		if (fragArr != null) {
			destroyFragmentPostion = new ArrayList<Integer>();
			int length = fragArr.size();
			for (int i = 0; i < length; i++) {
				VideoListFragment vf = fragArr.get(i);
				if (vf == null)
					continue;
				if (vf.isAdded()) {
					destroyFragmentPostion.add(i);
					if (adapter != null)
						adapter.destroyItem(viewPager, i, vf);
				}
			}
		}
	}

	/**
	 * Builds the navigation and pages: with no categories held it shows a loading dialog and
	 * requests them; otherwise it rebuilds the buttons from videoResponseArr and reattaches the
	 * existing adapter.
	 */
	private void doHttpGetVideoClass() {
		if (videoResponseArr == null) {
			// Creates a dialog unless one is already showing.
			if ((loadingDialog != null && !loadingDialog.isShowing())
					|| loadingDialog == null)
				loadingDialog = DialogUtils.showLoading(getActivity());
			RequestParam param = new RequestParam();
			param.setMethod(Request.Method.GET);
			param.setUrl(HttpUrl.URL_GET_VEDIO_CLASS);
			Map<String, String> params = new HashMap<String, String>();
			params.put("system_version", "1");
			param.setParams(params);
			HttpRequest.getJSONByVolley(getActivity(), param,
					new OnRequestListener() {

						@Override
						public void onSuccess(Object obj, String url) {
							// A null result or a ResultVo is taken as no category list, and a
							// fragment no longer attached gets no UI work; in each case only the
							// dialog is closed.
							if (obj == null || obj instanceof ResultVo
									|| !isAdded()) {
								if (loadingDialog != null
										&& loadingDialog.isShowing())
									loadingDialog.cancel();
								return;
							}
							@SuppressWarnings("unchecked")
							ArrayList<VideoClassResponse> arr = (ArrayList<VideoClassResponse>) obj;
							// Once stored, later show() calls take the reuse branch and send no
							// request.
							videoResponseArr = arr;
							int size = videoResponseArr.size();
							if (fragArr != null) {
								// The server may now have more categories than the restored
								// pages; their slots are added empty.
								while (fragArr.size() < size)
									fragArr.add(null);
								for (int i = 0; i < size; i++) {
									VideoClassResponse videoClass = videoResponseArr
											.get(i);
									// When the group already holds at least size buttons they are
									// kept and the checked one becomes current; otherwise a button
									// is built for this index.
									if (radioGroupStatusView.getChildCount() >= size)
										curFragmentPosition = radioGroupStatusView
												.getCheckedPosition();
									else {
										RadioButton rb = (RadioButton) LayoutInflater
												.from(getActivity()).inflate(
														R.layout.item_second_rb,
														null);
										rb.setText(videoClass.NAME);
										// The id is index plus 273, the offset the check listener
										// subtracts; index 0 gets 273, index 3 gets 276.
										rb.setId(i + 273);
										if (i == curFragmentPosition)
											rb.setChecked(true);
										// The first button consumes DPAD_LEFT presses so focus
										// stays in the row; the last one moves DPAD_RIGHT focus to
										// the activity's search button. A single category gets
										// only the first handler.
										if (i == 0)
											rb.setOnKeyListener(new View.OnKeyListener() {

												@Override
												public boolean onKey(View v,
														int keyCode,
														KeyEvent event) {
													if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
															&& event.getAction() == KeyEvent.ACTION_DOWN)
														return true;
													return false;
												}
											});
										else if (i == size - 1)
											rb.setOnKeyListener(new View.OnKeyListener() {

												@Override
												public boolean onKey(View v,
														int keyCode,
														KeyEvent event) {
													if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
															&& event.getAction() == KeyEvent.ACTION_DOWN) {
														getActivity()
																.findViewById(
																		R.id.btn_search)
																.requestFocus();
														return true;
													}
													return false;
												}
											});
										// Inserted at index i so buttons stay in category order.
										radioGroupStatusView.addView(rb, i);
									}
									VideoListFragment fragment;
									// Positions already recorded as loaded take the restored page
									// at that slot, if one was restored there. Other positions get
									// a new page.
									if (saveindex.toString().contains(i + "")
											&& fragArr.get(i) != null) {
										fragment = fragArr.get(i);
									} else {
										// A new page carries position and typesize so a later
										// restore can put it back into this slot.
										fragment = new VideoListFragment();
										Bundle bundle = getArguments();
										if (bundle == null)
											bundle = new Bundle();
										bundle.putInt("position", i);
										bundle.putInt("typesize", size);
										fragment.setArguments(bundle);
										fragArr.set(i, fragment);
									}
									// Every page, reused or new, is handed the navigation view and
									// its category's ID and name.
									fragment.setRadioGroupStatusView(radioGroupStatusView);
									fragment.setVideoId(videoClass.ID, videoClass.NAME);

								}
							} else {
								// No restored pages: one button and one page per category are
								// built in order and appended.
								fragArr = new ArrayList<VideoListFragment>(size);
								if (size > 0) {
									for (int i = 0; i < size; i++) {
										VideoClassResponse videoClass = videoResponseArr
												.get(i);
										RadioButton rb = (RadioButton) LayoutInflater
												.from(getActivity()).inflate(
														R.layout.item_second_rb,
														null);
										rb.setText(videoClass.NAME);
										rb.setId(i + 273);
										if (i == curFragmentPosition)
											rb.setChecked(true);
										if (i == 0)
											rb.setOnKeyListener(new View.OnKeyListener() {

												@Override
												public boolean onKey(View v,
														int keyCode,
														KeyEvent event) {
													if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
															&& event.getAction() == KeyEvent.ACTION_DOWN)
														return true;
													return false;
												}
											});
										else if (i == size - 1)
											rb.setOnKeyListener(new View.OnKeyListener() {

												@Override
												public boolean onKey(View v,
														int keyCode,
														KeyEvent event) {
													if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
															&& event.getAction() == KeyEvent.ACTION_DOWN) {
														getActivity()
																.findViewById(
																		R.id.btn_search)
																.requestFocus();
														return true;
													}
													return false;
												}
											});
										radioGroupStatusView.addView(rb);

										VideoListFragment fragment = new VideoListFragment();
										Bundle bundle = getArguments();
										if (bundle == null)
											bundle = new Bundle();
										bundle.putInt("position", i);
										bundle.putInt("typesize", size);
										fragment.setArguments(bundle);
										fragment.setRadioGroupStatusView(radioGroupStatusView);
										fragment.setVideoId(videoClass.ID,
												videoClass.NAME);
										fragArr.add(fragment);
									}
								}

							}
							// A new adapter over fragArr in either branch; the pager creates its
							// pages through the child FragmentManager.
							adapter = new VideoListViewPagerAdapter(
									getChildFragmentManager(), fragArr);
							viewPager.setAdapter(adapter);
							// Only position 0 is shown directly here, after the pager has
							// processed the new adapter; other positions are handed to
							// setChildChecked below.
							viewPager.post(new Runnable() {

								@Override
								public void run() {
									if (curFragmentPosition == 0)
										fragArr
												.get(curFragmentPosition)
												.show();
								}
							});
							if (curFragmentPosition != 0)
								radioGroupStatusView
										.setChildChecked(curFragmentPosition);
							if (loadingDialog != null
									&& loadingDialog.isShowing())
								loadingDialog.cancel();
						}

						// On failure only the dialog is closed; videoResponseArr stays null, so
						// the next show() requests again.
						@Override
						public void onError(VolleyError error, String url) {
							if (loadingDialog != null
									&& loadingDialog.isShowing())
								loadingDialog.cancel();
						}
					});
		} else {
			LogCat.e("视频列表  --> 复用");
			// Reuse: buttons still in the group are updated in place and missing ones inflated,
			// with the same ids and key handling as the first build.
			int size = videoResponseArr.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					VideoClassResponse videoClass = videoResponseArr.get(i);
					RadioButton rb = (RadioButton) radioGroupStatusView
							.getChildAt(i);
					if (rb == null) {
						rb = (RadioButton) LayoutInflater.from(getActivity())
								.inflate(R.layout.item_second_rb, null);
						radioGroupStatusView.addView(rb);
					}
					rb.setText(videoClass.NAME);
					rb.setId(i + 273);
					if (i == curFragmentPosition)
						rb.setChecked(true);
					if (i == 0)
						rb.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
										&& event.getAction() == KeyEvent.ACTION_DOWN)
									return true;
								return false;
							}
						});
					else if (i == size - 1)
						rb.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
										&& event.getAction() == KeyEvent.ACTION_DOWN) {
									getActivity().findViewById(R.id.btn_search)
											.requestFocus();
									return true;
								}
								return false;
							}
						});
				}
				// Reattaches the adapter from the first successful fetch, then after layout moves
				// to the current position and shows that page.
				viewPager.setAdapter(adapter);
				viewPager.post(new Runnable() {

					@Override
					public void run() {
						viewPager.setCurrentItem(curFragmentPosition);
						fragArr
								.get(curFragmentPosition).show();
					}
				});
			}
		}

	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<VideoListFragment> getFragArr() {
		return fragArr;
	}

	/**
	 * Replaces the page list; doHttpGetVideoClass treats any non-null list as restored pages and
	 * fills its slots.
	 */
	public void setFragArr(ArrayList<VideoListFragment> fragArr) {
		this.fragArr = fragArr;
	}

}
