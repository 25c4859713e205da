/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapPoi), which is not served: a place label tapped
 * on the map. This plain map draws no place labels, so none is ever handed on.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
