/*
 * Builds the home grid from two parallel tables, ICONS and LABELS, and keeps in items the table
 * indices to show. fill rebuilds that index list from userType, which starts at 0, so the order
 * entry stays hidden until setUserType is called with 1. Each cell is a third of the grid height
 * passed in, and its tag carries the drawable id for click handling.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home's grid of entries. Each cell is tagged with its picture's drawable id, which
 * MainActivity_old switches on. "我要接单" is offered to drivers (user type 1) only. The cells share
 * the given height in three rows.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * Same order as LABELS: index i in one table matches index i in the other.
     */
    static final int[] ICONS = {R.drawable.skin_testapp_bottom_grid_castom, R.drawable.skin_testapp_bottom_grid_car,
            R.drawable.skin_testapp_bottom_grid_company, R.drawable.skin_testapp_bottom_grid_order,
            R.drawable.skin_testapp_bottom_grid_payfee, R.drawable.skin_testapp_bottom_grid_freepark};
    static final String[] LABELS = {"客户服务", "汽车展示", "专车服务", "我要接单", "停车充电", "共享车位"};

    final Context context;
    int itemHeight;
    int userType;
    /**
     * Indices into ICONS and LABELS, not drawable ids. For example, with userType 0 this holds
     * 0,1,2,4,5, so position 3 shows index 4.
     */
    final List<Integer> items = new ArrayList<Integer>();

    GridAdapter(Context context, int gridHeight) {
        this.context = context;
        // Integer division: a grid height of 1000 px gives 333 px cells.
        this.itemHeight = gridHeight / 3;
        fill();
    }

    public static GridAdapter create(Context context, int gridHeight) {
        return new GridAdapter(context, gridHeight);
    }

    void fill() {
        items.clear();
        for (int i = 0; i < ICONS.length; i++) {
            // Every entry except the order entry is kept; that one is added only for userType 1.
            if (ICONS[i] != R.drawable.skin_testapp_bottom_grid_order || userType == 1) {
                items.add(i);
            }
        }
    }

    public void setUserType(int userType) {
        this.userType = userType;
        fill();
        notifyDataSetChanged();
    }

    public void setItemHeight(int gridHeight) {
        this.itemHeight = gridHeight / 3;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id, the same value that getView sets as the cell's tag.
        return ICONS[items.get(position)];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int i = items.get(position);
        // Layout params are set on every bind, so a new height from setItemHeight reaches recycled
        // cells too.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        cell.setGravity(Gravity.CENTER);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
        cell.setText(LABELS[i]);
        cell.setTag(ICONS[i]);
        return cell;
    }
}
