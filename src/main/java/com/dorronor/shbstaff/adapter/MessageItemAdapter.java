/*
 * A ListView adapter over a private copy of the messages. setData replaces the copy and redraws,
 * and getView fills a recycled or new row, styling it from is_read. Positions serve as item ids.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Message rows: title, text and time; an unread message shows its mark and a dark title.
 */
public class MessageItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<Items> data = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items, so later changes to the caller's list do not show until setData runs
     * again. A null list throws here.
     */
    public void setData(List<Items> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Items getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        Items item = data.get(position);
        // Only "0" counts as unread; any other value, null included, shows as read.
        boolean unread = "0".equals(item.is_read);
        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(item.title);
        // Colour and badge are set for both states because a recycled row may still carry the
        // previous message's look.
        title.setTextColor(context.getResources().getColor(unread ? R.color.text_dark : R.color.text_gray));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.dateline);
        TextView state = convertView.findViewById(R.id.tv_read_state);
        state.setText(unread ? R.string.未读 : R.string.已读);
        state.setBackgroundResource(unread ? R.drawable.verify_ok_bg : R.drawable.verify_bg);
        return convertView;
    }
}
