package com.quatatec.earnsdk.ui.fragment;

/**
 * Mine tab of HongbaoMainActivity for sAppName 4, 5, 7 and 8: the same mine page as DaTiMineFragment.
 */
public class MineFragment extends DaTiMineFragment {
}
