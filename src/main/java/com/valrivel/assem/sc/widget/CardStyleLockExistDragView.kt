/*
 * Wraps one drag widget in a LinearLayout. Every constructor inflates the same layout into this
 * view and looks up the SlideViewDragWidget, and the single public method passes a callback on to
 * that widget.
 */
package com.valrivel.assem.sc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valrivel.assem.sc.widget.slide.SlideViewDragWidget
import com.valrivel.assemad.scenes.R

class CardStyleLockExistDragView : LinearLayout {
    /**
     * Assigned in each constructor straight after inflation, so setSlideComputeCallback can be
     * called at any time after construction.
     */
    private lateinit var slideView: SlideViewDragWidget

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_view_card_style_exist_drag, this)
        slideView = findViewById<SlideViewDragWidget>(R.id.midas_lock_move_open_drag_widget)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_view_card_style_exist_drag, this)
        slideView = findViewById<SlideViewDragWidget>(R.id.midas_lock_move_open_drag_widget)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.midas_view_card_style_exist_drag, this)
        slideView = findViewById<SlideViewDragWidget>(R.id.midas_lock_move_open_drag_widget)
    }

    /**
     * Passes the listener straight to the inflated drag widget; this view keeps no reference to
     * the listener itself.
     */
    fun setSlideComputeCallback(listener: SlideViewDragWidget.SlideComputeCallback) {
        slideView.setSlideComputeCallback(listener)
    }
}
