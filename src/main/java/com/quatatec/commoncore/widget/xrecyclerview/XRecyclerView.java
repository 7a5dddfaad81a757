/*
 * RecyclerView that falls back to a vertical LinearLayoutManager and reports taps and long presses
 * on rows to one OnItemClickListener. Each touch event that reaches the item touch listener is fed
 * to a GestureDetector. Its callbacks find the row under the finger and pass that row with its
 * adapter position.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView，默认竖直 LinearLayoutManager，支持条目点击和长按
 */
public class XRecyclerView extends RecyclerView {

    private OnItemClickListener mOnItemClickListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout manager named in the XML attributes is set by the RecyclerView constructor, so
        // the default applies only when none was given.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder uses the event's coordinates within this view and returns
                // null when the tap is on no row.
                View child = findChildViewUnder(e.getX(), e.getY());
                // a row whose data is being updated has no position yet: the tap is not handed on
                if (child != null && mOnItemClickListener != null
                        && getChildAdapterPosition(child) != NO_POSITION) {
                    mOnItemClickListener.onItemClick(child, getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(child, getChildAdapterPosition(child));
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false after feeding the detector leaves every event to normal
                // scrolling and to the rows' own handlers.
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    /**
     * Holds one listener at a time; setting null stops both callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
