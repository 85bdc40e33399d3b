/*
 * Feeds an ExpandableListView from a list of Parent groups. Each group shows its title and each
 * child one of its strings, both in the platform's one-line text layouts. A view handed back for
 * reuse is refilled rather than inflated again.
 */
package com.belmetra.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Saved rates as an expandable list: one group per saved time, its rate lines as children.
 */
public class MyCustomAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<Parent> mParent;

	public MyCustomAdapter(Context context, ArrayList<Parent> parent, ExpandableListView listView) {
		mParent = parent;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mParent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each Parent's child list must be set, or there is no list to size here.
		return mParent.get(groupPosition).getArrayChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParent.get(groupPosition).getTitle();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mParent.get(groupPosition).getArrayChildren().get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
		if (view == null) {
			// The root of this platform layout is a TextView, which the cast below relies on.
			view = inflater.inflate(android.R.layout.simple_expandable_list_item_1, viewGroup, false);
		}
		((TextView) view).setText((String) getGroup(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
		if (view == null) {
			// The same holds for this layout: its root is a TextView, and each child string is set
			// on it directly.
			view = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		((TextView) view).setText((String) getChild(groupPosition, childPosition));
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes the rate lines not selectable.
		return false;
	}
}
