/*
 * Shows a clock header with four TextViews, found in an inflated layout: the current time, a
 * yyyy/MM/dd date, the weekday name and a lunar month-day string. The view never refreshes itself.
 * Callers must call update whenever the text should change, and each call reads the clock afresh.
 * The constructors only inflate the layout and bind the views, so update can be called any time
 * after construction.
 */
package com.valrivel.assem.sc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrivel.assem.sc.utils.TimeLunaUtils
import com.valrivel.assemad.scenes.R
import com.valrivel.assemadaction.page.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class MidasCardTimerTitleView : ConstraintLayout {
    /**
     * Both formatters are built once, with the device locale at construction, so a later locale
     * change does not show until the view is recreated. SimpleDateFormat is not thread-safe, so
     * update should stay on one thread.
     */
    private val weekFormat = SimpleDateFormat("EEEE", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    /**
     * These are public so callers can restyle them; each constructor assigns all four.
     */
    lateinit var midasLockTimerTv: TextView

    lateinit var midasLockDateLongTv: TextView

    lateinit var midasLockWeekTv: TextView

    lateinit var midasLockMonthDayTv: TextView

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_card_timer_title_view, this)
        midasLockTimerTv = findViewById<TextView>(R.id.midas_lock_time_tv)
        midasLockDateLongTv = findViewById<TextView>(R.id.midas_lock_date_long_tv)
        midasLockWeekTv = findViewById<TextView>(R.id.midas_lock_week_tv)
        midasLockMonthDayTv = findViewById<TextView>(R.id.midas_lock_month_day_tv)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_card_timer_title_view, this)
        midasLockTimerTv = findViewById<TextView>(R.id.midas_lock_time_tv)
        midasLockDateLongTv = findViewById<TextView>(R.id.midas_lock_date_long_tv)
        midasLockWeekTv = findViewById<TextView>(R.id.midas_lock_week_tv)
        midasLockMonthDayTv = findViewById<TextView>(R.id.midas_lock_month_day_tv)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_card_timer_title_view, this)
        midasLockTimerTv = findViewById<TextView>(R.id.midas_lock_time_tv)
        midasLockDateLongTv = findViewById<TextView>(R.id.midas_lock_date_long_tv)
        midasLockWeekTv = findViewById<TextView>(R.id.midas_lock_week_tv)
        midasLockMonthDayTv = findViewById<TextView>(R.id.midas_lock_month_day_tv)
    }

    /**
     * Rewrites all four labels. The time, date, weekday and lunar text each read the clock
     * separately, so a call that straddles midnight can show a time and date from different days.
     */
    fun update() {
        // Any exception from a helper or formatter is swallowed. Labels already written during
        // this call keep their new text, and the rest keep their old text.
        try {
            if (context != null) {
                midasLockTimerTv?.let {
                    it.text =
                        DateUtils.getHourString(
                            context,
                            System.currentTimeMillis()
                        )
                }
                if (midasLockDateLongTv != null) {
                    midasLockDateLongTv.text =
                        monthFormat.format(GregorianCalendar.getInstance().time)
                }
                if (midasLockWeekTv != null) {
                    midasLockWeekTv.text =
                        weekFormat.format(GregorianCalendar.getInstance().time)
                }
                midasLockMonthDayTv?.let {
                    // The lunar string is built from its own fresh Date, separate from the
                    // Gregorian calendar reads above.
                    it.text = TimeLunaUtils.getLunarMonthDayStr(Date())
                }
            }

        } catch (e: Exception) {
//  ignore
        }
    }


}
