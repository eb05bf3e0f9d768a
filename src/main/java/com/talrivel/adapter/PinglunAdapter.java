/*
 * Binds the comments for a public course into a RecyclerView, showing each commenter's avatar,
 * display name, comment text and a trimmed creation time. The Holder looks up the four views once
 * for each created item view. onBindViewHolder then fills them from the comment at the given
 * position.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.R;

import java.util.List;

/**
 * 公开课评论的适配器
 */

public class PinglunAdapter extends RecyclerView.Adapter<PinglunAdapter.Holder> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<EntityPublic> entityPublics;

    public PinglunAdapter(Context context, List<EntityPublic> entityPublics) {
        this.context = context;
        this.entityPublics = entityPublics;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the layout root's layout_ parameters are not
        // applied against the RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_course_discuss, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String nickname = entityPublics.get(position).getNickname();
        String email = entityPublics.get(position).getEmail();
        String mobile = entityPublics.get(position).getMobile();

        // The display name falls back in order: nickname, then email, then mobile, each used only
        // if the earlier ones are null or empty.
        if (!TextUtils.isEmpty(nickname)) {
            holder.name.setText(nickname);
        } else if (!TextUtils.isEmpty(email)) {
            holder.name.setText(email);
        } else {
            holder.name.setText(mobile);
        }

        holder.content.setText(entityPublics.get(position).getContent());
        String createTime = entityPublics.get(position).getCreateTime();
        // The time needs at least one colon, or index 1 throws; the shown text is everything
        // before the second colon, e.g. "12:30:45" becomes "12:30".
        String ymd = createTime.split(":")[0];
        String hm = createTime.split(":")[1].split(":")[0];
        holder.time.setText(ymd + ":" + hm);
        // The avatar URL is the image base address followed by the comment's relative avatar path.
        imageLoader.displayImage(Address.IMAGE_NET + entityPublics.get(position).getAvatar(), holder.touxiang, HttpUtils.getDisPlay());
    }

    @Override
    public int getItemCount() {
        return entityPublics.size();
    }

    /**
     * Holder that caches the avatar, name, time and content views found in each inflated item.
     */
    public class Holder extends RecyclerView.ViewHolder {
        CircleImageView touxiang;
        TextView name, time, content;

        public Holder(View itemView) {
            super(itemView);
            touxiang = (CircleImageView) itemView.findViewById(R.id.discuss_head);
            name = (TextView) itemView.findViewById(R.id.discuss_userName);
            time = (TextView) itemView.findViewById(R.id.discuss_time);
            content = (TextView) itemView.findViewById(R.id.discuss_content);
        }
    }
}
