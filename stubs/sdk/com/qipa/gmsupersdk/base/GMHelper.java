// Stand-in for the GM store SDK's GMHelper: openGMStore shows a plain dialog that names the store,
// with a top-up button that calls the listener when one is given.
package com.qipa.gmsupersdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qipa.gmsupersdk.constant.FunctionType;

public class GMHelper {

	private static GMHelper mApi = null;

	public static GMHelper geApi()
	{
		if (mApi == null)
			mApi = new GMHelper();
		return mApi;
	}

	public void openGMStore(FunctionType type, Activity activity, final IGmTopupListen listen)
	{
		new AlertDialog.Builder(activity)
			.setTitle(type.name())
			.setPositiveButton("充值", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (listen != null)
						listen.onTopupClick();
				}
			})
			.setNegativeButton("关闭", null)
			.show();
	}
}
