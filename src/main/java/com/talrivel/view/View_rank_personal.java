/*
 * Compound LinearLayout for a single ranking row. The constructor inflates the row layout into
 * itself and caches the child views it needs. initUI then fills the rank, user name, study time
 * and avatar from one RankBean. The context kept in the constructor is the one Glide later loads
 * the avatar against.
 */
package com.talrivel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.entity.RankBean;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;

public class View_rank_personal extends LinearLayout {
    Context context ;

    TextView name ;
    TextView name_min ;
    TextView detail ;
    TextView rank  ;
    TextView like_num ;
    CircleImageView avatar ;
    CircleImageView avatar_min;
    ImageView like_image ;

    public View_rank_personal(Context context) {
        this(context, null);
    }

    public View_rank_personal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View_rank_personal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        // Passing this as the root attaches the inflated layout as this view's children, so each
        // findViewById below searches that inflated content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rank_personal,this);
        name = view.findViewById(R.id.name);
        name_min = view.findViewById(R.id.name_min);
        detail = view.findViewById(R.id.detail);
        like_num = view.findViewById(R.id.tv_like_num);
        rank = view.findViewById(R.id.rank);
        avatar = view.findViewById(R.id.avatar);
        avatar_min = view.findViewById(R.id.avatar_min);
        like_image = view.findViewById(R.id.tv_like_image);
    }

    public void initUI(RankBean bean) {
        // Concatenation turns the rank into text, so setText shows it literally instead of
        // treating a number as a string resource id.
        rank.setText(bean.getRank() + "");
        name.setText(bean.getUserName());
        // Study time is shown with a minutes suffix appended to the number.
        detail.setText(bean.getStudyTime() + "分钟");
        // The image URL is Address.IMAGE_NET followed by the bean's avatar path; head_bg shows
        // until Glide finishes loading into the circular avatar.
        Glide.with(context)
                .load(Address.IMAGE_NET + bean.getAvatar())
                .placeholder(R.drawable.head_bg)
                .into(avatar);
    }

}
