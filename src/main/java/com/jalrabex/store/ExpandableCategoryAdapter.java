/*
 * Adapts a parsed DataModelCategory to an ExpandableListView: group positions index getData(),
 * child positions index that group's getSubcat() list, and every row is one line of text from a
 * platform layout. For data [Gold {Rings, Chains}, Silver {}], getGroupCount gives 2, and
 * getChildrenCount gives 2 for group 0 and 0 for group 1. The model is read directly and never
 * copied, so it must not change while the list shows it.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalrabex.store.models.DataModelCategory;

/**
 * Categories as groups and their subcategories as children, in the order the server sent them.
 */
public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final DataModelCategory dataModelCategory;

    public ExpandableCategoryAdapter(Context context, DataModelCategory dataModelCategory) {
        this.context = context;
        this.dataModelCategory = dataModelCategory;
    }

    @Override
    public int getGroupCount() {
        return dataModelCategory.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getSubcat().size();
    }

    @Override
    public DataModelCategory.Category getGroup(int groupPosition) {
        return dataModelCategory.getData().get(groupPosition);
    }

    @Override
    public DataModelCategory.Subcat getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getSubcat().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift whenever the data changes; that is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group, since child 0 of every group gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getCat_name());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getSubcat_name());
    }

    private View textRow(View convertView, ViewGroup parent, int layout, String text) {
        // A recycled row is reused as it is and only its text is replaced. Both layouts carry
        // android.R.id.text1, so one helper serves groups and children alike.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
