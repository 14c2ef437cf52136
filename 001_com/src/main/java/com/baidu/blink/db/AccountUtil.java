/*
 * Keeps the current user in memory and falls back to the database's last user through UsersDBUtil.
 * It also wraps UsersDBUtil to save, update and clear stored users. getUserAccount builds an
 * account string in a fixed order: the database's logged-in user, then the cached user, then the
 * last user, and finally an empty string.
 */
package com.baidu.blink.db;

import com.baidu.blink.model.Server;
import com.baidu.blink.model.User;
import com.baidu.blink.utils.BlkLogUtil;

public class AccountUtil {

	/**
	 * Loads the last user from the database once and caches it; while that lookup returns null,
	 * each call queries again.
	 */
	public User getNowUser() {
		if (nowUser != null)
			return nowUser;
		else {
			nowUser = UsersDBUtil.getInstance().getLastUser();
			return nowUser;
		}
	}

	public User getLastUser() {
		return UsersDBUtil.getInstance().getLastUser();
	}

	public void setNowUser(User user) {
		nowUser = user;
		// The user must be non-null; each call gives it a fresh random file token.
		nowUser.fileToken = User.getRandomFielToken();
	}

	public void resetNowUser() {
		nowUser = null;
	}

	private User nowUser;
	
	private volatile static AccountUtil instance;
	private AccountUtil(){
		
	}
	public static AccountUtil getInstance(){
		if(instance == null){
			instance = new AccountUtil();
		}
		return instance;
	}
	

	
	/**
	 * 尽量保证永远可以返回有用的identity,去sdk传给服务器区分用户
	 * @return
	 */
	public String getUserAccount() {
		
		// The logged-in user from the database wins over the in-memory user, even when both exist.
		User nowUser = UsersDBUtil.getInstance().getNowLoginUser();
		if (nowUser == null) {
			if (this.nowUser != null)
				return String.valueOf(this.nowUser.getAccount());
			User lastUser = UsersDBUtil.getInstance().getLastUser();
			if (lastUser != null) {
				return String.valueOf(lastUser.getAccount());
			}
			return "";
		} else {
			return String.valueOf(nowUser.getAccount());
		}
	}

	public void updateUrlConfig(User user,Server server) {
		if(user != null&&server!=null){
			UsersDBUtil.getInstance().updateUserWebUrlConfig(user.getAccount(),server);
		}
	}

	/**
	 * 保存当前已登录的账号
	 * 
	 * @param user
	 */
	public void saveCachedUser(User user) {
		if (user != null) {
			// The login time is stamped before the write, so both insert and update store it.
			user.lastLoginTime = System.currentTimeMillis();
			// Works as an upsert keyed by account: new accounts are inserted and existing ones
			// updated in place.
			if (UsersDBUtil.getInstance().getUserByAccount(user.getAccount()) == null) {
				UsersDBUtil.getInstance().insert(user);
			} else {
				boolean flag = UsersDBUtil.getInstance()
						.update(user, user.getAccount());
				BlkLogUtil.i(AccountUtil.class.getSimpleName(), " saveCache:"
						+ flag);
			}
		}
	}

	public boolean isNowUserLogout() {
		// Goes through getNowUser, so it may load the last user from the database; no user at all
		// counts as logged out.
		User nowUser = AccountUtil.getInstance().getNowUser();
		if (nowUser != null) {
			// 2 and 3 mark a logged-out user
			if (nowUser.isLogin == 2
					|| nowUser.isLogin == 3) {
				return true;
			} else {
				return false;
			}
		} else
			return true;
	}
	
	public void clearAllUser() {
		// Deletion errors are logged, not thrown, so callers cannot tell whether the users were
		// removed.
		try {
			UsersDBUtil.getInstance().deleteAll();
		} catch (Exception e) {
			BlkLogUtil.e("AccountUtil.clearAllUser", "clear All User", e);
		}
	}
}
