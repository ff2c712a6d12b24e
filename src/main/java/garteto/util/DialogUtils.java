/*
 * Passes a context and message code straight to ToastUtil.createDialog and returns its dialog.
 */
package garteto.util;

import android.content.Context;

import garteto.shop.StyledAlertDialog;

/**
 * ToastUtil's message dialog under the name the shop's files use.
 */
public class DialogUtils {

	public static StyledAlertDialog createMessageDialog(Context context, int code) {
		return ToastUtil.createDialog(context, code);
	}
}
