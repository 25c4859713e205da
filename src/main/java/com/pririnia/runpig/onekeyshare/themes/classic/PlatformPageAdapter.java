/*
 * Lays out one TextView cell per entry of the given list, each showing a Platform's name, and
 * routes a tap to the page's onItemSelected; subclasses only fix the column count.
 */
package com.pririnia.runpig.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台选择界面的格子：每个平台一格，显示平台名，点击交给界面 */
public abstract class PlatformPageAdapter extends BaseAdapter {
	private final PlatformPage page;
	private final ArrayList<Object> list;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> list) {
		this.page = page;
		this.list = list;
	}

	/** 每行的格数 */
	protected abstract int getColumnCount();

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as a TextView, which holds because this adapter only ever
		// creates TextViews.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(parent.getContext());
			cell.setGravity(Gravity.CENTER);
			// 16 dp in pixels: at density 2.0 this is 32, giving 16 px at the sides and 32 px at
			// top and bottom.
			int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
			cell.setPadding(pad / 2, pad, pad / 2, pad);
		}
		final Object item = list.get(position);
		cell.setText(((Platform) item).getName());
		// Set on every bind so that a recycled cell taps through to its current item, not the one
		// it showed before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page.onItemSelected(item);
			}
		});
		return cell;
	}
}
