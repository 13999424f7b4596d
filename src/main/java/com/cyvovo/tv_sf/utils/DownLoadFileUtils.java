/*
 * Downloads a file from a URL on a worker thread into the public Downloads directory under a fixed
 * name, overwriting any earlier copy. In foreground mode, percentages are posted through a Handler
 * to the registered listener, and 100 is sent once at end of stream. In background mode a
 * broadcast carrying the saved path is sent instead. stopDownLoad sets a flag the copy loop reads
 * after each chunk, and I/O failures show an alert on the main thread.
 */
package com.cyvovo.tv_sf.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载。 如果已经下载 ，会覆盖原来 的文件。 添加了监听器，当下载进度发生改变是，监听到变化。
 */
public class DownLoadFileUtils {
	/**
	 * Broadcast action sent in background mode; the saved path travels in the
	 * Constants.DOWNLOAD_APK_DIC extra.
	 */
	public final static String ACTION = "com.cyvovo.tvclient.utils.DownLoadFileUtils";
  
	private MyHandler myHandler;
	private OnDownLoadProgressListener onDownLoadProgressListener;
	private int progress;
	
	/**
	 * Bytes written so far in the current download; reset at the start of each call.
	 */
	int count = 0;
	// controls whether the download keeps going
	private boolean isInterceptDownload = false;
	String apkFile;
	
	public interface OnDownLoadProgressListener {
		void onDownLoadProgress(int progress,String resultPath);
	}

	/**
	 * Returns at once, because the copy runs on a new cached pool created per call; with no
	 * storage it only shows an alert.
	 */
	public void downLoad(final Context context,final boolean isInBackground,final String urlDownload) {
		
		if(!DataUtils.ExistSDCard()){
		    AlertUtils.alert(context.getApplicationContext(), "未检测到存储设备，无法下载新版本！");
            return;
        }
		
        if(!isInBackground){
            // The handler binds to the looper of the thread that first creates it, so the first
            // foreground call must come from a thread with a Looper; later calls reuse it.
            if (myHandler == null)
                myHandler = new MyHandler();
        }

        // Cleared so that a stop requested for an earlier download does not end this one.
        isInterceptDownload = false;
        count = 0;
        ExecutorService pool = Executors.newCachedThreadPool();
        pool.execute(new Runnable() {

            @Override
            public void run() {
                LogCat.e("开始下载…");
                // 进行读取写文件
                // 开始下载
                try {
                    URL url = new URL(urlDownload);
                    URLConnection con = url.openConnection();
                    InputStream is = con.getInputStream();
                    // getContentLength returns -1 when the length is unknown, which makes the
                    // computed progress negative.
                    int contentLength = con.getContentLength();

                    File folder = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    
                    if (!folder.exists() || !folder.isDirectory()) {
                        folder.mkdirs();
                    }
                    // Always the same name, and FileOutputStream truncates an existing file, so
                    // each download replaces the last.
                    apkFile =  folder.getAbsolutePath() + File.separator + Constants.DOWNLOAD_APK_NAME ;
                    File apk = new File(apkFile);

                    FileOutputStream fos = new FileOutputStream(apk);
                    byte[] buf = new byte[3 * 1024];

                    // the stop flag is checked only after each chunk
                    do {
                        // read returns -1 at end of stream, which the check below treats as done.
                        int numRead = is.read(buf);

                        // 下载完毕
                        if (numRead <= 0) {
                            LogCat.e("下载完成");
                            if(!isInBackground){
                                // 100 is the completion signal; the listener receives it together
                                // with apkFile.
                                myHandler.sendEmptyMessage(100);
                            }else{
                                Intent intent = new Intent(ACTION);
                                intent.putExtra(Constants.DOWNLOAD_APK_DIC, apkFile );
                                context.sendBroadcast(intent);
                            }
                            break;
                        }
                        fos.write(buf, 0, numRead);
                        count += numRead;
                        // progress of the written bytes is reported only when not broadcasting the
                        // result; 100 (which installs) only once, when the whole file is written
                        if(!isInBackground){
                            // The float cast avoids integer division; for example, 1536 of 3072
                            // bytes gives 0.5 * 100 = 50.
                            progress = (int) ((float) count / contentLength * 100);
                            // Values of 100 or more are held back, so 100 comes only from the
                            // end-of-stream branch.
                            if (progress < 100)
                                myHandler.sendEmptyMessage(progress);
                        }
                    } while (!isInterceptDownload);

                    // Reached after end of stream or a stop; a stop exits with no 100 message and
                    // no broadcast.
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    alertFailed(context);
                } catch (IOException e) {
                    e.printStackTrace();
                    alertFailed(context);
                }
            }
        });
	}

	/**
	 * Tells the user, on the main thread, that the download failed.
	 */
	private void alertFailed(final Context context) {
		// The worker thread cannot show UI, so the alert is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlertUtils.alert(context.getApplicationContext(), "新版本下载失败！");
			}
		});
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//相应监听，更新UI
			if (onDownLoadProgressListener != null) {
                // msg.what carries the percentage; apkFile is read from the field the worker
                // thread set.
                onDownLoadProgressListener.onDownLoadProgress(msg.what,apkFile);
			}
		}
	}
	
	/**
     * stop download
     */
    public void stopDownLoad() {
        LogCat.e("stop_downLoad");
        // Takes effect only after the chunk in progress is written.
        isInterceptDownload = true;        
    }
	
	public void setOnDownLoadProgressListener(
			OnDownLoadProgressListener onDownLoadProgressListener) {
		this.onDownLoadProgressListener = onDownLoadProgressListener;
	}
}
