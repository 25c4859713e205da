/*
 * Feeds an expandable list with fee groups. Each group is a CarMsg_PriceItem, and its own
 * getList() supplies the group's child rows. Group rows and child rows are both built by
 * PriceListAdapter.row, differing only in the last argument: 24 for groups and 36 for children.
 * convertView is never passed on, so every row is built anew.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.pririnia.runpig.model.CarMsg_PriceItem;

import java.util.List;

/** Fee groups (label, 合计, total) that open onto their parts. */
public class RequiredServicesAdapter extends BaseExpandableListAdapter {
    final Context context;
    final List<CarMsg_PriceItem> groups;

    public RequiredServicesAdapter(Context context, List<CarMsg_PriceItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarMsg_PriceItem> list = groups.get(groupPosition).getList();
        // A group with a null list counts as having no children, so it shows as a header with
        // nothing to open.
        return list == null ? 0 : list.size();
    }

    @Override
    public CarMsg_PriceItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CarMsg_PriceItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and hasStableIds returns false, so the list does not track rows
        // by id across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return PriceListAdapter.row(context, getGroup(groupPosition), 24);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return PriceListAdapter.row(context, getChild(groupPosition, childPosition), 36);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; they only display the parts of a fee.
        return false;
    }
}
