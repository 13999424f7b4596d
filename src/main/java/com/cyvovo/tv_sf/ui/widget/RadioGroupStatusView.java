/*
 * Acts as a RadioGroup that records the position of its checked button when a D-pad key leaves it
 * (up in horizontal mode, right in vertical mode), so focus can later return to that button. The
 * position is the checked id minus RADIOBUTTON_BASEID. For example, id 275 gives position 2.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupStatusView extends RadioGroup {

	public final int RADIOBUTTON_BASEID = 273;
	public int leavePosition;
	private int direction;

	public RadioGroupStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int orientation = getOrientation();

		// Direction 0 means horizontal.
		direction = orientation == HORIZONTAL? 0 : 1;

	}

	public RadioGroupStatusView(Context context) {
		this(context, null);
	}

	public void setChildChecked(int index) {
		if (index < getChildCount()) {
			((RadioButton) getChildAt(index)).setChecked(true);
		}
	}

	/**
	 * Records the position and still hands every event to the default dispatch. With nothing
	 * checked, getCheckedRadioButtonId() is -1, which gives a negative position and so falls back
	 * to 273.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (direction == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				leavePosition = getCheckedRadioButtonId() - RADIOBUTTON_BASEID;
				if (leavePosition < 0) {
					leavePosition = RADIOBUTTON_BASEID;
				}
			}
		} else {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				leavePosition = getCheckedRadioButtonId() - RADIOBUTTON_BASEID;
				if (leavePosition < 0) {
					leavePosition = RADIOBUTTON_BASEID;
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	public int getCheckedPosition() {
		return leavePosition;
	}

	/**
	 * In horizontal mode, a down or up key-down is consumed and returns true even when no child
	 * exists at leavePosition. In vertical mode it always returns false.
	 */
	public boolean requestCheckedChildFoucus(KeyEvent event) {
		// In horizontal mode, up/down moves focus back to the last checked child
		if(direction == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				View view = getChildAt(leavePosition);
				if (view != null) {
					view.requestFocus();
				}
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				View view = getChildAt(leavePosition);
				if (view != null) {
					view.requestFocus();
				}
				return true;
			}
		}
		return false;
	}
}
