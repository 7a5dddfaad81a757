// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: a small working replacement that shows guide pages with highlights over the screen.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
