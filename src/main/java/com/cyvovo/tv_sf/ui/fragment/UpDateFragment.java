/*
 * Shows an app-update dialog built from an UpdateResponse passed in the arguments, and runs the
 * APK download through DownLoadFileUtils. The force-update flag decides the flow. When it is "0",
 * the confirm button closes the dialog and downloads in the background. Otherwise the dialog swaps
 * its info panel for a progress panel and downloads in place. Progress comes back through a
 * listener registered in onActivityCreated, which fills the bar and, at 100, installs the APK and
 * finishes the host activity; dismissal either notifies a listener or stops the download and
 * finishes the activity, again chosen by that flag.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.response.UpdateResponse;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DownLoadFileUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpDateFragment extends DialogFragment implements
		android.view.View.OnClickListener {

	private TextView tvUpdateInfo, tvProgress;
	private Button btnEnsure, btnCancle ,btnUpdateLater;
	private LinearLayout linearInfo,linearPro;
	private ProgressBar pb;
	private DownLoadFileUtils downLoadFileUtils;
	private UpdateResponse info;
	private OnDialogDismissListener dialogDismissListener;

	public interface OnDialogDismissListener {
		void onDialogDismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_transparent);
		// Arguments must come from newInstance; without the "info" entry, info stays null and
		// onActivityCreated fails when it reads the description.
		info = (UpdateResponse) getArguments().getSerializable("info");
		// A downloader injected through setDownLoadFileUtils before onCreate is kept; a new one is
		// made only when none was set.
		if (downLoadFileUtils == null) {
			downLoadFileUtils = new DownLoadFileUtils();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_update, container, false);
		tvUpdateInfo = (TextView) view.findViewById(R.id.tv_info);
		btnEnsure = (Button) view.findViewById(R.id.button_ensure);
		btnCancle = (Button) view.findViewById(R.id.button_cancel);
		btnUpdateLater = (Button) view.findViewById(R.id.button_ensure_later);
		linearInfo = (LinearLayout) view.findViewById(R.id.linear_update_info);
		linearPro = (LinearLayout) view.findViewById(R.id.linear_update_progress);
		tvProgress = (TextView) view.findViewById(R.id.textview_title);
		pb = (ProgressBar) view.findViewById(R.id.progressbar);
		btnEnsure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		btnUpdateLater.setOnClickListener(this);
		// Color 0 is fully transparent, so only the layout's own background shows around the
		// content.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The back key and outside taps cannot close the dialog, so only the buttons lead to
		// dismiss or finish.
		setCancelable(false);
		// Description items are separated by the full-width semicolon and shown one per line, each
		// trimmed, with no trailing newline: "a ；b" becomes "a\nb".
		String[] infoArr = info.getVersiondescription().split("；");
		StringBuffer sbInfo = new StringBuffer();
		if (infoArr != null) {
			for (int i = 0; i < infoArr.length; i++) {
				if (i != infoArr.length-1) {
					sbInfo.append(infoArr[i].trim()+'\n');
				}else {
					sbInfo.append(infoArr[i].trim());
				}
			}
			tvUpdateInfo.setText(sbInfo);
		}
		btnEnsure.requestFocus();
		
		// The listener goes on whichever downloader onCreate kept or created, so progress from any
		// later downApk call reaches this dialog's views.
		downLoadFileUtils.setOnDownLoadProgressListener(new DownLoadFileUtils.OnDownLoadProgressListener() {

			@Override
			public void onDownLoadProgress(int progress,String fileName) {
				tvProgress.setText("正在下载："+progress +"%");
				updateProgress(progress, 100);
				// Reaching 100 hands the downloaded file name to DataUtils.installApk and then
				// closes the host activity.
				if (progress >= 100) {
					DataUtils.installApk(getActivity(),fileName);
					getActivity().finish();
				}
			}
		});
	}

	public void setDownLoadFileUtils(DownLoadFileUtils downLoadFileUtils) {
		this.downLoadFileUtils = downLoadFileUtils;
	}

	public static UpDateFragment newInstance(UpdateResponse info) {
		UpDateFragment fragment = new UpDateFragment();
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == btnEnsure) {
			// With flag "0" the dialog is dismissed before the download starts; onDismiss then
			// only notifies the listener, so the background download keeps running.
			if ("0".equals(info.getForceupdate())) {
				AlertUtils.alert(getActivity(), "正在下载最新版本…");
				dismiss();
				downApk(true);
			}else{
				// Any other flag keeps the dialog open with the progress panel; focus moves to the
				// later button, which finishes the activity when pressed.
				linearInfo.setVisibility(View.GONE);
				linearPro.setVisibility(View.VISIBLE);
				btnUpdateLater.requestFocus();
				downApk(false);
			}
		} else if (v == btnCancle) {
			if ("0".equals(info.getForceupdate())) {
				dismiss();
			}else{
				getActivity().finish();
			}
		}else {
			// Only the update-later button reaches this branch.
			getActivity().finish();
		}
	}

	private void downApk(boolean isInBackground) {
		downLoadFileUtils.downLoad(getActivity(), isInBackground, encodeGB(info.getUpdateurl()));
	}
	
	/**
	 * 将URL路径各段转成GB2312编码
	 */
	private String encodeGB(String string) {  
		// 转换中文编码  
		String[] split = string.split("/");
		for (int i = 1;i<split.length;i++) {
			try {
				split[i] = URLEncoder.encode(split[i],"GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If GB2312 is unsupported the segment is still appended, unencoded.
			split[0] = split[0]+"/"+split[i];
		}
		split[0]=split[0].replaceAll("\\+", "%20");
		return split[0];
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// This is the same "0" test as in onClick: optional updates only report the dismissal, and
		// any other value stops the download and closes the activity. A null info takes the second
		// branch.
		if (info != null && "0".equals(info.getForceupdate())) {
			if (dialogDismissListener != null) {
				dialogDismissListener.onDialogDismiss();
			}
		}else {
			if (downLoadFileUtils != null) {
				downLoadFileUtils.stopDownLoad();
			}
			if (getActivity() != null ) {
				getActivity().finish();
			}
		}
		
	}
	
	public void setDialogDismissListener(OnDialogDismissListener dialogDismissListener) {
		this.dialogDismissListener = dialogDismissListener;
	}

	public void updateProgress(int pro,int max){
		pb.setProgress(pro);
		pb.setMax(max);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
