// Stand-in for the AMap search SDK's driving route answer (the SDK asks AMap's servers): the paths
// found, best first.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private List<DrivePath> paths;

    public List<DrivePath> getPaths() {
        return paths;
    }

    public void setPaths(List<DrivePath> paths) {
        this.paths = paths;
    }
}
