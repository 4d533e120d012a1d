/*
 * A Weex component for the tx_pusher_view tag, whose host view is a bare FrameLayout made in
 * initComponentHostView and then kept by the base class; it has no properties or methods of its
 * own.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class TXSmartPusherComponent extends WXComponent<FrameLayout> {

    public TXSmartPusherComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
