/*
 * Stand-in for the swipe-menu list library's menu creator (com.baoyz.swipemenulistview), which is
 * not served: the app fills each row's menu here.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
