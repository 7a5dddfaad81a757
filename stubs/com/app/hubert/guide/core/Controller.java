// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;

/**
 * Shows the builder's pages one after another over the activity's content, and removes the guide
 * after the last one, or when the fragment's view goes away.
 */
public class Controller {

    private static final String LISTENER_FRAGMENT_TAG = "listener_fragment";

    private final Builder mBuilder;
    private GuideLayout mCurrentLayout;
    private int mIndex;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        Activity activity = mBuilder.mFragment.getActivity();
        if (activity == null || mCurrentLayout != null || mBuilder.mPages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // This stub keeps only a boolean under the label, so an unforced guide shows at most once,
        // and a null label shares the key "null". NewbieGuide itself stores a show count per label
        // and compares it with the builder's show-count setting.
        if (!mBuilder.mAlwaysShow && sp.getBoolean(String.valueOf(mBuilder.mLabel), false)) {
            return;
        }
        sp.edit().putBoolean(String.valueOf(mBuilder.mLabel), true).apply();
        FragmentManager fm = mBuilder.mFragment.getChildFragmentManager();
        V4ListenerFragment listenerFragment = (V4ListenerFragment) fm.findFragmentByTag(LISTENER_FRAGMENT_TAG);
        if (listenerFragment == null) {
            listenerFragment = new V4ListenerFragment();
            fm.beginTransaction().add(listenerFragment, LISTENER_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        listenerFragment.setFragmentLifecycle(new FragmentLifecycleAdapter() {
            @Override
            public void onDestroyView() {
                remove();
            }
        });
        mIndex = 0;
        showPage(activity);
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onShowed(this);
        }
    }

    private void showPage(Activity activity) {
        mCurrentLayout = new GuideLayout(activity, mBuilder.mPages.get(mIndex), this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mCurrentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showNextOrRemove() {
        if (mCurrentLayout == null) {
            return;
        }
        if (mIndex + 1 < mBuilder.mPages.size()) {
            ((ViewGroup) mCurrentLayout.getParent()).removeView(mCurrentLayout);
            mIndex++;
            showPage((Activity) mCurrentLayout.getContext());
        } else {
            remove();
        }
    }

    public void remove() {
        if (mCurrentLayout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        if (parent != null) {
            parent.removeView(mCurrentLayout);
        }
        mCurrentLayout = null;
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onRemoved(this);
        }
    }
}
