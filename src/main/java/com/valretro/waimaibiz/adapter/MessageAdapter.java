/*
 * Binds each message Item of BaseAdp's list to a new or reused row; the only derived values are
 * the formatted time and the unread dot.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Rows of the message centre: title, text and time of each message, with a dot while it is unread
 * (is_read "0").
 */
public class MessageAdapter extends BaseAdp<Item> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_message, null);
        }
        Item item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // Any is_read other than "0", null included, hides the dot. INVISIBLE rather than GONE
        // keeps the dot's space, so the rest of the row does not shift.
        convertView.findViewById(R.id.iv_unread).setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
