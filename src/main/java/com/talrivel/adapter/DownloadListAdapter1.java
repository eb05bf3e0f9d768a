package com.talrivel.adapter;

import android.content.Context;

import com.talrivel.entity.EntityCourse;

import java.util.List;

/**
 * 下载选择 for the chapters the page opens with (DownloadListAdapter is set after a package is
 * picked). The rows and selection marks are the same as DownloadListAdapter's.
 */
public class DownloadListAdapter1 extends DownloadListAdapter {

    public DownloadListAdapter1(Context context, List<EntityCourse> courseKpoints, List<EntityCourse> downloads) {
        super(context, courseKpoints, downloads);
    }
}
