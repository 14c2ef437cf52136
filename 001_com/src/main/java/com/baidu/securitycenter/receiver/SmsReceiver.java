/*
 * Receives the sent-SMS result broadcast from Common.sendSms. On RESULT_OK it starts WorkerService
 * with ACTION_CHECK_BIND to check the binding. Any other result code, including the generic
 * failure that sendSms fires itself when sending throws, shows a toast and broadcasts
 * ACTION_BIND_RESULT with RESULT_FAILED_SENDING_SMS. Intents with other actions are ignored.
 */
package com.baidu.securitycenter.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.securitycenter.service.WorkerService;
import com.baidu.securitycenter.utils.Common;
import com.baidu.securitycenter.utils.ErrorCode;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (Common.ACTION_SENT_SMS.equalsIgnoreCase(action)) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Intent service = new Intent(UmbrellaApplication.getInstance(), WorkerService.class);
				service.setAction(Common.ACTION_CHECK_BIND);
				context.startService(service);
				break;

			default:
				ConstantFunctions.setToastMessage(context, context.getString(R.string.sc_send_sms_failed));
				Intent i = new Intent(Common.ACTION_BIND_RESULT);
				i.putExtra(Common.EXTRA_BIND_RESULT, ErrorCode.RESULT_FAILED_SENDING_SMS);
				context.sendBroadcast(i);
				break;
			}
		}
	}

}
