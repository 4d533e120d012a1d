/*
 * Lazily created singleton, guarded by a class-wide lock in getInstance, that stores the Context
 * from init; mContext stays null until init has run.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import android.app.Application;
import android.content.Context;

public class TXSmartPusherManager {

    private static TXSmartPusherManager instance;
    private Context mContext;

    public static synchronized TXSmartPusherManager getInstance() {
        if (instance == null) {
            instance = new TXSmartPusherManager();
        }
        return instance;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }
}
