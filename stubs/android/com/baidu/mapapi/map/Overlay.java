/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.Overlay), which is not served: something drawn on
 * the map, kept by BaiduMap until clear().
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
