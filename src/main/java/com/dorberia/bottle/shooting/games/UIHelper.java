/*
 * Android helpers: one makes an activity full screen with no title bar and keeps the screen on,
 * the other shows or removes a view found by id.
 */
package com.dorberia.bottle.shooting.games;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIHelper
{
	public static void initGameStyle (Activity activity)
	{
		// Android requires this call before the activity's content is set.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void showView (Activity activity, int viewId, boolean isVisible)
	{
		View v = activity.findViewById(viewId);
		if (isVisible)
		{
			v.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE also frees the view's layout space, unlike INVISIBLE.
			v.setVisibility(View.GONE);
		}
	}

}
