/*
 * Stores one gesture-lock record per username in the "lock_gesture" shared preferences and answers
 * enable, reset-prompt and unlock queries from it. GestureState turns a record into colon-joined
 * fields (username, gesture, enabled flag, retry count, reset flag) and parses it back, leaving
 * defaults for missing fields. Each public method loads the record through doGetLockGesture,
 * changes some fields and writes the whole record back under state.username, so fields it does not
 * touch are kept. saveGesture and shouldResetGesture act on the user that Utils.getUserName
 * reports, and the other methods act on the username passed in. All callers share the single
 * instance returned by getInstance.
 */
package com.baidu.commonlib.umbrella.gesturelock;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 手势管理器，管理手势密码的设置、解锁与保存等操作。
 * 针对不同的账户，会保存不同的手势设置。
 */
public class GestureSecurityManager {
	
	/** 最大尝试次，达到最大尝试次数后，尝试计数清零。 */
	private static final int MAX_TRY_TIMES = 5;
	
	/**
	 * The INDEX_ constants give each field's position in the stored string and must match the
	 * append order in toEncryptString.
	 */
	public static class GestureState {
		
		private static final String SPLITER = ":";
		private static final int INDEX_USER_NAME = 0;
		private static final int INDEX_GESTURE = 1;
		private static final int INDEX_ENABLE = 2;
		private static final int INDEX_RETRY_TIME = 3;
		private static final int INDEX_RESET_GESTURE = 4;
		
		public String username;
		public LockGesture gesture;
		public boolean enable = false;
		public int retryTimes = 0;
		public boolean resetGesture = false;
		
		/**
		 * Null input gives null, and any other input gives a state. A parse error is printed and
		 * the fields parsed before it are kept, e.g. "u1:123:true:x" yields the username, gesture
		 * and enable flag but leaves retryTimes at 0.
		 */
		public static GestureState fromEncryptString(String encryptString) {
			if (encryptString == null) {
				return null;
			}
			
			GestureState state = null;
			try {
				String[] parts = encryptString.split(SPLITER);
				
				state = new GestureState();
				if (parts.length > 0) {
					state.username = parts[INDEX_USER_NAME];
				}
				if (INDEX_GESTURE < parts.length) {
					state.gesture = LockGesture.fromString(parts[INDEX_GESTURE]);
				}
				if (INDEX_ENABLE < parts.length) {
					state.enable = Boolean.valueOf(parts[INDEX_ENABLE]);
				}
				if (INDEX_RETRY_TIME < parts.length) {
					state.retryTimes = Integer.valueOf(parts[INDEX_RETRY_TIME]);
				}
				if (INDEX_RESET_GESTURE < parts.length) {
					state.resetGesture = Boolean.valueOf(parts[INDEX_RESET_GESTURE]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return state;
		}
		
		public String toEncryptString() {
			StringBuilder sb = new StringBuilder();
			
			sb.append(username);
			sb.append(SPLITER);
			sb.append(gesture);
			sb.append(SPLITER);
			sb.append(enable);
			sb.append(SPLITER);
			sb.append(retryTimes);
			sb.append(SPLITER);
            sb.append(resetGesture);
			
			return sb.toString();
		}
	}
	
	/**
	 * Created when the class loads; the private constructor makes this the only instance.
	 */
	private static GestureSecurityManager INSTANCE = new GestureSecurityManager();
	
	/** 获得当前账户上的手势设置 */
	private GestureState doGetLockGesture(String username) {
		// Never returns null. With nothing stored, the result is a default state for this username.
		GestureState state = null;
		
		String ename = Utils.getSharedPreferencesValue(
				DataManager.getInstance().getContext(), 
				"lock_gesture", username);
		state = GestureState.fromEncryptString(ename);
		
		if (state == null) {
			state = new GestureState();
			state.username = username;
		}
	
		return state;
	}
	
	/** 保存手势到当前账户 */
	private void doSaveLockGesture(GestureState state) {
		Utils.saveSharedPreferencesValue(
				DataManager.getInstance().getContext(), 
				"lock_gesture", state.username, 
				state.toEncryptString());
	}
	
	/** 是否开启了手势密码 */
	public boolean isEnable(String username) {
		return doGetLockGesture(username).enable;
	}
	
	/** 设置是否开启手势 */
	public void enableLock(String username, boolean enable) {
		GestureState state = doGetLockGesture(username);
		// Reassigning the username makes the save key the requested name even if the stored
		// record's first field differs.
		state.username = username;
		state.enable = enable;
		
		doSaveLockGesture(state);
	}
	
	/** 保存手势密码 */
	public void saveGesture(LockGesture gesture) {
		// Saving a gesture also clears the retry count and turns the lock on.
		GestureState state = doGetLockGesture(Utils.getUserName(DataManager.getInstance().getContext()));
		
		state.username = Utils.getUserName(DataManager.getInstance().getContext());
		state.gesture = gesture;
		state.retryTimes = 0;
		state.enable = true;
		
		doSaveLockGesture(state);
	}
	
	/** 设置手势密码重设置提示 */
	public void setResetGesture(String username, boolean isReset) {
		GestureState state = doGetLockGesture(username);
		
		state.username = username;
		state.resetGesture = isReset;
		doSaveLockGesture(state);
	}
	
	/** 是否需要手势设置提示 */
	public boolean shouldResetGesture() {
		GestureState state = doGetLockGesture(Utils.getUserName(DataManager.getInstance().getContext()));
		
		return state.resetGesture;
	}
	
	/**
	 * @return 没有成功解锁时，返回尝试次数，否则，返回0
	 */
	public int unLock(String username, LockGesture gesture) {
		// A match resets the count and returns 0. A miss returns the new count, and at
		// MAX_TRY_TIMES the stored count drops back to 0: stored 4 plus a wrong gesture returns 5
		// and stores 0, so the next miss returns 1.
		int tryTime = 0;
		GestureState state = doGetLockGesture(username);

		// Compares the gestures' string forms, so a stored null gesture never matches.
		if (gesture.equals(state.gesture)) {
			state.retryTimes = 0;
		} else {
			tryTime = state.retryTimes + 1;
			state.retryTimes = tryTime;
			if (state.retryTimes >= MAX_TRY_TIMES) {
				state.retryTimes = 0;
			}
		}
		Utils.saveSharedPreferencesValue(
				DataManager.getInstance().getContext(), 
				"lock_gesture", state.username, 
				state.toEncryptString());
		
		return tryTime;
	}
	
	private GestureSecurityManager() {
		
	}
	
	public static GestureSecurityManager getInstance() {
		return INSTANCE;
	}
}
