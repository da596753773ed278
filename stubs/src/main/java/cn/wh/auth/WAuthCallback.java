// Stand-in for the CTID network-identity SDK's result callback (cn.wh.auth, not served).
package cn.wh.auth;

import cn.wh.auth.bean.WResult;

public interface WAuthCallback {
    void onResult(WResult result);
}
