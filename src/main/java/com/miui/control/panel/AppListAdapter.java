/*
 * Adapts a list of AppInfo entries to rows showing each app's title, its icon and a checkbox that
 * is ticked when the app is hidden.
 */
package com.miui.control.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends ArrayAdapter<AppInfo> {

	private List<AppInfo> mAppList;

	public AppListAdapter(Context context, int textViewResourceId,
			List<AppInfo> dataItems) {
		super(context, textViewResourceId, dataItems);
		mAppList = dataItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row from the list view is reused as is; a new row is inflated only when none
		// is offered.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.hidden_app_panel_row_item, null);
		}

		TextView title = (TextView) v.findViewById(R.id.app_title_text);
		ImageView icon = (ImageView) v.findViewById(R.id.app_icon_img);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.shown_checkbox);

		// Reads the same list object passed to the superclass, so both see identical contents and
		// positions.
		AppInfo app = mAppList.get(position);

		title.setText(app.title);
		icon.setImageDrawable(app.icon);
		checkBox.setChecked(app.hidden);

		return v;
	}

}
