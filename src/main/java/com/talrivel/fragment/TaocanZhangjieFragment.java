/*
 * Shows a vertical list of courses taken from a CourseInfoModel passed in the arguments under
 * "course". The arguments are read once, in initView through initData, and there is no network
 * request, so swipe refresh is turned off. The course's package list is shown when it has entries;
 * otherwise the course's own course list is shown and isAudio is set. TaoCanAdapter binds each
 * entry's name and logo, and a tap opens that course's page by id.
 */
package com.talrivel.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

public class TaocanZhangjieFragment extends BaseFragment {
    private static TaocanZhangjieFragment zhangjiefragment;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CourseInfoModel courseInfoModel;
    /**
     * True only when the list falls back to the course's own course list; it stays false when the
     * package list is shown or both lists are empty.
     */
    boolean isAudio;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taocanzhangjie, container, false);
    }

    @Override
    public void initView() {
        initData();
    }

    @Override
    public void addOnClick() {
    }


    /**
     * Requires arguments holding a CourseInfoModel under "course". It must run after the views are
     * bound, since it touches swipeRefreshLayout and rv.
     */
    private void initData() {
        swipeRefreshLayout.setEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager1);
        courseInfoModel = (CourseInfoModel) getArguments().getSerializable("course");
        List<EntityCourse> coursePackageList = courseInfoModel.getCoursePackageList();
        // An empty package list is treated like a null one and falls through to the course list.
        if (coursePackageList != null && coursePackageList.size() > 0) {
            rv.setAdapter(new TaoCanAdapter(coursePackageList));
        } else {
            // The fallback reads getCourse() without a null check, so the model must carry a
            // course whenever it has no packages.
            List<EntityCourse> courseList = courseInfoModel.getCourse().getCourseList();
            // When both lists are empty, no adapter is set and the list stays blank.
            if (courseList != null && courseList.size() > 0) {
                rv.setAdapter(new TaoCanAdapter(courseList));
                isAudio = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class TaoCanAdapter extends RecyclerView.Adapter<TaoCanAdapter.MyHolder> {
        private List<EntityCourse> data;
        ImageLoader imageLoader = ImageLoader.getInstance();

        public TaoCanAdapter(List<EntityCourse> data) {
            this.data = data;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_packagezhangjie, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            holder.name.setText(data.get(position).getName());
            // The image URL is Address.IMAGE_NET with the entry's mobile logo path appended. The
            // display options come from HttpUtils.getDisPlay().
            imageLoader.displayImage(Address.IMAGE_NET + data.get(position).getMobileLogo(), holder.bg, HttpUtils.getDisPlay());

            // A new listener replaces the old one on each bind, so a recycled row opens the course
            // at the position it was last bound to.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = data.get(position).getId();
                    GlobalCourseUtil.enterCoursePage(getActivity(), id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            private ImageView bg;
            private TextView name;
            private LinearLayout item;


            public MyHolder(View itemView) {
                super(itemView);
                bg = (ImageView) itemView.findViewById(R.id.coursebg);
                name = (TextView) itemView.findViewById(R.id.coursename);
                item = (LinearLayout) itemView.findViewById(R.id.courseLayout);
            }
        }
    }

    /**
     * Every item gets mSpace on its left, right and bottom, and only adapter position 0 also gets
     * it on top. With mSpace 10 there are 10 above the first row, 10 between rows and 10 below the
     * last.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int mSpace) {
            this.mSpace = mSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base implementation zeroes outRect, so the sides set below are the only offsets.
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
