/*
 * A ConstraintLayout that shows a clock heading. It inflates a layout holding time, date and
 * weekday TextViews, and fills them from the current system time on each call to update(). Nothing
 * refreshes on its own, so callers must call update() whenever the text should change. The two
 * formatters take the device's default locale when the view is built.
 */
package com.valrivel.assemadaction.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.assemadaction.page.R;
import com.valrivel.assemadaction.page.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ZxTopTitleView extends ConstraintLayout {

    private TextView mTimeTv;
    private TextView mDateTv;
    private TextView mWeekTv;
    /**
     * The formatters belong to each instance and are not thread-safe, so update() should run on
     * one thread; it touches views, so that is the UI thread.
     */
    private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * Pattern for month and day with the 月 and 日 suffixes; for example, March 5 formats as 03月05日.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    public ZxTopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ZxTopTitleView(Context context) {
        this(context, null);
    }

    public ZxTopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.midas_lock_top_title_view, this);
        mTimeTv = findViewById(R.id.midas_lock_time_tv);
        mDateTv = findViewById(R.id.midas_lock_date_tv);
        mWeekTv = findViewById(R.id.midas_lock_week_tv);
    }

    public void update() {
        // Any exception from formatting or setText is swallowed, so a failure leaves the previous
        // text showing instead of crashing the host screen.
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Each TextView is null-checked because findViewById returns null if the inflated
            // layout lacks that id.
            if (mTimeTv != null) {
                mTimeTv.setText(DateUtils.getHourString(context, System.currentTimeMillis()));
            }
            if (mDateTv != null) {
                mDateTv.setText(monthFormat.format(GregorianCalendar.getInstance().getTime()));
            }
            if (mWeekTv != null) {
                mWeekTv.setText(weekFormat.format(GregorianCalendar.getInstance().getTime()));
            }
        } catch (Exception e) {
        }
    }

}
