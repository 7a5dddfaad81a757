/*
 * Receives a spin's start, the angle at each frame, and the sector index where it stopped.
 */
package com.quatatec.library.pan;

import android.widget.ImageView;

/**
 * 转盘转动的回调：开始前、转动中（当前角度）、停下（停在的格子）
 */
public interface LuckPanListener {

    void rotating(float rotateValue);

    void rotateBefore(ImageView goImg);

    void rotateEnd(int position);
}
