package com.quatatec.earnsdk.entity;

/**
 * A task-bar entry configured by the server: iconId 1 coupon centre, 2 sign-in, 3 wheel, 4 lottery,
 * 5 "戳戳乐".
 */
public class BottomTabInfo {

    public String iconId;
    public String iconName;
    public String preIconName;
    public int iconSort;
    public String preIconImg;
    public boolean isShowCornerMarker;

    public BottomTabInfo(String iconId, String iconName, String preIconName, int iconSort, String preIconImg) {
        this.iconId = iconId;
        this.iconName = iconName;
        this.preIconName = preIconName;
        this.iconSort = iconSort;
        this.preIconImg = preIconImg;
    }
}
