/*
 * Lazily created singleton, guarded by a class-wide lock in getInstance, that keeps the
 * application-wide Context taken in init; until init runs, mContext stays null.
 */
package com.valvotia.txmlvbsdkwx.player;

import android.app.Application;
import android.content.Context;

public class TXSmartPlayerManager {

    private static TXSmartPlayerManager instance;
    private Context mContext;

    public static synchronized TXSmartPlayerManager getInstance() {
        if (instance == null) {
            instance = new TXSmartPlayerManager();
        }
        return instance;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }
}
