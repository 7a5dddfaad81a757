/*
 * Adapter for family chat records. It keeps its own copy of the records, filled by setData and
 * extended by addData, and renders each row from msgType and taskFinish. Red packets and quiz
 * tasks show a fixed prompt that changes once taskFinish is 1, while plain messages show their
 * text. Rows of every type use one layout.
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
import com.quatatec.earnsdk.entity.FamilyMsgRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：文字、红包（msgType 3）、游戏任务（msgType 4）
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * 1 亲友团
     */
    private final int mChatType;
    private final List<FamilyMsgRecord> mData = new ArrayList<>();

    public ChatMsgAdapter(Context context, int chatType) {
        mContext = context;
        mChatType = chatType;
    }

    /**
     * Copies the records, so that adding to the list handed in does not show a record twice.
     */
    public void setData(List<FamilyMsgRecord> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<FamilyMsgRecord> getData() {
        // Returns the live list itself, so changes made through it are not reported to the
        // RecyclerView.
        return mData;
    }

    public void addData(FamilyMsgRecord record) {
        mData.add(record);
        // Only the new last row is notified, so earlier rows are not rebound.
        notifyItemInserted(mData.size() - 1);
    }

    public FamilyMsgRecord getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the msgType, but onCreateViewHolder ignores it and inflates the same
        // layout for every row.
        return mData.get(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_msg, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyMsgRecord record = mData.get(position);
        TextView tvNick = holder.itemView.findViewById(R.id.tvNick);
        TextView tvMsg = holder.itemView.findViewById(R.id.tvMsg);
        // An isUser value of 1 marks the user's own message, which is shown as "我".
        tvNick.setText(record.getIsUser() == 1 ? "我" : record.getUserNick());
        // Only 1 counts as finished; any other value shows the unfinished prompt.
        boolean finish = record.getTaskFinish() == 1;
        // Each branch sets text, background and text color, because recycled rows keep the look of
        // the last record they showed.
        if (record.getMsgType() == 3) { // 红包
            tvMsg.setText(finish ? "红包已领取" : "恭喜发财，大吉大利\n领取红包");
            tvMsg.setBackgroundResource(finish ? R.color.color_red_opened : R.color.color_red_envelope);
            tvMsg.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (record.getMsgType() == 4) { // 游戏
            tvMsg.setText(finish ? "答题任务已完成" : "答题领红包，点击开始");
            tvMsg.setBackgroundResource(finish ? R.color.color_red_opened : R.color.color_gold);
            tvMsg.setTextColor(mContext.getResources().getColor(R.color.color_text_dark));
        } else {
            tvMsg.setText(record.msgContent);
            tvMsg.setBackgroundResource(R.color.white);
            tvMsg.setTextColor(mContext.getResources().getColor(R.color.color_text_dark));
        }
    }
}
