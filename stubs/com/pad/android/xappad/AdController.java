// Stand-in for the push-ad SDK's controller: it posts no notification and adds no icon.
package com.pad.android.xappad;

import android.content.Context;

public class AdController {

	public AdController(Context context, String appId) {
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}
}
