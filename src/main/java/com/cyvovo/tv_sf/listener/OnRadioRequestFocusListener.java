/*
 * Hands focus to the checked child of a RadioGroupStatusView when the D-pad down key is pressed on
 * the view it listens to.
 */
package com.cyvovo.tv_sf.listener;

import android.view.KeyEvent;
import android.view.View;

import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.utils.LogCat;

public class OnRadioRequestFocusListener implements View.OnKeyListener {
    protected RadioGroupStatusView rg;

    protected int position;

    public OnRadioRequestFocusListener(int position, RadioGroupStatusView rg) {
        this.position = position;
        this.rg = rg;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press of DPAD_DOWN acts, so the matching key release does not trigger a second
        // focus request.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogCat.e("分类要求具体的某一个获取焦点  position：" + position);
            rg.requestCheckedChildFoucus(event);
        }
        // Returning false leaves the event unconsumed, so normal key handling still runs after the
        // focus request.
        return false;
    }

}
