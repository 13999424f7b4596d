/*
 * Builds the app's small dialogs and popups. Each AlertDialog is created from a Builder, shown,
 * and only then given its custom layout, after which its buttons are looked up and wired to
 * listeners; the dialog is returned so the caller can close it. Confirm and retry buttons get only
 * the caller's listener, so that listener must close the dialog, while the built-in cancel buttons
 * call cancel themselves. A PopupWindow helper and a dialog show a bitmap centered on screen.
 */
package com.cyvovo.tv_sf.utils;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;

public class DialogUtils {
	
	/**
	 * 获取简单的对话框
	 * 
	 * @param ctx
	 * @param msg
	 * @return
	 */
	public static AlertDialog showConfirmDialog(Context ctx, String msg,android.view.View.OnClickListener confirmListener) {
        Builder builder = new Builder(ctx,R.style.theme_dialog_notitle);
        final AlertDialog alert = builder.create();
        // show must come before setContentView: AlertDialog installs its own layout when first
        // shown, which would replace one set earlier, and findViewById below only finds views once
        // the custom layout is in place.
        alert.show();
        alert.setContentView(R.layout.dialog_order_operate);
        
        TextView tvMessage= (TextView) alert.findViewById(R.id.tv);
        // A null msg leaves the text empty.
        tvMessage.setText(msg);
        
        Button cancle= (Button) alert.findViewById(R.id.btn_cancle_order);
        cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});

        Button confirm= (Button) alert.findViewById(R.id.btn_confirm_order);
        // The confirm listener is used as given and does not dismiss the dialog, so keep the
        // returned reference to close it.
        confirm.setOnClickListener(confirmListener);
        
        return alert;
	}

	public static AlertDialog showLoading(Context ctx) {
        // Returns null for a null ctx, so callers must check the result before using it.
        if(ctx==null){
            return null;
        }else{
            Builder builder = new Builder(ctx);
            final AlertDialog alert = builder.create();
            alert.show();
            alert.setContentView(R.layout.dialog_loading_process);
            return alert;
        }
	}
	
    public static AlertDialog showLoadingWithText(Context ctx, String msg) {
        Builder builder = new Builder(ctx);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setContentView(R.layout.dialog_loading_process);
        // The message goes into tv_dialog_alert of the loading layout; ctx is not null-checked
        // here as it is in showLoading.
        TextView tv = (TextView) alert.findViewById(R.id.tv_dialog_alert);
        tv.setText(msg);
        return alert;
    }
	



	/**
	 * loading框的监听器
	 */
	public interface ProgressDialogListener {
		/** 进度条被点击取消 */
		public void onProgressDialogCancel(int type);
	}

    /**
     * Same layout and wiring as showConfirmDialog except that no message is set, so the layout's
     * own text is shown.
     */
    public static AlertDialog showOrderOpeareDialog(Context ctx,
                                                    android.view.View.OnClickListener confirmListener) {
        Builder builder = new Builder(ctx,R.style.theme_dialog_notitle);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setContentView(R.layout.dialog_order_operate);

        Button cancle= (Button) alert.findViewById(R.id.btn_cancle_order);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });

        Button confirm= (Button) alert.findViewById(R.id.btn_confirm_order);
        confirm.setOnClickListener(confirmListener);

        return alert;
    }


    public static AlertDialog showCartOpeareDialog(Context ctx,android.view.View.OnClickListener confirmListener) {
       Builder builder = new Builder(ctx,R.style.theme_dialog_notitle);
       final AlertDialog alert = builder.create();
       alert.show();
        alert.setContentView(R.layout.dialog_cart_opearte);

        // Only the delete button is wired here; this method gives no other view in
        // dialog_cart_opearte a listener.
        Button confirm= (Button) alert.findViewById(R.id.btn_cart_detele_pro);
       confirm.setOnClickListener(confirmListener);

       return alert;
   }

    /**
     * 
     * @param ctx
     * @param confirmListener 点击重试
     * @param cancleListener 点击退出
     * @return
     */
    public static AlertDialog showNetErrorDialog(Context ctx,
                                                 android.view.View.OnClickListener confirmListener,android.view.View.OnClickListener cancleListener) {
        Builder builder = new Builder(ctx,R.style.theme_dialog_notitle);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setContentView(R.layout.dialog_net);

        // Both buttons take the caller's listeners as they are, so neither exit nor retry closes
        // the dialog unless its listener does.
        Button cancle= (Button) alert.findViewById(R.id.btn_exit);
        cancle.setOnClickListener(cancleListener);

        Button confirm= (Button) alert.findViewById(R.id.btn_retry);
        confirm.setOnClickListener(confirmListener);

        return alert;
    }

    public static AlertDialog showVideoPauseDialog(Context ctx) {
        Builder builder = new Builder(ctx,R.style.theme_dialog_notitle);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setContentView(R.layout.dialog_video_pause);
        return alert;
    }
    
    /**
     * 确认对话框的监听器
     */
    public interface WarningDialogListener {
        /** 确定按钮被点击 */
        public void onWarningDialogOK(int type);

        /** 取消按钮被点击 */
        public void onWarningDialogCancel(int type);
    }
    
    public static PopupWindow showCenterPopWindow(Context context,View viewParent,Bitmap btp){
        // The popup is a square whose side is the s600 dimension in pixels.
        int width = context.getResources().getDimensionPixelSize(R.dimen.s600);
        final LayoutInflater inflaterPopup = LayoutInflater.from(context);
        ImageView conentView = (ImageView) inflaterPopup.inflate(R.layout.pop_zxing, null);
        PopupWindow popWindow = new PopupWindow(conentView, width, width, true);
        // A background drawable lets the PopupWindow respond to outside touches and the back key;
        // without one, older Android versions ignore them.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(viewParent, Gravity.CENTER, 0, 0);
        
        // The bitmap is applied after the popup is shown; with a null bitmap the image keeps the
        // background from its layout.
        if(btp!=null){
            conentView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), btp));
        }
        
        return popWindow;
    }

    public static AlertDialog showCenterZxingDialog(Context context,Bitmap bitmap) {
        Builder builder = new Builder(context,R.style.theme_dialog_notitle);
        final AlertDialog alert = builder.create();
        alert.show();
        
        alert.setContentView(R.layout.dialog_center_zxing);
        ImageView mIvZxing = (ImageView) alert.findViewById(R.id.iv_dialog_zxing);
        // Showing the bitmap is left to DataUtils.setBackgroudBitmap on the dialog's image view.
        DataUtils.setBackgroudBitmap(context, mIvZxing, bitmap);
        
        return alert;
    }
}
