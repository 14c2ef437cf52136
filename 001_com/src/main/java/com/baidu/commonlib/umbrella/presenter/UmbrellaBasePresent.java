/*
 * Base listener for API request results that turns errors into user messages through
 * ConstantFunctions. onError takes the first failure's code and either sends the user to login or
 * hands it to handleDefaultErrorCode. onIOException maps the I/O code to a string resource and
 * shows it as a toast. onSuccess does nothing, and runOnNewThread passes tasks to ThreadManager.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

import java.util.List;

/**
 * 处理请求结果的基类
 */
public class UmbrellaBasePresent implements ApiRequestListener {

	/**
	 * Same value as the data-error code that onIOException maps to its own message.
	 */
	public static final int DEFAULT_CODE = -3;
	/**
	 * 默认处理错误码的方法
	 */
	public void handleDefaultErrorCode(int reqID, ResHeader headerInfo,
                                       long errorCode) {
		if (headerInfo == null) {
			ConstantFunctions.appBaseErrorCode(DataManager.getInstance()
					.getContext(), reqID, errorCode);
		} else {
			List<Failure> failures = headerInfo.getFailures();
			if (failures!= null) {
				if (failures.size()!=0 && failures.get(0)!=null){
					String message = null;
					// A first failure of type 1024 with a non-empty message is shown word for word
					// as a toast. Any other first failure is passed, with its message, to
					// appBaseErrorCode.
					if(!TextUtils.isEmpty(failures.get(0).getMessage())&&
							failures.get(0).type!=null&&failures.get(0).type== 1024) {
						message = failures.get(0).getMessage();
						ConstantFunctions.setToastMessage(DataManager.getInstance()
								.getContext(),message);
					}else {
						ConstantFunctions.appBaseErrorCode(DataManager.getInstance()
								.getContext(), reqID, errorCode, failures.get(0).getMessage());
					}
					
				} else {
					// An empty list, a null first entry or a null list falls back to the code
					// alone.
					ConstantFunctions.appBaseErrorCode(DataManager.getInstance()
							.getContext(), reqID, errorCode);
				}

			} else {
				ConstantFunctions.appBaseErrorCode(DataManager.getInstance()
						.getContext(), reqID, errorCode);
			}
		}

	}

	@Override
	public void onError(int reqID, ResHeader headerInfo) {
		List<Failure> failures = headerInfo.getFailures();
		// -1 means no failure code was found, and in that case nothing is shown at all.
		long errorCode = -1;
		if (failures != null && failures.size() > 0) {
			errorCode = failures.get(0).getCode();
		}

		if (errorCode != -1) {
			if (errorCode == 8206) {// 需要去登录
                DataManager.getInstance().netFailedGoLogin();
			} else {// 其他错误，主要输出定义异常
				handleDefaultErrorCode(reqID, headerInfo, errorCode);
			}
		}

	}

	@Override
	public void onIOException(int reqID, long errorInfo) {

		Context context = DataManager.getInstance().getContext();

		StringBuffer buffer = new StringBuffer();

		// -2 and -3 each get their own message, and any other code gets the unknown-error text.
		if (errorInfo == -2) {
			buffer.append(context.getString(R.string.net_error));
		} else if (errorInfo == -3) {
			buffer.append(context.getString(R.string.data_error));
		} else {
			buffer.append(context.getString(R.string.unknown_error));
		}

        ConstantFunctions.setToastMessage(context,buffer.toString());

	}

	@Override
	public void onSuccess(int reqID, Object obj) {
	}
	
	/**
	 * 开启子线程
	 */
	public void runOnNewThread(IThreadTask task) {
		ThreadManager.runOnNewThread(task);
	}

}
