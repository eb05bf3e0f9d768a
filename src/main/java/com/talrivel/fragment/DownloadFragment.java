/*
 * Shows the current user's downloaded courses with a storage-usage bar. In normal mode, tapping a
 * course opens its inner list. In delete mode, the user picks courses and removes them together
 * with their stored videos. loadData reads the user's course rows from PolyvDownloadSQLiteHelper,
 * purges expired courses and redraws the bar; it runs from initView, onResume, a visible
 * setUserVisibleHint, and CourseMessage events after the first resume. The click handlers share
 * isDeleteing, deletedata and downloadList, and deletedata holds entries taken from downloadList.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.talrivel.activity.DownLoadInsideActivity;
import com.talrivel.adapter.OutsidedownlistAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.entity.CourseMessage;
import com.talrivel.utils.Animationtoup;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.DateUtils;
import com.talrivel.utils.FileSizeUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 下载
 */
public class DownloadFragment extends NewBaseFragment implements View.OnClickListener {
	@BindView(R.id.surplus)
	TextView surplus;
	@BindView(R.id.progress)
	ProgressBar progressBar;
	@BindView(R.id.delete)
	Button deleteBtn;
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.nodata_view)
	NodataView nodataView;
	@BindView(R.id.dowanload_allcheck)
	Button dowanloadAllcheck;
	@BindView(R.id.dowanload_delete)
	Button dowanloadDelete;
	@BindView(R.id.dowanload_bottom)
	LinearLayout dowanloadBottom;


	/**
	 * True while delete mode is on. It switches item clicks from opening a course to toggling that
	 * course's selection.
	 */
	private boolean isDeleteing = false;
	/**
	 * Courses picked for deletion. contains and remove match entries through PolyvDownloadInfo's
	 * equals.
	 */
	private List<PolyvDownloadInfo> deletedata = new ArrayList<PolyvDownloadInfo>();
	private PolyvDownloadSQLiteHelper helper;
	/**
	 * The progress bar's maximum, counted in barUnit steps.
	 */
	private int totalMax;
	/**
	 * Bytes per progress-bar step. initView replaces this default of 10 with a value sized to the
	 * device's storage.
	 */
	private long barUnit = 10;
	/**
	 * The course rows behind the list. Several handlers replace it with a fresh query for the
	 * current user.
	 */
	private LinkedList<PolyvDownloadInfo> downloadList = new LinkedList<>();
	private OutsidedownlistAdapter adapter;

	@Override
	protected void managerArguments() {
	}

	/**
	 * Lets handleEvent ignore events until the first onResume has run.
	 */
	private boolean isResume = false;

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		loadData();
	}

	@Override
	public void initView() {
		// helper must be assigned before loadData runs, because loadData queries it;
		// setUserVisibleHint also checks it for null to tell whether initView has run.
		helper = PolyvDownloadSQLiteHelper.getInstance(getActivity());
		loadData();
		nodataView.setUpImageView(getActivity(), R.mipmap.no_data_download);
		listView.setEmptyView(nodataView);
		// The bar counts in units of 10 bytes, or larger units when needed so the max fits in an
		// int. For example, 1,000,000 bytes of total storage gives a max of 100,000.
		long totalSize = FileSizeUtil.getTotalInternalMemorySize();
		// With 30,000,000,000 bytes of storage, 30,000,000,000 / 2,147,483,647 = 13, plus 1 gives
		// 14, so the max is about 2,142,857,142 and still fits in an int.
		barUnit = Math.max(10L, totalSize / Integer.MAX_VALUE + 1);
		totalMax = (int) (totalSize / barUnit);
		progressBar.setMax(totalMax);
		deleteBtn.setOnClickListener(this);
		dowanloadAllcheck.setOnClickListener(this);
		dowanloadDelete.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The listener keeps its own reference to the helper, separate from the fragment's
			// field.
			PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(getActivity());

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The list is re-queried before indexing, so arg2 is read as a position in the
				// fresh rows.
				if (!isDeleteing) {
					Intent intent = new Intent();
					downloadList = helper.getAlloutside(PreferencesUtils.getUserId(getActivity()));
					intent.putExtra("courseId", downloadList.get(arg2).getCourseid());
					String courseName = downloadList.get(arg2).getCoursename();
					// The course-name extra is added only when the row has a name.
					if (null != courseName) {
						intent.putExtra("courseName", courseName);
					}
					intent.setClass(getActivity(), DownLoadInsideActivity.class);
					startActivity(intent);

				} else {
					// A click toggles the row in deletedata and swaps the check image directly on
					// the clicked row view, without rebuilding the adapter.
					if (!deletedata.contains(downloadList.get(arg2))) {
						deletedata.add(downloadList.get(arg2));
						ImageView imageView = (ImageView) arg1.findViewById(R.id.download_check);
						imageView.setBackgroundResource(R.drawable.ticketchecked);
					} else {
						deletedata.remove(downloadList.get(arg2));
						ImageView imageView = (ImageView) arg1.findViewById(R.id.download_check);
						imageView.setBackgroundResource(R.drawable.ticketcheck);
					}
				}
			}
		});
	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_download;
	}

	@Override
	public void onClick(View v) {
		PolyvDownloadSQLiteHelper instance = PolyvDownloadSQLiteHelper.getInstance(getActivity());
		switch (v.getId()) {
			// Toggles delete mode. Leaving it also empties the selection and resets the select-all
			// label.
			case R.id.delete:
				if (!isDeleteing) {
					Animationtoup animationtoup = new Animationtoup();

					animationtoup.begin(dowanloadBottom);
					dowanloadBottom.setVisibility(View.VISIBLE);
					isDeleteing = true;
					deleteBtn.setText("取消");
				} else {
					Animationtoup animationtoup = new Animationtoup();

					animationtoup.gone(dowanloadBottom);
					dowanloadBottom.setVisibility(View.GONE);
					isDeleteing = false;
					deleteBtn.setText("删除");
					deletedata.clear();
					dowanloadAllcheck.setText("全选");
				}
				// The adapter is rebuilt with the new mode flag, but only when rows exist; an
				// empty result keeps the current adapter.
				downloadList = instance.getAlloutside(PreferencesUtils.getUserId(getActivity()));
				if (null != downloadList && downloadList.size() > 0) {
					adapter = new OutsidedownlistAdapter(getActivity(), downloadList, isDeleteing, false);
					listView.setAdapter(adapter);
				}
				break;
			case R.id.dowanload_allcheck:
				// 全选
				String allcheck = dowanloadAllcheck.getText().toString();
				if (!TextUtils.isEmpty(allcheck) && allcheck.equals("全选")) {
					// Every row is added to deletedata once, skipping rows already selected, and
					// the adapter is rebuilt with its select-all flag set to true.
					for (int i = 0; i < downloadList.size(); i++) {
						if (!deletedata.contains(downloadList.get(i))) {
							deletedata.add(downloadList.get(i));
						}
						adapter = new OutsidedownlistAdapter(getActivity(), downloadList, isDeleteing, true);
						listView.setAdapter(adapter);
					}

					dowanloadAllcheck.setText("取消全选");
				} else {
					// Deselecting removes each listed row from deletedata and rebuilds the adapter
					// unchecked. It does nothing when deletedata is already empty.
					if (null != deletedata && deletedata.size() != 0) {
						for (int i = 0; i < downloadList.size(); i++) {
							deletedata.remove(downloadList.get(i));
						}
						adapter = new OutsidedownlistAdapter(getActivity(), downloadList, isDeleteing, false);
						listView.setAdapter(adapter);
					}
					dowanloadAllcheck.setText("全选");
				}

				break;
			case R.id.dowanload_delete:
				// 删除
				if (null == deletedata) {
					return;
				}
				if (deletedata.size() == 0) {
					ConstantUtils.showMsg(getActivity(), "请选择要删除的项目");
					return;
				}
				// For each selected course, the outer row is deleted and removed from the list.
				// Then each inner video row that has a non-null vid and a nonzero bitrate is
				// deleted from the database, and its files are removed through
				// PolyvDownloaderManager. Inner rows with a null vid or a bitrate of 0 are
				// skipped.
				for (int i = 0; i < deletedata.size(); i++) {
					// 先删除外边的
					instance.deleteoutside(deletedata.get(i));
					// 将外边的信息从列表中移除
					downloadList.remove(deletedata.get(i));
					// 获取对应的定级内部内容
					LinkedList<PolyvDownloadInfo> polyvDownloadInfos = instance
							.getAll(deletedata.get(i).getCourseid());

					for (int j = 0; j < polyvDownloadInfos.size(); j++) {
						String vid = polyvDownloadInfos.get(j).getVid();
						int bitrate = polyvDownloadInfos.get(j).getBitrate();
						if (null != vid && bitrate != 0) {
							// 再删里面的视频信息
							instance.delete(polyvDownloadInfos.get(j));
							PolyvDownloaderManager.clearPolyvDownload(vid, bitrate).deleteVideo();
						}
					}
				}
				// After deleting, the fragment leaves delete mode just as the cancel branch does.
				// It then re-queries and rebuilds the adapter even when no rows remain.
				Animationtoup animationtoup = new Animationtoup();
				animationtoup.gone(dowanloadBottom);
				dowanloadBottom.setVisibility(View.GONE);
				isDeleteing = false;
				deleteBtn.setText("删除");
				deletedata.clear();
				dowanloadAllcheck.setText("全选");
				downloadList = instance.getAlloutside(PreferencesUtils.getUserId(getActivity()));
				adapter = new OutsidedownlistAdapter(getActivity(), downloadList, isDeleteing, false);
				listView.setAdapter(adapter);
				break;

			default:
				break;
		}
	}

	/**
	 * EventBus delivers CourseMessage on the main thread, so loadData can touch the views
	 * directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(CourseMessage courseMessage) {
		if (!isResume)
		{
			return;
		}
		loadData();
	}

	/**
	 * The free-space text and the bar are refreshed first. Then expired courses are deleted from
	 * the database and from storage before the rows reach the adapter.
	 */
	private void loadData() {
		surplus.setText(
				"剩余" + FileSizeUtil.formatFileSize(FileSizeUtil.getAvailableInternalMemorySize(), false)
						+ ",离线视频过期后会自动删除");
		// Progress is the used space, in the same units as totalMax. For example, with a
		// max of 100,000 and 400,000 bytes free, progress is 100,000 − 40,000 = 60,000.
		int progress = (int) (FileSizeUtil.getAvailableInternalMemorySize() / barUnit);
		progressBar.setProgress(totalMax - progress);
		downloadList = helper.getAlloutside(PreferencesUtils.getUserId(getActivity()));
		// When the query returns null or no rows, the adapter is left unchanged.
		if (null != downloadList && downloadList.size() > 0) {
			for (int i = 0; i < downloadList.size(); i++) {
				String expireDate = downloadList.get(i).getExpireDate();
				if (!TextUtils.isEmpty(expireDate)) {
					long overdueTime = DateUtils.formatDateToDay(expireDate);
					long now = System.currentTimeMillis();
					// A course whose expiry time, from DateUtils.formatDateToDay, is already past
					// loses its outer row, every inner row and each inner video's files. Courses
					// with an empty expiry date are kept.
					if (now > overdueTime) {
						helper.deleteoutside(downloadList.get(i));
						LinkedList<PolyvDownloadInfo> polyvDownloadInfos = helper
								.getAll(downloadList.get(i).getCourseid());
						for (int j = 0; j < polyvDownloadInfos.size(); j++) {
							helper.delete(polyvDownloadInfos.get(j));
							PolyvDownloaderManager
									.clearPolyvDownload(polyvDownloadInfos.get(j).getVid(),
											polyvDownloadInfos.get(j).getBitrate())
									.deleteVideo();
						}
						downloadList.remove(i);
						// Stepping i back keeps the loop from skipping a row. For example,
						// removing index 2 of 5 shifts the old index 3 into 2, and the loop then
						// checks 2 again.
						i--;
					}
				}
			}
			// The adapter is created once; after that, new rows are passed in through setData.
			if (null == this.adapter) {
				adapter = new OutsidedownlistAdapter(getActivity(), downloadList, false, false);
				listView.setAdapter(adapter);
			} else {
				this.adapter.setData(downloadList);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This callback can arrive before initView or before the view exists, so loadData only
		// runs once helper and the view are both set.
		if (isVisibleToUser && helper != null && getView() != null) {
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops EventBus from delivering CourseMessage to this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
