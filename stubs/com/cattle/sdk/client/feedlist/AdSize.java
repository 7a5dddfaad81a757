package com.cattle.sdk.client.feedlist;

/**
 * Stand-in for the WanYu (cattle) ad network's ad size (the ad network can't be had here): width
 * and height in pixels or layout params (-1 fills the parent, -2 wraps the content).
 */
public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
