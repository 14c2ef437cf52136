/*
 * Handles the sent-SMS broadcast that Common.sendSms attaches to each message part. On success it
 * starts WorkerService to check the binding. Any other result code shows a toast and broadcasts
 * ACTION_BIND_RESULT with RESULT_FAILED_SENDING_SMS.
 */
package com.baidu.commonlib.securitycenter.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.securitycenter.service.WorkerService;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.securitycenter.utils.ErrorCode;

public class SmsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (Common.ACTION_SENT_SMS.equalsIgnoreCase(action)) {
				// Common.sendSms also fires this intent with RESULT_ERROR_GENERIC_FAILURE when
				// sending throws, and that code lands in the default branch.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// 发送短信成功
					Intent workService = new Intent(DataManager.getInstance()
							.getContext(), WorkerService.class);
					// This action is the one WorkerService.onHandleIntent acts on to run the bind
					// check.
					workService.setAction(Common.ACTION_CHECK_BIND);
					context.startService(workService);
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				default:
					// 发送短信失败
					ConstantFunctions.setToastMessage(context, context.getString(R.string.sc_send_sms_failed));
					Intent data = new Intent(Common.ACTION_BIND_RESULT);
					data.putExtra(Common.EXTRA_BIND_RESULT, ErrorCode.RESULT_FAILED_SENDING_SMS);
					context.sendBroadcast(data);
					break;
				}
			}
		}
	}

}
