/*
 * A Weex component for the tx_live_room tag. Its host view is an empty FrameLayout built in
 * initComponentHostView, which the base class then keeps as its single host view; it adds no
 * properties or methods.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class TXMLVBLiveRoomComponent extends WXComponent<FrameLayout> {

    public TXMLVBLiveRoomComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
