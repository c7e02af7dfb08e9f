/*
 * Shows toasts through one Toast per instance. The first call creates it with makeText; later
 * calls only replace its text and show it again, so rapid messages update a single toast instead
 * of queueing several. The resource-id overloads take the same path.
 */
package com.landario.laobanmeng.user.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {
	
	private Context context;
	private Toast toast;
	
	public ToastUtil(Context context) {
		this.context = context;
	}
	
	public void showToast(String message, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, message, duration);
		} else {
			// The duration argument only takes effect when the toast is first created; later calls
			// keep that first duration.
			toast.setText(message);
		}
		toast.show();
	}
	
	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}
	
	public void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}
	
	public void showToast(int resId, int duration) throws Resources.NotFoundException {
		if (toast == null) {
			toast = Toast.makeText(context, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
}
