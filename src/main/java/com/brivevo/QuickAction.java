/*
 * Builds a popup of text rows shown under an anchor view. Each addActionItem call appends a black
 * TextView to one vertical LinearLayout, and show drops the window holding that layout below the
 * anchor.
 */
package com.brivevo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint popup shown beside its anchor, one row per item, closed by a tap outside it.
 */
public class QuickAction {
	private final Context context;
	private final LinearLayout tracks;
	private final PopupWindow window;

	public QuickAction(Context context) {
		this.context = context;
		tracks = new LinearLayout(context);
		tracks.setOrientation(LinearLayout.VERTICAL);
		tracks.setPadding(12, 12, 12, 12);
		// WRAP_CONTENT in both directions sizes the popup to its widest row and its row count, and
		// the last argument makes the window focusable.
		window = new PopupWindow(tracks, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 255, 204)));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		TextView row = new TextView(context);
		row.setText(item.getTitle());
		row.setTextColor(Color.BLACK);
		tracks.addView(row);
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
