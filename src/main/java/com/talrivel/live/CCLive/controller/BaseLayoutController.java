/*
 * Gives the live-room page controllers a keyboard-hiding helper and LineAdapter, a RecyclerView
 * adapter that shows strings as plain text rows. The chat page appends to it one line at a time,
 * while the Q&A page replaces all of its lines at once.
 */
package com.talrivel.live.CCLive.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间信息页(文档、聊天、问答、简介)控制器的基类: what the pages with an input box share.
 */
public class BaseLayoutController {

    /** 收起软键盘 */
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 消息列表: one line of text per row, newest at the bottom. */
    public static class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> lines = new ArrayList<>();

        public void add(String line) {
            lines.add(line);
            // Only the new last row is announced, so existing rows aren't rebound.
            notifyItemInserted(lines.size() - 1);
        }

        /** Replaces every row (e.g. after a filter changed). */
        public void setLines(List<String> newLines) {
            lines.clear();
            lines.addAll(newLines);
            // A full refresh, since the new rows may differ anywhere from the old ones.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            // Padding is in pixels, not dp.
            line.setPadding(24, 12, 24, 12);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
