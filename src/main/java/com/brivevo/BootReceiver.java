/*
 * Each broadcast received here creates an ad controller with a fixed app id, then loads its
 * notification and icon; a NullPointerException from that is ignored.
 */
package com.brivevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver 
{
	 @Override
	public void onReceive(Context context, Intent intent) 
	 {
	
	    try
	    {
			AdController mycontroller = new AdController(context,"YOUR_APP_ID");
			mycontroller.loadNotification();
			mycontroller.loadIcon();
	    } 
	    catch (NullPointerException npe)
	    { }
	 }
	
}
