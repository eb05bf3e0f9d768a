/*
 * Reads the chapter list from the CourseInfoModel in the "course" argument, shows it in an
 * expandable list with the first chapter open, and turns section taps into a broadcast. The
 * chapters field links the two steps: initView fills it, and onChildClick indexes it with the same
 * positions the adapter was built from.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talrivel.adapter.CatalogueExpandableAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 课程章节 of the older course page (BLCourseDetailsActivity): the chapters of the "course"
 * argument; tapping a section asks the page to play it with the "playVideo" broadcast
 * (kpointId, kpointName), which the page checks with the server first.
 */
public class CourseSectionFragment extends BaseFragment {
    private static CourseSectionFragment courseSectionFragment;
    private View view;
    private NoScrollExpandableListView sectionList;
    private List<EntityCourse> chapters;

    /**
     * Each call returns a new fragment; the caller must give it a "course" argument before it is
     * shown, since initView reads it.
     */
    public static CourseSectionFragment getInstence() {
        return new CourseSectionFragment();
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhangjie, container, false);
        return view;
    }

    @Override
    public void initView() {
        sectionList = (NoScrollExpandableListView) view.findViewById(R.id.zhanjielv);
        chapters = ((CourseInfoModel) getArguments().getSerializable("course")).getCourseKpoints();
        // A null or empty chapter list leaves the list without an adapter, so no section taps can
        // occur.
        if (chapters != null && chapters.size() > 0) {
            sectionList.setAdapter(new CatalogueExpandableAdapter(getActivity(), chapters));
            // Safe to open group 0 only because the list was just checked to be non-empty.
            sectionList.expandGroup(0);
        }
    }

    @Override
    public void addOnClick() {
        // The fragment itself receives child clicks in onChildClick below.
        sectionList.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index the same chapters list given to the adapter; each
        // chapter's getChildKpoints holds its sections.
        EntityCourse section = chapters.get(groupPosition).getChildKpoints().get(childPosition);
        Intent intent = new Intent("playVideo");
        intent.putExtra("kpointId", section.getId());
        intent.putExtra("kpointName", section.getName());
        getActivity().sendBroadcast(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
