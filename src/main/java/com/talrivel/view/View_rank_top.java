/*
 * Podium header for the three leading entries of a ranking. The constructor inflates the layout
 * into this view and caches one avatar, name, detail and container view per place. initUI reads
 * list positions 0, 1 and 2 as first, second and third place. It fills each place with a
 * Glide-loaded avatar, the user name and the study time, and hides that place's container when its
 * entry is null. The fields set by the three-argument constructor must exist before initUI is
 * called.
 */
package com.talrivel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.entity.RankBean;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;

import java.util.List;

public class View_rank_top extends LinearLayout {
    Context context;
    CircleImageView avatar_first;
    CircleImageView avatar_second;
    CircleImageView avatar_third;
    TextView name_first;
    TextView name_second;
    TextView name_third;
    TextView detail_first;
    TextView detail_second;
    TextView detail_third;
    LinearLayout view1;
    LinearLayout view2;
    LinearLayout view3;

    public View_rank_top(Context context) {
        this(context, null);
    }

    public View_rank_top(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View_rank_top(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_rank_top, this);
        avatar_first = view.findViewById(R.id.first_avatar);
        avatar_second = view.findViewById(R.id.second_avatar);
        avatar_third = view.findViewById(R.id.thrid_avatar);
        name_first = view.findViewById(R.id.first_name);
        name_second = view.findViewById(R.id.second_name);
        name_third = view.findViewById(R.id.thrid_name);
        detail_first = view.findViewById(R.id.first_detail);
        detail_second = view.findViewById(R.id.second_detail);
        detail_third = view.findViewById(R.id.thrid_detail);
        // view1, view2 and view3 wrap the first, second and third place, so one setVisibility call
        // hides a whole slot.
        view1 = view.findViewById(R.id.view_1);
        view2 = view.findViewById(R.id.view_2);
        view3 = view.findViewById(R.id.view_3);
    }

    /**
     * This constructor only calls super and inflates nothing, so every cached child field stays
     * null when the view is built through it; initUI relies on the three-argument path having set
     * them.
     */
    public View_rank_top(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The list must hold at least three elements, or list.get throws IndexOutOfBoundsException;
     * null elements are allowed. For example, with [a, b, null], first and second are filled and
     * the third container is hidden. Places are handled in the order third, second, first.
     */
    public void initUI(List<RankBean> list) {
        RankBean rankBean = list.get(2);
        if (rankBean != null) {
            Glide.with(context).
                    load(Address.IMAGE_NET + rankBean.getAvatar())
                    .placeholder(R.drawable.head_bg)
                    .into(avatar_third);
            name_third.setText(rankBean.getUserName());
            // Study time here is the bare number turned into text, with no unit suffix.
            detail_third.setText(rankBean.getStudyTime() + "");
        } else {
            // INVISIBLE keeps the empty slot's space, so the other two places stay where the
            // layout puts them instead of shifting as they would with GONE.
            view3.setVisibility(INVISIBLE);
        }
        rankBean = list.get(1);
        if (rankBean != null) {
            Glide.with(context)
                    .load(Address.IMAGE_NET + rankBean.getAvatar())
                    .placeholder(R.drawable.head_bg)
                    .into(avatar_second);
            name_second.setText(rankBean.getUserName());
            detail_second.setText(rankBean.getStudyTime() + "");
        } else {
            view2.setVisibility(INVISIBLE);
        }
        rankBean = list.get(0);
        if (rankBean != null) {
            Glide.with(context).
                    load(Address.IMAGE_NET + rankBean.getAvatar())
                    .placeholder(R.drawable.head_bg)
                    .into(avatar_first);
            name_first.setText(rankBean.getUserName());
            detail_first.setText(rankBean.getStudyTime() + "");
        } else {
            view1.setVisibility(INVISIBLE);
        }
    }


}
