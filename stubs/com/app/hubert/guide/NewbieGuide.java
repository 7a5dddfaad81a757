// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
