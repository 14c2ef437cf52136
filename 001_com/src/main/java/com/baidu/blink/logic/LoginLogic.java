/*
 * Runs a singleton client's login cycle with a server tunnel. startAutoLogin checks connectivity,
 * stores the user and restarts the network service. register then sends a RegisterCommand, and its
 * RegisterResponse either treats the session as still logged in (onLoginSuccess with null) or
 * calls loginTs to send a LoginCommand. onReceivedMessage sorts incoming responses by type: login
 * results, heartbeats, kickouts, status changes, register, forbidden and logout. The shared fields
 * are needToLoginUser (the pending user, cleared after success or logout), isUserFirstLogin,
 * localTaskId (the timeout task that startSocketTimeOutMonitor adds and the register and login
 * paths remove) and lastStatus, which is used to roll back a status change.
 */
package com.baidu.blink.logic;

import com.baidu.blink.BlinkControler;
import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.application.TimeoutManger;
import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.db.UsersDBUtil;
import com.baidu.blink.entity.BlkErrorResponse;
import com.baidu.blink.entity.BlkLoginResult;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.command.ChangeStatusCommand;
import com.baidu.blink.msg.command.HeartBeatExCommand;
import com.baidu.blink.msg.command.LoginCommand;
import com.baidu.blink.msg.command.LogoutCommand;
import com.baidu.blink.msg.command.RegisterCommand;
import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.ChangeStatusResponse;
import com.baidu.blink.msg.response.ForbiddenResponse;
import com.baidu.blink.msg.response.HeartBeatExResponse;
import com.baidu.blink.msg.response.HeartBeatResponse;
import com.baidu.blink.msg.response.LoginResponse;
import com.baidu.blink.msg.response.LogoutResponse;
import com.baidu.blink.msg.response.NtfKickoutResponse;
import com.baidu.blink.msg.response.RegisterResponse;
import com.baidu.blink.net.KeepAliveManager;
import com.baidu.blink.net.NetManager;
import com.baidu.blink.net.ReceivedMessageAble;
import com.baidu.blink.net.ResponseDispatcher;
import com.baidu.blink.services.NetworkService;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.ErrorResponseUtil;
import com.baidu.blink.utils.JudgementUtil;
import com.baidu.blink.utils.NetworkUtil;
import com.baidu.blink.utils.PreferenceUtil;
import com.baidu.protol.login_protocol.Login;

import java.math.BigInteger;

/**
 * 处理登录逻辑的类
 */
public class LoginLogic implements ReceivedMessageAble {

	private static final String TAG = "LoginLogic";

	/**
	 * volatile together with the double check in getInstance means other threads never read a
	 * partly built instance.
	 */
	private static volatile LoginLogic instance = null;

	private LoginLogic() {
	}

