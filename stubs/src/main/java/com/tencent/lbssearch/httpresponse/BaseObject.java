// Stand-in for the Tencent location-search SDK's answer base type (the SDK is not served and needs
// its servers).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
