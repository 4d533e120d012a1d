// Stand-in for the Weex registration error of the app host.
package com.taobao.weex.common;

public class WXException extends Exception {
}
