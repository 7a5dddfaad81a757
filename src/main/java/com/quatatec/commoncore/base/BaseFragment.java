/*
 * The base fragment builds its own view tree: a vertical layout with a TitleBar on top and a
 * FrameLayout that takes the rest and receives the subclass layout. Both views are kept in fields
 * for initViews and the title helpers, which do nothing before onCreateView. Visibility reports
 * from four lifecycle points pass through dispatchVisible, which remembers the last reported state
 * and only reports changes.
 */
package com.quatatec.commoncore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;

/**
 * A fragment built from a template: {@link #initVariable} in onCreate; then, once the view exists,
 * {@link #initViews} with the container holding the inflated layout, {@link #setListener} and
 * {@link #loadData}. The view is a title bar over that container. {@link #onVisibleToUser} reports
 * when the fragment is shown to or hidden from the user (resume/pause, user-visible hint, hide/show).
 * A class carrying {@link BindEventBus} receives events in {@link #onReceiveEvent} while it exists.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and null before it; startActivity builds its intent from it.
     */
    protected Activity mActivity;
    private TitleBar mTitleBar;
    private FrameLayout mContent;
    /**
     * Last state passed to onVisibleToUser; starts false, so the first visible resume always
     * reports true.
     */
    private boolean mVisibleToUser;

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initVariable(Bundle savedInstanceState);

    protected abstract void initViews(FrameLayout rootView, Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void loadData();

    /** The fragment became visible to the user (true) or stopped being so (false). */
    protected void onVisibleToUser(boolean visible) {
    }

    public void onReceiveEvent(EventMessage message) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is attached through a context that
        // is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initVariable, so events posted on the main thread during
        // initialisation already reach onReceiveEvent; BindEventBus is inherited, so subclasses of
        // an annotated fragment register too.
        if (getClass().isAnnotationPresent(BindEventBus.class)) EventBusUtils.register(this);
        initVariable(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Height 0 with weight 1 makes the content frame fill whatever height the wrap-content
        // title bar leaves.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(inflater.getContext());
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(inflater.getContext());
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // With a zero layout id the frame stays empty for initViews to fill; inflating with
        // attachToRoot true resolves the layout's params against the FrameLayout.
        if (getLayoutResId() != 0) inflater.inflate(getLayoutResId(), mContent, true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews gets the content frame, not the returned root, so lookups there skip the title
        // bar.
        initViews(mContent, savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only when the hint is set and the fragment is not hidden.
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always reports false; dispatchVisible drops it if already false.
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume nothing is reported, since onResume computes the state itself.
        if (isResumed()) dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same rule as setUserVisibleHint: while resumed, visible means not hidden and hinted.
        if (isResumed()) dispatchVisible(!hidden && getUserVisibleHint());
    }

    private void dispatchVisible(boolean visible) {
        // Repeated states are dropped: resume with hint true reports true, and a later
        // setUserVisibleHint(true) reports nothing.
        if (visible == mVisibleToUser) return;
        mVisibleToUser = visible;
        onVisibleToUser(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters without checking the annotation; for a fragment never registered, unregister
        // finds no match and changes nothing.
        EventBusUtils.unregister(this);
    }

    /**
     * Null until onCreateView has run.
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitle(CharSequence title) {
        if (mTitleBar != null) mTitleBar.setTitle(title);
    }

    public void hideTitleBar() {
        if (mTitleBar != null) mTitleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        if (mTitleBar != null) mTitleBar.setVisibility(View.VISIBLE);
    }

    /** Puts a child fragment into a container of this fragment's view. */
    public void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // replace removes any fragment already in that container; commitAllowingStateLoss lets the
        // commit go through after state is saved, at the cost of it being lost if state is
        // restored.
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle extras) {
        // Uses mActivity, so this needs the fragment to be attached.
        Intent intent = new Intent(mActivity, clazz);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }
}
