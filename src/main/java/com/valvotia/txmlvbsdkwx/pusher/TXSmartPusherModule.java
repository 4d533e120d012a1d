package com.valvotia.txmlvbsdkwx.pusher;

import com.taobao.weex.common.WXModule;

/**
 * The module that onCreate registers for JS; it has no JS methods yet.
 */
public class TXSmartPusherModule extends WXModule {
}
