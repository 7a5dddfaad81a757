// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * A view-less child fragment that tells the guide when its host fragment's view goes away.
 */
public class V4ListenerFragment extends Fragment {

    private FragmentLifecycle mFragmentLifecycle;

    public void setFragmentLifecycle(FragmentLifecycle lifecycle) {
        mFragmentLifecycle = lifecycle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFragmentLifecycle != null) {
            mFragmentLifecycle.onDestroyView();
        }
    }
}
