/*
 * Lists downloaded courses with one row per course, showing the course name, its cover, how many
 * of its downloads the local database holds and their combined size. getView builds each row and,
 * on every bind, asks the shared download SQLite helper for all records under that row's course
 * id. The count and size are therefore read from the database each time a row is shown. The
 * constructor's two flags set the row mode: isdelete shows the check image for selection, and
 * isall paints it with the checked drawable. setData swaps in a new list and asks the list view to
 * redraw.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.LinkedList;
import java.util.List;

public class OutsidedownlistAdapter extends BaseAdapter {

    /**
     * Course entries, one per row; each supplies the course id used to query its downloads, plus
     * its name and image path.
     */
    private List<PolyvDownloadInfo> recommendCourseList;
    private Context context;
    private boolean isdelete;
    private boolean isall;
    private ImageLoader imageLoader;

    public OutsidedownlistAdapter(Context context, List<PolyvDownloadInfo> recommendCourseList, boolean isdelete, boolean isall) {
        this.context = context;
        this.recommendCourseList = recommendCourseList;
        this.isdelete = isdelete;
        this.isall = isall;
        imageLoader = ImageLoader.getInstance();
        // Set once here for the helper field declared lower in the class, because getView queries
        // it for every row.
        helper = PolyvDownloadSQLiteHelper.getInstance(context);
    }

    public void setData(List<PolyvDownloadInfo> recommendCourseList) {
        this.recommendCourseList = recommendCourseList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so the list must be non-null from construction on.
        return recommendCourseList.size();
    }


    @Override
    public Object getItem(int position) {
        return recommendCourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only a new row inflates the layout and caches its views; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_outdowanloadlist, null);
            holder.download_check = (ImageView) view.findViewById(R.id.download_check);
            holder.livepre_image = (ImageView) view.findViewById(R.id.livepre_image);
            holder.livepre_name = (TextView) view.findViewById(R.id.livepre_name);
            holder.livepre_price = (TextView) view.findViewById(R.id.livepre_price);
            holder.livepre_teacher = (TextView) view.findViewById(R.id.livepre_teacher);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (isdelete) {
            holder.download_check.setVisibility(view.VISIBLE);
        } else {
            holder.download_check.setVisibility(view.GONE);
        }
        if (isall) {
            holder.download_check.setBackgroundResource(R.drawable.ticketchecked);
        }
        long fileSize = 0;
        List<PolyvDownloadInfo> alllist = new LinkedList<>();
        // A database query runs for each bound row and returns every download record stored under
        // this course id; their number and sizes fill the two text fields.
        alllist = helper.getAll(recommendCourseList.get(position).getCourseid());
        holder.livepre_name.setText(recommendCourseList.get(position).getCoursename());
        holder.livepre_price.setText("已下载：" + alllist.size());
        // Sums the byte sizes of all records, e.g. records of 300 and 200 give 500 before
        // formatting.
        for (int i = 0; i < alllist.size(); i++) {
            fileSize += alllist.get(i).getFilesize();
        }
        // Formatter turns the byte total into a localized, human-readable size string.
        holder.livepre_teacher.setText(Formatter.formatFileSize(context, fileSize));
        // The cover URL is the image base address followed by the course's relative image path.
        imageLoader.displayImage(Address.IMAGE_NET + recommendCourseList.get(position).getImage(), holder.livepre_image, HttpUtils.getDisPlay());
        return view;
    }

    private final PolyvDownloadSQLiteHelper helper;

    class ViewHolder {
        private ImageView livepre_image;//封面
        private TextView livepre_name;//标题
        private TextView livepre_price;//已下载数量
        private TextView livepre_teacher;//已下载大小
        private ImageView download_check;
    }
}
