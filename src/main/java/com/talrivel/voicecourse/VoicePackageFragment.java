/*
 * Shows the courses of one course package, taken from a CourseInfoModel stored in the fragment's
 * arguments under "course". Tapping a row opens that course's page. The layout is inflated once
 * and kept, and initView finds the list inside it.
 */
package com.talrivel.voicecourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrivel.adapter.CourseAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 语音套课页面
 */
public class VoicePackageFragment extends BaseFragment {

	NoScrollListView lv;
	private View view;

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeping the inflated view means a later call returns the same view instead of inflating
		// a new one.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_voicepackage, container, false);
		}
		return view;
	}

	@Override
	public void initView() {
		lv = (NoScrollListView) view.findViewById(R.id.study_listview);
		// Without a "course" argument holding a CourseInfoModel, this line throws.
		final List<EntityCourse> data = ((CourseInfoModel) getArguments().getSerializable("course")).getCourse()
				.getCourseList();
		// A null or empty list leaves the list view with no adapter, so there are no rows to
		// click.
		if (data != null && data.size() > 0)
			lv.setAdapter(new CourseAdapter(getActivity(), data));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// data is the same list given to the adapter, so position indexes it directly.
				GlobalCourseUtil.enterCoursePage(getActivity(), data.get(position).getId());

			}
		});
	}

	@Override
	public void addOnClick() {

	}
}
