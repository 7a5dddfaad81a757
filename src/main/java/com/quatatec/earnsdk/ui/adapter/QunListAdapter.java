/*
 * Backs a RecyclerView of group rows from a mixed list of QunItemInfo and NoticeListItem entries,
 * loaded through setData or addData. onBindViewHolder fills one shared row layout by checking each
 * item's type. Group rows show the name, the latest message and the unread count. Any other item
 * is drawn as the system-message row.
 */
package com.quatatec.earnsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.entity.NoticeListItem;
import com.quatatec.earnsdk.entity.QunItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表：各个群（QunItemInfo），最后一行是系统消息（NoticeListItem）
 */
public class QunListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Holds the items in display order. Every entry must be a QunItemInfo or a NoticeListItem,
     * because binding casts anything else to NoticeListItem.
     */
    private final List<Object> mData = new ArrayList<>();

    public QunListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all items and redraws the whole list. Passing the list returned by getData empties
     * it, because that list is cleared before it is copied from. A null list throws from addAll
     * after the clear has already run.
     */
    public void setData(List<? extends Object> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it reach the screen
     * only after a notify call.
     */
    public List<Object> getData() {
        return mData;
    }

    /**
     * Appends one item at the end, for example the notice entry after the groups, then refreshes
     * the whole list.
     */
    public void addData(Object item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public Object getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same layout. The anonymous subclass is needed only because
        // RecyclerView.ViewHolder is abstract.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qun_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mData.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        TextView tvLastMsg = holder.itemView.findViewById(R.id.tvLastMsg);
        int unread;
        if (item instanceof QunItemInfo) {
            QunItemInfo info = (QunItemInfo) item;
            tvName.setText(info.groupName);
            String lastMsg = "";
            // The latest-message text comes from the first non-null record, in the order family,
            // city, common. A family record with msgType 3 shows the red-packet tag instead of its
            // content. With no record the text is empty.
            if (info.familyRecord != null) {
                lastMsg = info.familyRecord.getMsgType() == 3 ? "[红包]" : info.familyRecord.msgContent;
            } else if (info.cityRecord != null) {
                lastMsg = info.cityRecord.msgContent;
            } else if (info.commonRecord != null) {
                lastMsg = info.commonRecord.msgContent;
            }
            tvLastMsg.setText(lastMsg);
            unread = info.unreadMsgCount;
        } else {
            tvName.setText("系统消息");
            tvLastMsg.setText("查看系统通知");
            unread = ((NoticeListItem) item).unreadCount;
        }
        TextView tvUnread = holder.itemView.findViewById(R.id.tvUnread);
        tvUnread.setText(String.valueOf(unread));
        // The badge hides for zero or negative counts: 0 gives GONE, while 4 shows "4".
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
