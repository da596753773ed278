// Stand-in for the Baidu search SDK (a server, not served): walking routes (the app plans none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
