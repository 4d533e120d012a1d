// Stand-in for the app host's plug-in hook; the host is not served by any registry.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {

    void onCreate(Application application);
}
