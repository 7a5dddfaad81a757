package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.NotifyInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：后台通知列表
 */
public class SysMsgActivity extends BaseAppActivity {

    private List<NotifyInfo> mNotifyList = new ArrayList<>();
    private XRecyclerView recyclerView;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.xiaoxituisongtanchuang_view_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText("系统消息");
        rootView.findViewById(R.id.layWithdraw).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_msg, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tvNick)).setText("系统通知");
                ((TextView) holder.itemView.findViewById(R.id.tvMsg)).setText(mNotifyList.get(position).noticeContent);
            }

            @Override
            public int getItemCount() {
                return mNotifyList.size();
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        HttpApi.getNotifyInfo(new ApiCallback<List<NotifyInfo>>() {
            @Override
            public void onSuccess(List<NotifyInfo> list) {
                mNotifyList = list;
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
            }
        });
    }
}
