/*
 * Shows the detail screen for one video on a TV app, with a muted-preview player, a favourite
 * toggle, a QR code and a paged grid of recommended products. init either takes a ready
 * VideoListResponse from the launching Intent or fetches one by id, and then initValue fans out
 * into independent requests. One request resolves the play URL that loadVodeo feeds to the
 * VideoView, one fills the product grid, and a background task shortens QRC_URL to draw the QR
 * image. The fields video, videoUrl and shortUrl are shared between these callbacks and the play
 * button, which hands all three to VideoPlayUiActivity. The lifecycle methods stop playback and
 * pending requests on stop, reload the preview on resume and release views on destroy.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.VideoRecord;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.VideoView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class VideoPlaydetailActivity extends BaseActivity {
	protected Button btnPlay;
	protected RadioButton btnFavorite;
	protected TextView tvFavorite;
	protected VideoView ivVideo;
	protected ImageView ivZxing;
	protected ViewGroup vg;
	protected TextView tvName;
	protected TextView tvType;
	protected TextView tvDis;
	/**
	 * Set once by init or by the video list callback; initValue, the click listeners and loadVodeo
	 * all dereference it, so they must only run after it is non-null.
	 */
	protected VideoListResponse video;
	protected ProductListView productListView;
	/**
	 * Indexed by grid position in the item click listener, so it must hold the same list that was
	 * given to the adapter.
	 */
	protected ArrayList<ProductItem> recomments;
	protected ProductItemAdapter adapter;
	protected ProgressBar pb;
	protected AlertDialog loadingDialog;
	protected ProgressBar progressBar;
	/**
	 * Filled only by a successful play URL request; onResume uses a non-null value as the sign
	 * that the preview can be reloaded.
	 */
	protected String videoUrl;
	/**
	 * Stays null unless the shortening task returns a non-empty result, and is passed to the
	 * player screen as it is.
	 */
	protected String shortUrl;
	
	/**
	 * Message 1 is the only case handled; it hides the grid's progress bar once the
	 * recommendations have been laid out.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pb.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_video_play_detail);
		LogCat.e("VideoPlaydetailActivity");
	};

	@Override
	public void onResume() {
		super.onResume();
		btnPlay.requestFocus();
		// onStop stops and hides the player, so coming back to the screen prepares the preview
		// again from the start.
		if (videoUrl != null)
			loadVodeo();
	};

	@Override
	protected void initView() {
		ivVideo = (VideoView) findViewById(R.id.iv_video_detail);
		ivZxing = (ImageView) findViewById(R.id.iv_zxing);
		tvName = (TextView) findViewById(R.id.tv_video_name);
		tvType = (TextView) findViewById(R.id.tv_video_type);
		tvDis = (TextView) findViewById(R.id.tv_video_discrible);
		btnPlay = (Button) findViewById(R.id.btn_video_play);
		btnFavorite = (RadioButton) findViewById(R.id.btn_video_favorite);
		pb = (ProgressBar) findViewById(R.id.pb_video_detail);
		productListView = (ProductListView) findViewById(R.id.view_video_detail);
		tvFavorite = (TextView) findViewById(R.id.tv_video_favorite_title);
		progressBar = (ProgressBar) findViewById(R.id.pb_ad);
	};

	@Override
	protected void bindEvent() {
		productListView
				.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {

					@Override
					public void onPageChanged(View view,
							boolean isNextChanged, int pageIndex,
							boolean isNeedDate) {
						// 配置小圆点
						productListView.controllerIndicate(pageIndex);
					}
				});
		productListView
				.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {

					@Override
					public void onGridItemClicked(View view, int position) {
						// 跳转到商品详情页面
						Intent intent = new Intent(VideoPlaydetailActivity.this,
								ProductDetailActivity.class);
						intent.putExtra("INTENT_KEY_PRODUCT_ID",
								recomments.get(position).pid);
						startActivity(intent);
					}
				});
		// 收藏和取消收藏
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the favourite and the play buttons check this global network flag first and
				// only show a toast when it is false.
				if (!DataUtils.networkflag) {
					AlertUtils.toastInfo(VideoPlaydetailActivity.this, "网络连接已经断开");
				} else {
					if (video != null) {
						DBManager dbManager = new DBManager(
								VideoPlaydetailActivity.this);
						// The stored favourite state is read from the database rather than from
						// the button, so a change made on another screen is still respected.
						boolean isFavorite = dbManager
								.queryVideoFavoriteById(video.ID);
						if (isFavorite) {
							dbManager.deleteVideoFavorite(video.ID);
							btnFavorite.setChecked(false);
							AlertUtils.alert(VideoPlaydetailActivity.this, "删除收藏！");
							tvFavorite.setText("收藏");
						} else {
							// 友盟统计
							MobclickAgent.onEvent(VideoPlaydetailActivity.this,
									"um_video_favorite_click");
							VideoRecord vf = new VideoRecord();
							vf.name = video.NAME;
							vf.vid = video.ID;
							vf.thumbnail = video.THUMBNAIL;
							vf.video = video.VIDEO;
							vf.clicks = video.CLICKS;
							vf.description = video.DESCRIPTION;
							vf.favorites = video.FAVORITES;
							vf.featured_first = video.FEATURED_FIRST;
							vf.type = video.videoType;
							vf.favorites = video.FAVORITES;
							vf.qrc_url = video.QRC_URL;
							dbManager.addVideoFavorite(vf);
							AlertUtils.alert(VideoPlaydetailActivity.this, "收藏成功！");
							tvFavorite.setText("取消收藏");
							btnFavorite.setChecked(true);
						}
						// Reached by both branches, so the database is closed once per click
						// whether a favourite was added or removed.
						dbManager.closeDB();
					}
				}
			}
		});
		// 播放视频
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!DataUtils.networkflag) {
					AlertUtils.toastInfo(VideoPlaydetailActivity.this, "网络连接已经断开");
				} else {
					if (video == null) {
						AlertUtils.toastInfo(VideoPlaydetailActivity.this,
								"要播放的视频详细信息错误！");
					} else {
						// Saves the preview position on the shared video object before stopping,
						// so the player screen receives it through the Serializable extra.
						video.VIDEOPOSITION = ivVideo.getCurrentPosition();
						ivVideo.stopPlayback();
						Intent intent = new Intent(VideoPlaydetailActivity.this,
								VideoPlayUiActivity.class);
						intent.putExtra("videoUrl", videoUrl);
						intent.putExtra("shortUrl", shortUrl);
						intent.putExtra("video", video);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void init() {
		vg = (ViewGroup) findViewById(android.R.id.content);
		if (vg != null) {
			vg.getChildAt(0).setBackgroundDrawable(
					new BitmapDrawable(DataUtils.readBitMap(
							getApplicationContext(), R.drawable.bg_main)));
		}
		Intent intent = getIntent();
		video = (VideoListResponse) intent
				.getSerializableExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY");
		String load = intent
				.getStringExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO");
		// With a video in the Intent the screen fills at once, and with only an id string it waits
		// for the list request. With neither, it alerts and finishes.
		if (video != null) {
			initValue();
		} else if (video == null&&!TextUtils.isEmpty(load)) {
			doHttpGetVideoList(load);
		}else{
			AlertUtils.alert(this, "视频信息获取视频，请重试！");
			finish();
		} 
	};

	protected void initValue() {
		// Recording history comes first, so every opened video is logged even if the later network
		// requests fail.
		addVideoHistory();
		tvName.setText(video.NAME);
		tvType.setText(video.videoType);
		tvDis.setText(video.DESCRIPTION);
		// The play URL, recommendation and shortening requests run independently, and their
		// callbacks may return in any order.
		doHttpGetVideoUrl(video.VIDEO);// 播放视频
		doHttpRecommentPro(video.FEATURED_FIRST);
		// 配置是否可以收藏
		DBManager dbManager = new DBManager(this);
		boolean isFavorite = dbManager.queryVideoFavoriteById(video.ID);
		dbManager.closeDB();
		if (isFavorite) {
			btnFavorite.setChecked(true);
			tvFavorite.setText("取消收藏");
		} else {
			tvFavorite.setText("收藏");
			btnFavorite.setChecked(false);
		}
		// 播放按钮不可点击
		btnPlay.setClickable(false);
		// Listeners are bound only here, after video has been set.
		bindEvent();
		if (!TextUtils.isEmpty(video.QRC_URL) ) {
			doHttpShortenUrl(video.QRC_URL);
		}
	}

	private void doHttpRecommentPro(String recommentID) {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_GROUP_INFO_BY_ID);
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyId", recommentID);
		params.put("type", "1");

		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				// A ResultVo result is treated as failure, and a view released by onDestroy or a
				// finishing activity skips the grid setup.
				if (obj != null && !(obj instanceof ResultVo)
						&& productListView != null && !isFinishing()) {
					productListView.setVisibility(View.VISIBLE);
					initGrid();
					recomments = (ArrayList<ProductItem>) obj;
					/**
					 * 根据项目的长度，设置显示的页面数目
					 */
					int length = recomments.size();
					// Four items per page, rounded up: 9 items give 9/4 = 2 plus 1 for the
					// remainder, so 3 pages, and 8 items give exactly 2.
					int pageCount = length / 4 + (length % 4 == 0 ? 0 : 1);
					productListView.setPageCount(pageCount);
					productListView.controllerIndicate(1);

					adapter = new ProductItemAdapter(VideoPlaydetailActivity.this,
							recomments);
					productListView.setAdapter(adapter);
					// Posting to the view queue defers hiding the spinner until after the adapter
					// change has been handled by the view.
					productListView.post(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(1);
						}
					});
				} else if (!isFinishing()) {
					pb.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				pb.setVisibility(View.GONE);
			}
		});
	};

	/**
	 * 初始化商品栏视图布局
	 */
	private void initGrid() {
		// One row of four columns, which matches the four items per page used in the page count.
		productListView.setGridLayout(4, 1);
		productListView.init();
	}

	@Override
	protected void onRestart() {
		// Refreshes only the favourite toggle on return, since the player screen may have changed
		// it; the rest of the screen keeps its state.
		super.onRestart();
		if (video == null)
			return;
		// 配置是否可以收藏
		DBManager dbManager = new DBManager(VideoPlaydetailActivity.this);
		boolean isFavorite = dbManager.queryVideoFavoriteById(video.ID);
		dbManager.closeDB();
		if (isFavorite) {
			btnFavorite.setChecked(true);
			tvFavorite.setText("取消收藏");
		} else {
			tvFavorite.setText("收藏");
			btnFavorite.setChecked(false);
		}
	}

	/**
	 * 请求视频url地址
	 * 
	 * @param vu
	 */
	private void doHttpGetVideoUrl(String vu) {
		// The loading dialog is created on first use and reused afterwards, and every branch of
		// the callback cancels it.
		if (loadingDialog == null)
			loadingDialog = DialogUtils.showLoading(VideoPlaydetailActivity.this);
		else
			loadingDialog.show();
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_VEDIO_URL);
		Map<String, String> params = new HashMap<String, String>();
		params.put("vu", vu);
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (obj != null && !(obj instanceof ResultVo)) {
					// On success the response object is the play URL string, which loadVodeo then
					// plays.
					videoUrl = (String) obj;
					LogCat.e("videoUrl: " + videoUrl);
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
					loadVodeo();
				} else {
					if (pb != null)
						pb.setVisibility(View.GONE);
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
					// On a failed lookup the player area is still shown, though no path is set on
					// it.
					ivVideo.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				pb.setVisibility(View.GONE);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		});
	};

	// 加载视频播放监听事件
	private void loadVodeo() {
		progressBar.setVisibility(View.VISIBLE);
		// Resetting the position to -1 marks the preview as starting fresh, so the play button
		// stores a new position only after this reload.
		video.VIDEOPOSITION = -1;
		ivVideo.setVisibility(View.VISIBLE);
		ivVideo.setVideoPath(videoUrl);

		// Playback starts only once preparation finishes, and the ad progress bar is hidden at
		// that point.
		ivVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				ivVideo.start();
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

		// 视频操作监听
		ivVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Loads the same URL again when playback ends, so the prepared listener above can
				// start it over and the preview keeps looping.
				ivVideo.setVideoPath(videoUrl);
			}
		});
	}

	private void doHttpShortenUrl(final String url) {
		// The network call runs in doInBackground off the UI thread, and onPostExecute runs back
		// on the UI thread to touch the views.
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					// A local copy: only a returned short link is kept in the field (in
					// onPostExecute), so the play button never passes the encoded long URL on.
					String shortUrl = video.QRC_URL;
					// The long URL is percent-encoded as UTF-8 before it is sent as the single url
					// query parameter of the GET.
					shortUrl = URLEncoder.encode(shortUrl,"utf-8");
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url=" + shortUrl);
					List<NameValuePair> paramss = new ArrayList<NameValuePair>();
					NameValuePair param = new BasicNameValuePair("url", shortUrl);
					paramss.add(param);
					shortUrl = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL,
							paramss);
					LogCat.e("shortUrl:"+shortUrl);
					return shortUrl;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Either exception leads here, and a null result leaves shortUrl and the QR image
				// unchanged.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(result)) {
					shortUrl = result;
					BitmapDrawable bd = new BitmapDrawable(getResources(),
							UIUtils.createImage(result, getResources()
									.getDimensionPixelSize(R.dimen.s200)));
					ivZxing.setBackgroundDrawable(bd);
				}
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.cancel();
			}
		};
		task.execute();
	}

	private void addVideoHistory() {
		// Calling run directly executes the body on the current thread, so the history row is
		// written before initValue sets any text.
		new Runnable() {
			@Override
			public void run() {
				VideoRecord record = new VideoRecord();
				record.vid = video.ID;
				record.clicks = video.CLICKS;
				record.description = video.DESCRIPTION;
				record.favorites = video.FAVORITES;
				record.featured_first = video.FEATURED_FIRST;
				record.name = video.NAME;
				record.thumbnail = video.THUMBNAIL;
				record.video = video.VIDEO;
				record.type = video.videoType;
				record.qrc_url = video.QRC_URL;
				DBManager db = new DBManager(VideoPlaydetailActivity.this);
				db.addVideoRecord(record);
				db.closeDB();
			}
		}.run();
	}

	/**
	 * 请求视频的详细信息
	 */
	private void doHttpGetVideoList(String videoId) {
		// A new dialog is created on every call and stored in the field that doHttpGetVideoUrl
		// later reuses.
		loadingDialog = DialogUtils.showLoading(VideoPlaydetailActivity.this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GET_VEDIO_LIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", videoId);
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (obj != null && !(obj instanceof ResultVo )) {
					ArrayList<VideoListResponse> videoResponse = (ArrayList<VideoListResponse>) obj;
					if (videoResponse == null || videoResponse.size()==0) {
						if (loadingDialog != null && loadingDialog.isShowing())
							loadingDialog.cancel();
					} else {
						// Only the first entry of the list is used, and an empty list leaves the
						// screen with no data after the dialog closes.
						video = videoResponse.get(0);
						initValue();
						if (loadingDialog != null && loadingDialog.isShowing())
							loadingDialog.cancel();
					}
				} else {
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.cancel();
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.cancel();
			}

		});

	}
	
	private void logMemory(String TAG) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		Log.e("log", TAG);
		// Shifting by 10 turns bytes into kilobytes, so 2097152 bytes are logged as 2048k.
		Log.e("log", "系统剩余内存:" + (outInfo.availMem >> 10) + "k");
		Log.e("log", "系统是否处于低内存运行：" + outInfo.lowMemory);
		Log.e("log", "当系统剩余内存低于" + outInfo.threshold + "时就看成低内存运行");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(ivVideo!=null){
		ivVideo.setVisibility(View.INVISIBLE);
		ivVideo.stopPlayback();
		}
		LogCat.e("视频详情页面onStop");
		// Drops queued requests for the three Volley URLs this screen uses, so their callbacks do
		// not update a screen that is no longer visible.
		HttpRequest.stopHttpRequestByUrl(VideoPlaydetailActivity.this,
				HttpUrl.URL_GET_VEDIO_LIST);
		HttpRequest.stopHttpRequestByUrl(VideoPlaydetailActivity.this,
				HttpUrl.URL_GET_VEDIO_URL);
		HttpRequest.stopHttpRequestByUrl(VideoPlaydetailActivity.this,
				HttpUrl.URL_GET_GROUP_INFO_BY_ID);
		
	}

	@Override
	public void onStart() {
		super.onStart();
		logMemory("onStart");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: image loading is halted and the activity finishes without passing
		// the key on.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			ImageLoader.getInstance().stop();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Nulling this view makes the recommendation callback's null check skip its work if the
		// response arrives later.
		if (productListView != null) {
			productListView.destroyDrawingCache();
			productListView.removeAllViews();
			productListView = null;
		}
		if (adapter != null) {
			adapter = null;
		}

		if (ivVideo != null) {
			ivVideo.stopPlayback();
			ivVideo = null;
		}

		if (vg != null) {
			vg.removeAllViews();
			vg.buildDrawingCache(false);
			DataUtils.setBackgroudBitmap(VideoPlaydetailActivity.this, vg, null);
			vg = null;
		}
		// Replacing the content with an empty View drops the inflated layout; this runs after all
		// the fields above have been released.
		setContentView(new View(getApplication()));
		System.gc();
		System.gc();
	}
}
