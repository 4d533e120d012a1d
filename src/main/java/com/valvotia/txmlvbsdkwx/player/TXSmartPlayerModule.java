package com.valvotia.txmlvbsdkwx.player;

import com.taobao.weex.common.WXModule;

/**
 * The module that onCreate registers for JS; it has no JS methods yet.
 */
public class TXSmartPlayerModule extends WXModule {
}
