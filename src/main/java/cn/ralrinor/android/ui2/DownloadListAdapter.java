/*
 * Adapter for an ExpandableListView that holds the caller's lists by reference, so the caller
 * changes them and then calls notifyDataSetChanged. Each group or child row is a single white
 * TextView built by text(). A convertView that is already a TextView is reused. Group titles are
 * indented 36 dp and child rows 48 dp.
 */
package cn.ralrinor.android.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.ralrinor.android.util.DensityUtil;

/**
 * The download list: groups are maps with "titel", children maps with APKNAME, APKPRO (%) and
 * APKSIZE (bytes).
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<Map> groups;
	private final List<List<Map>> children;

	@SuppressWarnings("unchecked")
	public DownloadListAdapter(Context context, List groups, List children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	public int getGroupCount() { return groups.size(); }

	public int getChildrenCount(int group) { return children.get(group).size(); }

	public Object getGroup(int group) { return groups.get(group); }

	public Object getChild(int group, int child) { return children.get(group).get(child); }

	/**
	 * Ids are just positions, which is why hasStableIds reports false.
	 */
	public long getGroupId(int group) { return group; }

	public long getChildId(int group, int child) { return child; }

	public boolean hasStableIds() { return false; }

	public boolean isChildSelectable(int group, int child) { return true; }

	/**
	 * Every property is set on each call, because a reused view still carries the previous row's
	 * text and padding.
	 */
	private TextView text(View convertView, String text, int leftDp) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextColor(Color.WHITE);
		int pad = DensityUtil.dpToPx(context, 8);
		view.setPadding(DensityUtil.dpToPx(context, leftDp), pad, pad, pad);
		view.setText(text);
		return view;
	}

	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		return text(convertView, String.valueOf(groups.get(group).get("titel")), 36);
	}

	public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
		Map item = children.get(group).get(child);
		Object size = item.get("APKSIZE");
		// For example, APKNAME a.apk, APKPRO 40 and APKSIZE 2048 show as "a.apk  40%  2048 B". A
		// missing APKPRO shows 0%, and a missing or "0" size is left off.
		return text(convertView, item.get("APKNAME") + "  " + (item.get("APKPRO") == null ? 0 : item.get("APKPRO")) + "%"
				+ (size == null || "0".equals(size) ? "" : "  " + size + " B"), 48);
	}
}
