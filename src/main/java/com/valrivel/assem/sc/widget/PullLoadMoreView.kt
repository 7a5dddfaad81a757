/*
 * Implements a pull-down "second floor" container. The first child is a header hidden behind the
 * second child, and a downward drag raises the body's top margin to reveal the header.
 * dispatchTouchEvent records the press position and decides whether a downward pull at the body's
 * top should be taken from the children; onInterceptTouchEvent acts on that decision. onTouchEvent
 * then moves the margin with damping and, on release, animates to fully open or closed.
 * startAnimator is the only place the open state changes and the listener fires, and the host must
 * report the body's scroll position through updateBodyScroll.
 */
package com.valrivel.assem.sc.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class PullLoadMoreView : RelativeLayout {


    /**
     * The body moves 0.4 px for each pixel of finger travel, so a 50 px drag shifts the margin by
     * 20 px.
     */
    private val damp = .4f  /* 下拉阻尼 */
    private var headerView: View? = null
    private var bodyView: View? = null
    /**
     * Raw screen Y of the gesture baseline. It is set on press, and also reset by
     * onInterceptTouchEvent and by the DOWN case of touchScroll.
     */
    private var moveY = 0 /* 按下Y坐标 */
    /**
     * Recomputed for every dispatched event. It is true only while the body sits at top 0, its
     * content is scrolled to the top and the finger is below the baseline.
     */
    private var isIntercept = true
    private var mAnim: ValueAnimator? = null
    private var lastY = 0 /* 上一个事件点Y坐标 */
    /**
     * Release threshold as a fraction of the header height. With a 300 px header, a net downward
     * drag of 31 px opens it and 30 px springs back.
     */
    private val closeOrOpen = 0.1f
    private var isBodyScrollTop = true /* 主体ScrollView滑动到顶部 */

    /**
     * While this is false, intercept and touch handling return false at once, so events only reach
     * the children.
     */
    var isOpenSecondFloor = false/* 是否开启二楼 */
    var statusListener: StatusListener? = null
    /**
     * Records the target of the last animation. It is set when the animation starts, not when it
     * ends.
     */
    private var isOpenState = false

    interface StatusListener {
        fun open()
        fun close()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Child order is fixed: index 0 is the header and index 1 is the body. Extra children are
     * ignored, and missing ones leave these fields null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 获得视图组
        headerView = getChildAt(0)
        bodyView = getChildAt(1)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        val eventY = ev.rawY.toInt()
        // Only DOWN resets the baseline, so diffY is the total travel since the press.
        if (ev.action == MotionEvent.ACTION_DOWN)
            moveY = eventY
        val diffY = eventY - moveY
        isIntercept =
            bodyView?.let {
                it.top == 0 && isBodyScrollTop && diffY > 0
            } ?: false

        return super.dispatchTouchEvent(ev)

    }

    /**
     * Takes the gesture when the header is partly showing or a downward pull starts at the top.
     * Once open, it leaves touches to the children. It also moves both baselines to this event, so
     * later offsets are measured from here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        if (!isOpenSecondFloor) {
            return false
        }
        lastY = ev.rawY.toInt()
        moveY = lastY

        return if (isOpenState) false else
            headViewVisible() || isIntercept
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        if (!isOpenSecondFloor) {
            return false
        }
        touchScroll(ev)
        return true

    }

    /**
     * 触摸滑动
     *
     * @param ev
     * 事件对象
     */
    private fun touchScroll(ev: MotionEvent) {

        val eventY = ev.rawY.toInt()
        // Positive when the finger moves up. Moving from 500 to 520 gives -20, which setMarginTop
        // turns into a margin increase of 8.
        val offY: Int = lastY - eventY  /* 偏移量 */
        lastY = eventY

        bodyView?.let { body ->
            headerView?.let { header ->
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveY = eventY
                        cancelAnimator()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // 下拉
                        if (headViewVisible())
                            setMarginTop((offY * damp).toInt())

                        // 上拉
                        else if (isBodyScrollTop && offY < 0)
                            setMarginTop((offY * damp).toInt())

                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // After a net downward drag, the view opens past the threshold and
                        // otherwise closes. After a net upward drag, it closes past the threshold
                        // or when not yet open, and otherwise snaps back open.
                        if (eventY - moveY > 0) {
                            if (eventY - moveY > header.height * closeOrOpen) {
                                startAnimator(body.top, header.measuredHeight)
                            } else startAnimator(body.top, 0)
                        } else {
                            if (moveY - eventY > header.height * closeOrOpen || !isOpenState)
                                startAnimator(body.top, 0)
                             else  startAnimator(body.top, header.measuredHeight)

                        }
                    }
                }
            }
        }
    }


    /**
     * 初始化布局 Margin
     */
    private fun hideHead() {
        val params: LayoutParams? = bodyView?.layoutParams as LayoutParams?
        params?.topMargin = 0
        bodyView?.layoutParams = params
    }

    /**
     * The header counts as visible once the body has been pushed down by even one pixel.
     */
    private fun headViewVisible() = bodyView != null && bodyView!!.top > 0

    /**
     * 设置偏移量
     *
     * @param offY
     */
    private fun setMarginTop(offY: Int) {

        val params: LayoutParams? = bodyView?.layoutParams as LayoutParams
        var margin = params!!.topMargin - offY
        // Clamps the margin to the range 0 to header height. With a 300 px header, margin 290 and
        // offY -20 give 310, which is cut to 300.
        margin = if (margin < 0) 0 else if (margin > headerView!!.height) headerView!!.height else margin
        params.topMargin = margin

        bodyView?.layoutParams = params
    }

    private fun startAnimator(start: Int, end: Int, time: Long = 100L) {
        // Any non-zero target counts as open. The listener fires only when the state changes, and
        // it fires before the animation runs.
        val isOpen = end != 0 && start >= 0
        if (isOpenState != isOpen) {
            if (isOpen) {
                statusListener?.open()
            } else {
                statusListener?.close()
            }
        }

        // A still-running animator is cancelled so that two animators never write topMargin at
        // once.
        mAnim?.let {
            if (it.isRunning)
                it.cancel()
        }

        mAnim = ValueAnimator.ofInt(start, end).apply {
            duration = time
            setTarget(bodyView)
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    val value: Int = animator.animatedValue as Int
                    // Each frame rewrites the body's topMargin and reassigns the params, which
                    // triggers a new layout pass.
                    val params: LayoutParams? = bodyView?.layoutParams as LayoutParams
                    params!!.topMargin = value
                    bodyView?.layoutParams = params
                }
            })
        }
        mAnim?.start()
        // A cancelled animation still leaves the state at its target.
        isOpenState = isOpen
    }

    /**
     * 取消正在运行的动画
     */
    private fun cancelAnimator() {
        mAnim?.let {
            if (it.isRunning)
                it.cancel()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // When this view's bounds change, the body margin is reset to 0, hiding the header.
        if (changed) {
            hideHead()
        }
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * 更新主体是否滑动到顶部，到顶部时允许父控件拦截触摸事件。
     * @param isBodyScrollTop
     */
    fun updateBodyScroll(isBodyScrollTop: Boolean) {
        this.isBodyScrollTop = isBodyScrollTop
        // Only when the body is at the top does this clear a child's disallow-intercept request,
        // letting this view take the next pull.
        if (isBodyScrollTop) {
            requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Animates the body back to margin 0 and calls close on the listener if the view was open.
     */
    fun closePageView() {
        bodyView?.let {
            startAnimator(it.top, 0)
        }
    }
}
