// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.lifecycle;

/**
 * A FragmentLifecycle that does nothing; override what is needed.
 */
public class FragmentLifecycleAdapter implements FragmentLifecycle {

    @Override
    public void onDestroyView() {
    }
}
