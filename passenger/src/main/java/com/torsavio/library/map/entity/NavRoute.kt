/*
 * Holds one planned route: length in metres, duration in seconds, route id and an optional point
 * list; toString omits routeId.
 */
package com.torsavio.library.map.entity

class NavRoute {
    var distance = 0L //米
    var time = 0 //秒
    var description: String? = null //描述，非logo描述和规划大关键点那个文字。一般为包含道路的描述
    var routeId: String = ""//规划的编号
    var points: List<LatLon>? = null

    override fun toString(): String {
        return "NavRoute(distance=$distance, time=$time, description=$description, points=$points)"
    }
}
