/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.OverlayOptions), which is not served: what
 * BaiduMap.addOverlay makes an overlay from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
