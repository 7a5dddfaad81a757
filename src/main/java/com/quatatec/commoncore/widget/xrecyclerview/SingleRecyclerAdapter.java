/*
 * Adapter for a list with one row layout: each row is inflated from mLayoutId into a
 * CommonViewHolder, and binding hands the row, its item and its position to the subclass's
 * convert.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的列表适配器，子类在 convert 中绑定数据
 */
public abstract class SingleRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;

    public SingleRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<T> data) {
        // The caller's list is kept as given, so changes made to it directly reach the
        // RecyclerView only once the adapter is notified.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItemData(int position) {
        return mData.get(position);
    }

    public void addData(T item) {
        mData.add(item);
        // The new item is last: with 3 items before the call, position 3 is reported as inserted.
        notifyItemInserted(mData.size() - 1);
    }
}
