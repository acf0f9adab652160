// Stand-in for the XG push SDK (a push service, not rebuilt): a registration's result; the app
// reads nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
