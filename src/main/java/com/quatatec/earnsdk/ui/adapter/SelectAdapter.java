/*
 * Binds the guess-price option rows, whose text depends on the play type set through setType. On
 * the first row it also announces, over EventBus, a beginner guide that has not been seen yet.
 */
package com.quatatec.earnsdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.entity.NumberInfo;

import java.util.List;

/**
 * 猜价格的选项：1 填首位数字、2 高中低、3 选价格。某类玩法的新手引导还没看过时，
 * 第一个选项摆好后发出 10020/10021/10022（数据为该选项的 View），由页面显示引导。
 */
public class SelectAdapter extends SingleRecyclerAdapter<NumberInfo> {
    /**
     * Indexed by the play type; each key names a stored flag that records whether that type's
     * guide was already shown.
     */
    private static final String[] GUIDE_KEYS = {"", "guide_type_one", "guide_type_two", "guide_type_three"};
    /**
     * Labels for type 2, taken by row position rather than from the item.
     */
    private static final String[] HIGH_LOW = {"高了", "正好", "低了"};
    private int mType;

    public SelectAdapter(Context context, List<NumberInfo> data) {
        super(context, R.layout.item_select, data);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void convert(CommonViewHolder holder, NumberInfo item, int position) {
        TextView name = holder.getTextView(R.id.tvName);
        // In type 2 the row at position 1 reads 正好 whatever the item's name; other types show
        // item.getName().
        name.setText(mType == 2 ? HIGH_LOW[position] : item.getName());
        name.setSelected(item.isSelect());
        if (position == 0 && !SPUtils.get(GUIDE_KEYS[mType], false)) {
            final View view = holder.itemView;
            // Types 1, 2 and 3 give codes 10020, 10021 and 10022. Posting to the view defers the
            // event until after this bind returns. This adapter never writes the flag, so each
            // rebind of row 0 posts again until the key is stored as true.
            final int code = 10019 + mType;
            view.post(new Runnable() {
                @Override
                public void run() {
                    EventBusUtils.post(new EventMessage<>(code, view));
                }
            });
        }
    }
}
