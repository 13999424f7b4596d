/*
 * Callback contract for switching the shown screen and the tip loop view.
 */
package com.cyvovo.tv_sf.interfaces;

/**
 * 首页初始化后显示页面
 */
public interface ChangeUiInterfaces {
    public abstract void changeFragment(int screenIndex);

    public abstract void changeTipLoopView(int tag);
}
