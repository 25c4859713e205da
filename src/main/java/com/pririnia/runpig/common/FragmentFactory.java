/*
 * Caches one Fragment per tab position in a static map and builds it on first request. Positions
 * 0, 1 and 2 create ZuCheFragment, ChongDFragment and ZhangDFragment, and later calls return the
 * same instance.
 */
package com.pririnia.runpig.common;

import android.support.v4.app.Fragment;

import com.pririnia.runpig.view.Order.ChongDFragment;
import com.pririnia.runpig.view.Order.ZuCheFragment;
import com.pririnia.runpig.view.User.ZhangDFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 维护一个Fragment集合 
 * 键存储Fragment的位置(唯一的错)
 * 值 :存储Fragment对象 (保证一个Fragment在工厂里面只有一份)
 * 
 * 取出 和 存入的数据类型一致
 */
public class FragmentFactory {
	 /**
	  * Static, so cached fragments are shared by every caller for the life of the process.
	  */
	 private static Map<Integer,Fragment> map = new HashMap<Integer,Fragment>();//全局统一
	public static Fragment createFragment(int pos){
		Fragment fragment = map.get(pos);//第一次获取 为空
		if (fragment ==null) {
			// 第一次调用 工厂方法 创建 新的fragment 对象
			if (pos ==0) {
				fragment =new ZuCheFragment(); 
			}else if (pos ==1) {
				fragment = new ChongDFragment();
			}else if (pos ==2) {
				fragment = new ZhangDFragment();
			}
			// Any other position returns null and is not cached, so each such call repeats the
			// lookup.
			if (fragment !=null) {
				map.put(pos, fragment);//存入集合
			}
		}
	  return fragment;
	}
}
