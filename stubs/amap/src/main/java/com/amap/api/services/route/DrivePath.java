// Stand-in for the AMap search SDK's driving path (the SDK asks AMap's servers).
package com.amap.api.services.route;

public class DrivePath extends Path {
}