	public static LoginLogic getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both passed the outer one from each constructing an instance.
		if (instance == null) {
			synchronized (LoginLogic.class) {
				if (instance == null) {
					instance = new LoginLogic();
				}
			}
		}
		return instance;
	}

	// 当前socket超时监控任务id
	private long localTaskId;

	// 现在正要被登录的用户
	public User needToLoginUser;

	/**
	 * 启动自动登录，尝试与TS建立连接并登录
	 */
	public void startAutoLogin(User needToLoginUser) {

		// Set even when the network check below fails. While true, register sends reconnect=false
		// and the RegisterResponse always goes through loginTs.
		isUserFirstLogin = true;

		// With no network the UI gets error type 1, appStatus becomes 131078, and needToLoginUser
		// and the current account are left as they were.
		if (!NetworkUtil.isConnected(BlinkApplication.context)) {

			BlkErrorResponse errorResp = new BlkErrorResponse();
			errorResp.setErrorType(1);
			errorResp.setErrorDesc("请检测网络连接状况");
			BlkUIEvent.getInstance().notifications(
					-16777214, errorResp);
			BlinkApplication.appStatus = 131078;
			return;
		}

		// Stored before the socket opens so that register and loginTs can find this user later.
		this.needToLoginUser = needToLoginUser;

		AccountUtil.getInstance().setNowUser(needToLoginUser);

		openNetSocket();

	}

	/**
	 * 登出系统 1、重置当前用户并停止保活 2、需要时标记为登出并发送socket登出的消息
	 * 3、清空需要登录的用户needToLoginUser
	 * 
	 * @param logoutUser
	 *            需要登出的用户
	 */
	public long logout(User logoutUser, boolean isNeedSendServer) {

		// Stays -1 when logoutUser is null or isNeedSendServer is false; otherwise it holds the
		// result of doSendToRemoteTunnel.
		long rst = -1;
		if (null == logoutUser) {
			return rst;
		}

		// The local reset and the keep-alive stop happen even when the server is not told.
		AccountUtil.getInstance().resetNowUser();
		KeepAliveManager.getInstance().stopWakeupProcess();

		if (isNeedSendServer) {

			// 将login库中当前的用户标记为logout
			UsersDBUtil.getInstance().setUserLogout(logoutUser.getAccount());

			// 发送logout
			LogoutCommand logoutCommand = new LogoutCommand(logoutUser);

			// 登出不需要重发
			logoutCommand.setRetry(false);
			rst = NetManager.getInstance().doSendToRemoteTunnel(logoutCommand);
		}

		// 清空自动登录用户
		needToLoginUser = null;

		return rst;

	}

	/**
	 * 打开网络通道，与Server进行数据交互
	 */
	private void openNetSocket() {

		BlkLogUtil.i(TAG, "用户登陆，先通知service打开、重启socket");
		// appStatus is set before the network service restarts.
		BlinkApplication.appStatus = 131073;
		// 触发NetWork启动，尝试与server建立连接
		NetworkService.restartNetworkService("用户点击登录/自动登录  restartNetwork");
	}

	/**
	 * 开启Socket超时监控，取消之前的超时任务并添加新的
	 */
	public void startSocketTimeOutMonitor() {

		// 取消之前的登陆超时处理
		if (localTaskId > 0) {
			BlkLogUtil.d(TAG, "取消timeout任务，" + localTaskId);
			// Only one monitor is active at a time: the earlier task is removed before a new id is
			// made, and an id of 0 means no task is pending.
			TimeoutManger.getInstance().removeTimeoutTask(localTaskId);
		}

		this.localTaskId = System.currentTimeMillis();

		// 添加到超时任务列表中
		addTimeoutTask(localTaskId);
	}

	/**
	 * 注册到TS
	 */
	public void register() {

		// canRegister starts from the controller's init state and can only be turned false below.
		boolean canRegister = BlinkControler.getInstance().isInit();

		BlkLogUtil.i(TAG, "register to server");

		byte[] nameByte = null;

		if (null != needToLoginUser) {

			String name = needToLoginUser.account;
			nameByte = PreferenceUtil.getConnNameByAccount(name);

		} else {

			// The fallback user is kept in needToLoginUser even when the check below rejects it,
			// so a later loginTs sees a user already chosen.
			needToLoginUser = AccountUtil.getInstance().getLastUser();

			// 如果有自动登录的用户，取登录用户的conName
			if (null != this.needToLoginUser
					&& 1 == this.needToLoginUser.getIsLogin()) {

				String account = AccountUtil.getInstance().getLastUser()
						.account;
				nameByte = PreferenceUtil.getConnNameByAccount(account);

			} else {

				BlkLogUtil.i(TAG, "没有登录的用户");
				canRegister = false;
			}
		}

		if (canRegister) {
			RegisterCommand registerCmd = new RegisterCommand(nameByte);

			// A first login sends reconnect=false; any later register (after a restart or a
			// timeout) sends true.
			if (isUserFirstLogin) {

				// 当用户第一次进行登录的时候，不进行sock重连登录
				registerCmd.setReconnect(false);
			} else {

				registerCmd.setReconnect(true);
			}

			BlkLogUtil.i(TAG, "regitser conn_name:" + nameByte);
			NetManager.getInstance().doSendToRemoteTunnel(registerCmd);
		} else {

			// 注册失败
			BlinkApplication.appStatus = 131078;
			// On failure the timeout task is removed and the id reset to 0, so
			// startSocketTimeOutMonitor won't try to remove it again.
			TimeoutManger.getInstance().removeTimeoutTask(localTaskId);
			localTaskId = 0;

		}

	}

	// 标识用户是否第一次登陆
	private boolean isUserFirstLogin = false;

	/**
	 * 向TS发起登录请求 需要在注册完成之后进行 1、需要有需要登录的用户 2、获取最近登录的用户
	 */
	public void loginTs() {

		// loginTs之前，重置消息分发器
		ResponseDispatcher.getInstance().reset();

		// With no pending user, the last user is used unless isLogin is 2 or 3 or the password
		// isn't remembered. In those cases the tunnel is stopped and the timeout task removed.
		if (null == this.needToLoginUser) {

			// 取最近登陆用户进行登陆
			User lastUser = AccountUtil.getInstance().getLastUser();

			// 如果没有用户、用户已登出或被踢、没有勾选保存密码
			if (null == lastUser || 2 == lastUser.isLogin
					|| 3 == lastUser.isLogin
					|| !lastUser.isRememberPassword) {
				BlkLogUtil.d(TAG,
						"NO Need to Login User in [loginTs] user NULL["
								+ (null == lastUser) + "] islogin["
								+ ((null == lastUser) ? null : Integer.valueOf(lastUser.isLogin))
								+ "]");
				NetworkService.stopTunnel(" NO Need to Login User !");
				BlinkApplication.appStatus = 131078;

				// 取消注册超时监控任务
				TimeoutManger.getInstance().removeTimeoutTask(localTaskId);
				return;
			}

			BlkLogUtil.i(TAG, "自动登录逻辑分支，取最近一次登陆的用户" + lastUser.toString());
			this.needToLoginUser = lastUser;
		}

		BlkLogUtil.v(TAG, "当前需要登录用户 【" + needToLoginUser.toString() + "】");

		// The current user is set before the login command is built and sent.
		AccountUtil.getInstance().setNowUser(this.needToLoginUser);

		LoginCommand loginCmd = new LoginCommand(this.needToLoginUser);
		// The UI gets the login command's message id before the command is sent.
		BlkUIEvent.getInstance().notifications(
				24585, Long.valueOf(loginCmd.getMsgId()));

		// 登录不需要再次进行超时重发
		loginCmd.setRetry(false);
		NetManager.getInstance().doSendToRemoteTunnel(loginCmd);
	}

	/**
	 * 登录成功处理
	 */
	public void onLoginSuccess(LoginResponse resp) {

		// A success with no pending user stops the tunnel instead of recording a login.
		if (null == needToLoginUser) {

			NetworkService.stopTunnel(" login su but needToLoginUser == null !");

			BlinkApplication.appStatus = 131078;
			return;
		}

		BlinkApplication.appStatus = 131079;
		BlkLogUtil.v(TAG, "登录成功:" + needToLoginUser.toString());

		Login.login_ack amp = null;

		// resp is null on the RegisterResponse shortcut. Then the dispatcher is not reset, no ack
		// fields are copied, msgId stays -1 and the 21793 notification is skipped.
		if (null != resp) {
			ResponseDispatcher.getInstance().reset();
			// After the reset, the dispatcher's expected-next value is set to 2.
			ResponseDispatcher.getInstance().getExpectNext()
					.set(2);
			amp = resp.getLoginAck();
		}

		BlkLoginResult loginResult = new BlkLoginResult();

		if (amp != null) {

			// The token and nickname bytes are turned into strings with the platform default
			// charset.
			needToLoginUser.token = new String(amp.getToken());
			needToLoginUser.nickname = new String(amp.nickname);

			if (null != resp) {
				needToLoginUser.setUid(resp.getUserId());
			}
			if (null != amp.user) {
				needToLoginUser.setAuthType(amp.user.authtype);
			}
			loginResult.setStatus(amp.getStatus());
			loginResult.setReserved(new String(amp.getReserved()));
		}

		// 设置已经登陆成功
		needToLoginUser.isLogin = 1;
		// 登录成功刷新时间
		needToLoginUser.lastLoginTime = System.currentTimeMillis();

		// 登录成功后，修改当前用户状态
		AccountUtil.getInstance().setNowUser(needToLoginUser);

		// 更新数据库login用户信息
		UsersDBUtil.getInstance().update(needToLoginUser,
				needToLoginUser.getAccount());

		loginResult.setNickName(needToLoginUser.getNickname());
		loginResult.setToken(needToLoginUser.token);
		loginResult.setUid((needToLoginUser.getUid()));

		BigInteger msgId = new BigInteger("-1");
		if (null != resp) {
			msgId = resp.getBigmsgId();
		}
		loginResult.setMsgId(msgId);

		BlkUIEvent.getInstance().notifications(-16777215,
				loginResult);

		if (null != resp) {
			BlkUIEvent.getInstance().notifications(
					21793, loginResult);
		}

		// 启动保活
		KeepAliveManager.getInstance().startKeepAlive();

		// 登录成功后进行消息重发
		NetManager.getInstance().getMessageQueue().checkAndDoRetry();

		// 登录成功后，清空needToLoginUser的用户
		needToLoginUser = null;
	}

	@Override
	public void onReceivedMessage(BLinkBaseResponse resp) {

		/** 登录结果 **/
		if (null != resp && resp instanceof LoginResponse) {

			// Any login response, success or failure, removes the current timeout task.
			TimeoutManger.getInstance().removeTimeoutTask(localTaskId);

			LoginResponse loginRsp = (LoginResponse) resp;

			if (loginRsp.isSuccess()) {
				onLoginSuccess(loginRsp);
			} else {

				BlkLogUtil.e(TAG, "登陆失败");

				// 取消保活及自唤醒AlarmManager
				KeepAliveManager.getInstance().stopWakeupProcess();

				BlkErrorResponse errorResp = ErrorResponseUtil
						.getErrorResonse(loginRsp);
				BlkUIEvent.getInstance().notifications(
						-16777214, errorResp);
			}

		}

		/** 定时保活AGT通道、监测网络 **/
		else if (null != resp && resp instanceof HeartBeatResponse) {

			BlkLogUtil.i(TAG, "agt_heartbeat Received Keep Alive!");
			HeartBeatResponse heartBeatResp = (HeartBeatResponse) resp;
			// On a failed heartbeat the last user is reloaded. If it is still marked logged in,
			// its connection name is saved and the network restarts, which leads back to register
			// with reconnect=true.
			if (heartBeatResp.isSuccess()) {
				KeepAliveManager.getInstance().getKeepAliveAsk();
			} else {

				BlkLogUtil.i(TAG, " agt_heartbeat receive error");

				needToLoginUser = AccountUtil.getInstance().getLastUser();

				if (null != this.needToLoginUser
						&& 1 == this.needToLoginUser.isLogin) {
					PreferenceUtil.setConnNameByAccount(this.needToLoginUser
							.getAccount());
					NetworkService.restartNetworkService("agt_heartbeat receive error");
				}
			}

		}

		/** 被踢下线逻辑处理 **/
		else if (resp instanceof NtfKickoutResponse) {

			// 取消保活及自唤醒AlarmManager
			KeepAliveManager.getInstance().stopWakeupProcess();

			// Uses the current user, or the last user if there is none, so the connection name can
			// be saved before the kickout is handled.
			User now = AccountUtil.getInstance().getNowUser();

			if (null == now) {
				now = AccountUtil.getInstance().getLastUser();
			}

			if (null != now) {
				PreferenceUtil.setConnNameByAccount(now.getAccount());
			}

			NtfKickoutResponse errReason = (NtfKickoutResponse) resp;
			// Reason 1 tears everything down only when a user was found. Reason 2 restarts the
			// network. Any other reason only stops wakeups and saves the connection name.
			if (1 == errReason.kickOutReason) {
				BlkLogUtil.e(TAG, "客服被踢下线");
				if (null != now) {
					needToLoginUser = null;

					UsersDBUtil.getInstance().setUserKickout(now.getAccount());
					AccountUtil.getInstance().resetNowUser();

					// 取消保活及自唤醒AlarmManager
					KeepAliveManager.getInstance().stopWakeupProcess();

					BlkUIEvent.getInstance().notifications(
							-16777208);
					BlinkApplication.appStatus = 131081;

					NetManager.getInstance().reset();

					// 完全退出,退出Blink,关闭TCP服务
					NetworkService.stopTunnel("用户退出 Blink");

				}
			} else if (2 == errReason.kickOutReason) {
				BlkLogUtil.e(TAG, "agt_heartbeat KICK_TIME_OUT 超时！尝试重连");
				NetworkService.restartNetworkService("KICK_TIME_OUT 超时！");
			}
		}

		else if (null != resp && resp instanceof HeartBeatExResponse) {
			// An extended heartbeat is answered with a response-type command, then the alive task
			// is checked.
			HeartBeatExCommand heartBeatCmd = new HeartBeatExCommand(
					BLinkMsgType.MSG_RESPONSE);
			NetManager.getInstance().doSendToRemoteTunnel(heartBeatCmd);

			KeepAliveManager.getInstance().checkAliveTask();
		}

		/** 改变用户状态结果处理 **/
		else if (null != resp && resp instanceof ChangeStatusResponse) {
			ChangeStatusResponse statusResp = (ChangeStatusResponse) resp;
			// On success the UI gets the message id and the new status. On failure the user is put
			// back to the lastStatus that changeStatus saved.
			if (statusResp.isSuccess()) {

				BlkUIEvent.getInstance().notifications(
						20742,
						Long.valueOf(statusResp.getMsgId()), statusResp.status);

			} else {

				// 状态设置失败回退到上一个状态
				User now = AccountUtil.getInstance().getNowUser();
				if (null != now) {
					now.setUserStatus(lastStatus);

					AccountUtil.getInstance().saveCachedUser(now);
				}

				BlkErrorResponse errorResp = ErrorResponseUtil
						.getErrorResonse(statusResp);
				BlkUIEvent.getInstance().notifications(
						20743, errorResp);

			}
		}

		else if (null != resp && resp instanceof RegisterResponse) {

			RegisterResponse registerResp = (RegisterResponse) resp;

			BlkLogUtil.i(TAG, " isNeedLogin:" + registerResp.isNeedLogin());

			BlkLogUtil.d(TAG, "取消socket timeout任务，" + localTaskId);
			// A register response ends the socket timeout, and the id is cleared so later removals
			// skip it.
			TimeoutManger.getInstance().removeTimeoutTask(localTaskId);
			localTaskId = 0;

			// 不需要重新登录时直接按登录成功处理
			if (!registerResp.isNeedLogin() && !isUserFirstLogin) {

				BlkLogUtil.i(TAG, " no need login");

				needToLoginUser = AccountUtil.getInstance().getLastUser();
				onLoginSuccess(null);

			} else {

				BlkLogUtil.i(TAG, "go to login");
				// 进行登录操作
				loginTs();
				// Cleared only after loginTs, so later reconnects can take the no-login shortcut.
				isUserFirstLogin = false;
			}

		} else if (null != resp && resp instanceof ForbiddenResponse) {

			// A forbidden response runs loginTs again, using the pending user or the last-user
			// fallback.
			BlkLogUtil.i(TAG, " forbidden relogin");
			// 重新loginTs()
			loginTs();

		} else if (null != resp && resp instanceof LogoutResponse) {

			BlkLogUtil.i(TAG, " LogoutResponse relogin");

			LogoutResponse logoutResp = (LogoutResponse) resp;
			// The timeout task for a logout is keyed by the logout message's id, not by
			// localTaskId.
			TimeoutManger.getInstance().removeTimeoutTask(
					logoutResp.getMsgId());

			User now = AccountUtil.getInstance().getNowUser();

			if (null != now && JudgementUtil.isNotEmpty(now.getAccount())) {
				// The stored connection name for the account is removed before the network manager
				// is reset and the tunnel stopped.
				PreferenceUtil.removeConnNameByAccount(now.getAccount());
			}

			NetManager.getInstance().reset();
			// 完全退出,退出Blink,关闭TCP服务
			NetworkService.stopTunnel("用户退出 Blink");

		}
	}

	/**
	 * 添加到登陆超时监控任务中去
	 */
	private void addTimeoutTask(long taskId) {

		BlkLogUtil.d(TAG, "添加timeout任务，" + taskId);
		TimeoutManger.getInstance().addTimeoutTask(taskId,
				new TimeoutManger.TimeoutCallback() {

					@Override
					public void timeout(long taskId) {

						// 当前没有用户登录
						if (AccountUtil.getInstance().isNowUserLogout()) {
							BlkLogUtil.i(TAG, "超时，" + taskId);
							localTaskId = 0;
							isUserFirstLogin = false;
							// 如果超时，则提示用户登录超时
							BlkErrorResponse errResp = new BlkErrorResponse();
							errResp.setErrorType(11);
							errResp.setErrorDesc("登录超时");
							BlkUIEvent.getInstance().notifications(
									-16777214, errResp);
						}
					}
				});
	}

	// 状态修改失败时回退用的上一个状态
	private int lastStatus = -1;

	/**
	 * 改变用户状态
	 */
	public long changeStatus(int newStatus) {

		User now = AccountUtil.getInstance().getNowUser();

		// 将cur状态存放到last
		lastStatus = now.getUserStatus();
		now.setUserStatus(newStatus);

		// 更新当前用户状态
		AccountUtil.getInstance().saveCachedUser(now);

		ChangeStatusCommand changeCmd = new ChangeStatusCommand(newStatus);
		// Sent through sendMessage rather than doSendToRemoteTunnel, and its return value is
		// passed to the caller.
		return NetManager.getInstance().sendMessage(changeCmd);
	}

	public boolean hasLoginUser() {
		// True only while a pending user is set. onLoginSuccess, logout and a kickout with reason
		// 1 clear it.
		return !(null == needToLoginUser);
	}

}
