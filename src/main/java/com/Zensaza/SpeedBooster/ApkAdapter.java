/*
 * Feeds a list view from a list of PackageInfo entries: count, item and id come straight from list
 * positions, and each row's label and icon are looked up through the supplied PackageManager from
 * that package's ApplicationInfo.
 */
package com.Zensaza.SpeedBooster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

// Lists the given apps, one row each with the app's label and icon.
public class ApkAdapter extends BaseAdapter {

	Context context;
	List<PackageInfo> packageList;
	PackageManager packageManager;

	public ApkAdapter(Context context, List<PackageInfo> packageList, PackageManager packageManager) {
		this.context = context;
		this.packageList = packageList;
		this.packageManager = packageManager;
	}

	@Override
	public int getCount() {
		return packageList.size();
	}

	@Override
	public Object getItem(int position) {
		return packageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it says nothing about which package a row holds once the
		// list is changed or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the platform's icon-and-text layout, so inflation happens
		// only for new rows, while label and icon are always reset because a recycled row still
		// shows another package's.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
		}
		ApplicationInfo info = packageList.get(position).applicationInfo;
		((TextView) convertView.findViewById(android.R.id.text1)).setText(packageManager.getApplicationLabel(info));
		((ImageView) convertView.findViewById(android.R.id.icon)).setImageDrawable(packageManager.getApplicationIcon(info));
		return convertView;
	}
}
