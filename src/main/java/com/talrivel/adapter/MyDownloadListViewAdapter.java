/*
 * Binds a list of PolyvDownloadInfo records to ListView rows that show title, size, duration,
 * progress and speed, and lets the user pause or resume one download or all of them. getView
 * attaches progress and speed listeners to each row's PolyvDownloader. These listeners hold the
 * ListView and row holder weakly, save progress through the shared SQLite helper, and touch a row
 * only while it is on screen. Each place that needs a percentage recomputes it from the stored
 * percent and total, and a total of 0 counts as 0%. The constructor sets the static appContext and
 * downloadSQLiteHelper that the static listeners and showPauseSpeeView read, so an adapter must
 * exist before any callback runs.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.zhishang.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<PolyvDownloadInfo> lists;
	/**
	 * Static so the static listener classes can write progress without holding an adapter; each
	 * new adapter overwrites it.
	 */
	private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
	private ListView lv_download;
	/**
	 * Holds whichever holder getView bound last; it is shared across calls and is not per-row
	 * state.
	 */
	private ViewHolder viewHolder;
	private static final String DOWNLOADED = "已下载";
	private static final String TAG = "MyDownloadListViewAdapter";
	private static final String DOWNLOADING = "正在下载";
	private static final String PAUSEED = "暂停下载";
	/**
	 * Application context kept statically so toasts and size formatting in static code don't pin
	 * an Activity; replaced by every constructor call.
	 */
	private static Context appContext;
	private boolean isdelete;
	private boolean isall;
	private boolean pause;
	
	public MyDownloadListViewAdapter(List<PolyvDownloadInfo> lists, Context context,
			ListView lv_download, boolean isdelete, boolean isall) {
		this.lists = lists;
		this.context = context;
		// Taking the application context here means appContext outlives the Activity passed in.
		appContext = context.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.lv_download = lv_download;
		this.isdelete = isdelete;
		this.isall = isall;
		downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);

	}

	public void downloadAll(){
		List<String> keys = new ArrayList<String>();
		// Only items whose whole-number percent reaches 100 add their key; for example, percent
		// 512 of total 1024 gives 50 and is skipped, and total 0 gives 0 to avoid dividing by
		// zero.
		for (int i = 0; i < lists.size(); i++) {
			// 获取到对应位置的downloadinfo，并且取出percent、total
			PolyvDownloadInfo downloadInfo = lists.get(i);
			long percent = downloadInfo.getPercent();
			long total = downloadInfo.getTotal();
			int percentInt = total != 0 ? (int) (percent * 100 / total) : 0;
			if (percentInt == 100){
				// 获取此视频的唯一标识符
				String uniqueKey = PolyvDownloaderManager.getKey(downloadInfo.getVid(), downloadInfo.getBitrate());
				keys.add(uniqueKey);
			}
		}
		// Icons change only on rows currently attached to the ListView; off-screen rows pick up
		// their state when getView binds them again.
		updateButtonStatus(false);
		PolyvDownloaderManager.startUnfinished(keys, context);
	}
	
	public void pauseAll(){
		PolyvDownloaderManager.stopAll();
		updateButtonStatus(true);
		// 更新为暂停显示的下载速度
		for (int i = 0; i < lists.size(); i++) {
			// Converts an adapter position to a child index: with first visible position 5, item 7
			// is child 2. Positions off screen give null and are skipped.
			View view = lv_download.getChildAt(i - lv_download.getFirstVisiblePosition());
			if (view != null) {
				TextView tv_speed = ((TextView) view.findViewById(R.id.tv_speed));
				showPauseSpeeView(lists.get(i), tv_speed);
			}
		}
	}
	
	/**
	 * 重新开始下载或暂停下载，更新下载按钮
	 */
	private void updateButtonStatus(boolean isPause){
		// Walks attached children only, so its cost depends on screen rows, not list length.
		// Paused shows the downloading drawable and running shows download_pause, matching
		// DownloadOnClickListener.
		for (int i = 0; i < lv_download.getChildCount(); i++) {
			View view = lv_download.getChildAt(i);
			ImageView pause = (ImageView) view.findViewById(R.id.pause);
			if (isPause) {
				pause.setImageResource(R.drawable.downloading);
			}else{
				pause.setImageResource(R.drawable.download_pause);
			}
		}
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int i) {
		return lists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Inflates and caches child lookups only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_insiderdownload, null);
			viewHolder = new ViewHolder();
			viewHolder.inside_check = (ImageView) view.findViewById(R.id.inside_check);
			viewHolder.progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.insder_coursename);
			viewHolder.tv_speed = (TextView) view.findViewById(R.id.tv_speed);
			viewHolder.tv_size = (TextView) view.findViewById(R.id.tv_size);
			viewHolder.progressbutton = (LinearLayout) view.findViewById(R.id.progressbutton);
			viewHolder.timeCount = (TextView) view.findViewById(R.id.timeCount);
			viewHolder.pause = (ImageView) view.findViewById(R.id.pause);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both branches set visibility, so a recycled row never keeps the checkbox state of its
		// previous item.
		if (isdelete==true) {
			viewHolder.inside_check.setVisibility(View.VISIBLE);
		}else{
			viewHolder.inside_check.setVisibility(View.GONE);
		}
		if (isall) {
			viewHolder.inside_check.setBackgroundResource(R.drawable.ticketchecked);
		}
		// 获取到对应位置的downloadinfo，并且赋值给相应的参数vid、bitrate、title、percent、total、filesize
		PolyvDownloadInfo downloadInfo1 = lists.get(i);
		String vid = downloadInfo1.getVid();
		int bitrate = downloadInfo1.getBitrate();
		long percent = downloadInfo1.getPercent();
		long total = downloadInfo1.getTotal();
		String title = downloadInfo1.getTitle();
		long filesize = downloadInfo1.getFilesize();
		
		// Integer math truncates: 999 of 1000 gives 99, so only a fully counted download reaches
		// 100.
		int percentInt = total != 0 ? (int) (percent * 100 / total) : 0;

		// 获取bitrate对应的downloader
		PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
		
		// 显示进度条
		viewHolder.progressbar.setVisibility(View.VISIBLE);
		String duration = downloadInfo1.getDuration();
		// Float.valueOf throws if duration is null or not numeric. The value is divided by 60 and
		// rounded, so "150" becomes 2.5 and then 3 分钟.
		float time = Float.valueOf(duration);
		TextView timeCount = viewHolder.timeCount;
		timeCount.setText(Math.round(time / 60) + "分钟");
		
		viewHolder.tv_name.setText(title);
		viewHolder.tv_size.setText(Formatter.formatFileSize(context, filesize));
		viewHolder.progressbar.setProgress(percentInt);// 设置进度值
		
		// 设置暂停下载按钮的点击事件
		viewHolder.pause.setOnClickListener(new DownloadOnClickListener(downloadInfo1, true, viewHolder.pause, viewHolder.tv_speed));
		// Replaces the downloader's listeners on every bind, so callbacks go to the holder and
		// position bound most recently for that vid and bitrate.
		viewHolder.setDownloadListener(downloader, downloadInfo1, i);
		// Reset to visible first because a recycled row may have hidden these for a finished item.
		viewHolder.tv_speed.setVisibility(View.VISIBLE);
		viewHolder.pause.setVisibility(View.VISIBLE);
		
		if (percentInt == 100){
			viewHolder.tv_speed.setVisibility(View.GONE);
			viewHolder.progressbar.setVisibility(View.GONE);
			viewHolder.pause.setVisibility(View.GONE);
		}else{
			// 视频未下载完成，实时显示当前下载速度和视频下载进度
			if (downloader.isDownloading()) {
				// Placeholder until MyDownloadSpeedListener.onSpeed writes the real rate.
				viewHolder.tv_speed.setText("0.00B/S");
			}else{
				// A stopped download shows the bytes already fetched: filesize 2000 at 40% shows
				// 800 B.
				long videoSize = filesize * percentInt / 100;
				viewHolder.tv_speed.setText(Formatter.formatFileSize(context, videoSize));
			}
		}
		return view;
	}
	
	/**
	 * Static with weak references so a running download does not keep the list, its rows or the
	 * adapter reachable.
	 */
	private static class MyDownloadListener implements IPolyvDownloaderProgressListener2{
		private int position;
		private PolyvDownloadInfo downloadInfo;
		private long total;
		private WeakReference<ListView> wr_lv_download;
		private WeakReference<ViewHolder> viewHolder;
		private WeakReference<Context> contextWeakReference;
		
		MyDownloadListener(Context context, ListView lv_download, ViewHolder viewHolder, PolyvDownloadInfo downloadInfo, int i) {
			this.contextWeakReference = new WeakReference<Context>(context);
			this.wr_lv_download = new WeakReference<ListView>(lv_download);
			this.viewHolder = new WeakReference<ViewHolder>(viewHolder);
			this.downloadInfo = downloadInfo;
			this.position = i;
		}

		/**
		 * True only when the ListView and holder are still alive and the row for this position is
		 * attached; for example, position 3 with first visible 4 gives index -1, so it returns
		 * false.
		 */
		private boolean canUpdateView(){
			ListView listView = wr_lv_download.get();
			if (listView == null || viewHolder.get() == null || listView.getChildAt(position - listView.getFirstVisiblePosition()) == null) {
				return false;
			}else{
				return true;
			}
		}
		
		@Override
		public void onDownload(long current, long total) {
			// 更新downloadInfo
			this.total = total;
			downloadInfo.setPercent(current);
			downloadInfo.setTotal(total);
			// Every progress tick is written to the database, whether or not the row is visible.
			downloadSQLiteHelper.update(downloadInfo, current, total);
			if(canUpdateView()){
				// Float division avoids integer truncation before scaling: 300 of 1200 gives 0.25,
				// then progress 25.
				float percent = ((float) current / total);
				int progress = (int)(percent * 100);
				// 在进度条上显示百分比
				Log.i("download--", percent + "//" + progress);
				viewHolder.get().progressbar.setProgress(progress);
			}
		}

		@Override
		public void onDownloadSuccess(int status) {
			// total为0时赋值为1
			if(total == 0){
				total = 1;
			}
			downloadInfo.setPercent(total);
			downloadInfo.setTotal(total);
			downloadSQLiteHelper.update(downloadInfo, total, total);
			if(canUpdateView()){
				viewHolder.get().tv_speed.setVisibility(View.GONE);
				viewHolder.get().progressbar.setVisibility(View.GONE);
				viewHolder.get().pause.setVisibility(View.GONE);
				
			}
		}

		@Override
		public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
			if(canUpdateView()){
				// On failure the speed text falls back to the downloaded-size display used when
				// paused.
				showPauseSpeeView(downloadInfo, viewHolder.get().tv_speed);
				
				// Position is zero-based, so the first row is reported as 第1个任务.
				String errorMsg = "第" + (position + 1) + "个任务";
				switch (reason.getType()) {
				case VID_IS_NULL:
					errorMsg += "视频id不正确，请设置正确的视频id进行播放";
					break;
				case NOT_PERMISSION:
					errorMsg += "非法下载";
					break;
				case RUNTIME_EXCEPTION:
					errorMsg += "下载中异常，请重新下载";
					break;
				case VIDEO_STATUS_ERROR:
					errorMsg += "视频状态异常，无法下载";
					break;
				case M3U8_NOT_DATA:
					errorMsg += "视频信息加载失败，请重新下载";
					break;
				case QUESTION_NOT_DATA:
					errorMsg += "视频问答数据加载失败，请重新下载";
					break;
				case MULTIMEDIA_LIST_EMPTY:
					errorMsg += "视频文件数据加载失败，请重新下载";
					break;
				case CAN_NOT_MKDIR:
					errorMsg += "视频存储目录创建失败";
					break;
				case DOWNLOAD_TS_ERROR:
					errorMsg += "视频文件下载失败，请重新下载";
					break;
				case MULTIMEDIA_EMPTY:
					errorMsg += "视频下载失败，请重新下载";
					break;
				case NOT_CREATE_DIR:
					errorMsg += "视频存储目录创建失败，无法下载";
					break;
				case VIDEO_LOAD_FAILURE:
					// Appends nothing, so the toast shows only the task-number prefix.
					break;
				case VIDEO_NULL:
					errorMsg += "视频信息加载失败，请重新下载";
					break;
				case DIR_SPACE_LACK:
					errorMsg += "检测到移动设备存储空间不足，请清除存储空间再重新下载";
					break;
				case DOWNLOAD_DIR_IS_NUll:
					errorMsg += "检测到存储目录未设置，请先设置存储目录再重新下载";
					break;
				case HLS_15X_URL_ERROR:
					errorMsg += "视频下载地址异常，请重新下载";
					break;
				case HLS_SPEED_TYPE_IS_NULL:
					errorMsg += "视频速度类型错误，请设置了速度类型后重新下载";
					break;
				case HLS_15X_ERROR:
					errorMsg += "视频不支持1.5倍速，无法下载";
					break;
				case GET_VIDEO_INFO_ERROR:
					errorMsg += "视频信息加载异常，请重新下载";
					break;
				case WRITE_EXTERNAL_STORAGE_DENIED:
					errorMsg += "检测到拒绝写入存储设备，请先为应用程序分配权限，再重新下载";
					break;
				case VID_ERROR:
					errorMsg += "视频id不正确，无法播放视频";
					break;
				case EXTRA_DIR_IS_NUll:
					errorMsg += "检测到资源目录未设置，请先设置存储目录再重新下载";
					break;
				case NOT_CREATE_EXTRA_DIR:
					errorMsg += "资源目录创建失败，无法下载";
					break;
				default:
					errorMsg += "下载异常，请联系管理员或者客服";
					break;
				}
				// Uses the static application context, so the toast needs no live Activity; it is
				// shown only when the row is visible.
				Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/**
	 * Speed updates for one row, kept weakly for the same reason as MyDownloadListener.
	 */
	private static class MyDownloadSpeedListener implements IPolyvDownloaderSpeedListener{
		private int position;
		private PolyvDownloader downloader;
		private WeakReference<ListView> wr_lv_download;
		
		private WeakReference<ViewHolder> viewHolder;
		
		public MyDownloadSpeedListener(ListView lv_download, ViewHolder viewHolder, PolyvDownloader downloader, int i){
			wr_lv_download = new WeakReference<ListView>(lv_download);
			this.viewHolder = new WeakReference<ViewHolder>(viewHolder);
			this.downloader = downloader;
			position = i;
		}
		
		private boolean canUpdateView(){
			ListView listView = wr_lv_download.get();
			if (listView == null || viewHolder.get() == null || listView.getChildAt(position - listView.getFirstVisiblePosition()) == null) {
				return false;
			}else{
				return true;
			}
		}
		
		@Override
		public void onSpeed(int speed) {
			// The isDownloading check stops a late speed callback after a pause from overwriting
			// the downloaded-size text that showPauseSpeeView wrote.
			if(canUpdateView() && downloader.isDownloading()){
				viewHolder.get().tv_speed.setText(Formatter.formatShortFileSize(appContext, speed) + "/S");
			}
		}
	}
	
	/**
	 * Static so the static listeners can call it; it shows downloaded size followed by "/". For
	 * example, 50% of 10,000,000 bytes gives 5,000,000 bytes formatted.
	 */
	private static void showPauseSpeeView(PolyvDownloadInfo downloadInfo, TextView tv_speed) {
		long percent = downloadInfo.getPercent();
		long total = downloadInfo.getTotal();
		int percentInt = total != 0 ? (int) (percent * 100 / total) : 0;
		long videoSize = downloadInfo.getFilesize() * percentInt / 100;
		tv_speed.setText(Formatter.formatFileSize(appContext, videoSize) + "/");
	}

	/**
	 * Not static, so setDownloadListener can reach the adapter's lv_download and context.
	 */
	private class ViewHolder {
		TextView tv_name;
		ProgressBar progressbar;
		ImageView inside_check;
		TextView tv_speed;
		TextView tv_size;
		TextView timeCount;
		LinearLayout progressbutton;
		ImageView pause;
		
		public void setDownloadListener(PolyvDownloader downloader, final PolyvDownloadInfo downloadInfo, int i){
			downloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(lv_download, this, downloader, i));
			downloader.setPolyvDownloadProressListener2(new MyDownloadListener(context, lv_download, this, downloadInfo, i));
		}
	}
	
	/**
	 * Captures the row's info and views at bind time, but looks up the downloader again on each
	 * click so it acts on the current download state.
	 */
	private class DownloadOnClickListener implements View.OnClickListener {

		private PolyvDownloadInfo downloadInfo;
		private ImageView pausebtn;
		private TextView tv_speed;
		private boolean pause;

		/**
		 * 设置具体的下载按钮的点击事件
		 */
		public  DownloadOnClickListener(final PolyvDownloadInfo downloadInfo, final boolean pause, final ImageView pausebtn, TextView tv_speed) {
			this.downloadInfo = downloadInfo;
			this.tv_speed = tv_speed;
			this.pause = pause;
			this.pausebtn =pausebtn;
		}

		@Override
		public void onClick(View view) {
			String vid = downloadInfo.getVid();
			int bitrate = downloadInfo.getBitrate();
			// Looks up the downloader by vid and bitrate, the same pair getView uses, so it acts
			// on the same download.
			final PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
			if(downloader.isDownloading()){
				pausebtn.setImageResource(R.drawable.downloading);
				downloader.stop();
				// 暂停下载后显示已下载大小
				pause = false;
				showPauseSpeeView(downloadInfo, tv_speed);
			}else{
				pausebtn.setImageResource(R.drawable.download_pause);
				// Starts only when stored percent differs from total, so a finished item (for
				// example 1 of 1 after success) is not downloaded again.
				if(downloadInfo.getPercent() != downloadInfo.getTotal()){
					downloader.start(context);
					pause = true;
				}
			}
		}
	}

}
