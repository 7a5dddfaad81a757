package com.quatatec.earnsdk.base;

import com.quatatec.commoncore.base.BaseFragment;

/**
 * The SDK's fragments: commoncore's template, plus {@link #mVisible}, true while the fragment is
 * visible to the user.
 */
public abstract class BaseAppFragment extends BaseFragment {
    protected boolean mVisible;

    @Override
    protected void onVisibleToUser(boolean visible) {
        super.onVisibleToUser(visible);
        mVisible = visible;
    }
}
