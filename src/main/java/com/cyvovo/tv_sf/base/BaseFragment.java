/*
 * Common base for the app's fragments; show() does nothing unless a subclass overrides it.
 */
package com.cyvovo.tv_sf.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * 页面被切换显示时调用，子类按需加载数据
	 */
	public void show() {

	}
}
