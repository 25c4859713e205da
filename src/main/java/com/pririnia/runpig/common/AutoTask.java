/*
 * Turns a ViewPager's page forward one step every seven seconds by reposting itself through
 * UiUtils, while the running flag lets start begin the loop only once and stop end it.
 */
package com.pririnia.runpig.common;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

public class  AutoTask implements Runnable {
	private ViewPager vp;
	/**
	 * run checks this flag, so once stop clears it, a post that was already queued does nothing
	 * and the loop ends.
	 */
	boolean running;
	
	public AutoTask(ViewPager vp) {
		this.vp = vp;
	}

	@Override
	public void run() {
		if (vp == null) {
			Toast.makeText(UiUtils.getContext(), "dadhahdd", Toast.LENGTH_SHORT).show();
		} else {
			if (running) {//后面的判断是否是循环状态,如果是就执行
				UiUtils.cancel(this);//取消消息的延时处理
				int item = vp.getCurrentItem();
				vp.setCurrentItem(++item);
				UiUtils.postDelayed(this, 7000);//延时在处理
			}
		}
	}

	/**
	 * 开始动画
	 */
	public void start() {
		if (!running) {
			UiUtils.postDelayed(this, 7000);//七秒切换一次
			running = true;
		}
	}

	/**
	 * 停止动画
	 */
	public void stop() {
		if (running) {
			running = false;
			UiUtils.cancel(this);
		}
	}

}
