/*
 * Wraps the system KeyguardManager and a KeyguardLock created from the caller's tag, so one object
 * can disable the lock screen and later restore it. The constructor obtains both, the query
 * methods delegate to the manager, and release or reenableKeyguard undo disableKeyguard.
 */
package com.baidu.wolf.sdk.common.assist;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardLock {

	public KeyguardManager keyguardManager;
	public KeyguardManager.KeyguardLock keyguardLock;

	public KeyguardLock(Context context, String tag) {
		keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager
				.newKeyguardLock(tag);
	}

	public void release() {
		// Only release tolerates a null lock, as after setKeyguardLock(null); disableKeyguard and
		// reenableKeyguard would throw instead.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	public void disableKeyguard() {
		keyguardLock.disableKeyguard();
	}

	public KeyguardManager.KeyguardLock getKeyguardLock() {
		return keyguardLock;
	}

	public KeyguardManager getKeyguardManager() {
		return keyguardManager;
	}

	public boolean inKeyguardRestrictedInputMode() {
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	public boolean isKeyguardLocked() {
		return keyguardManager.isKeyguardLocked();
	}

	public boolean isKeyguardSecure() {
		return keyguardManager.isKeyguardSecure();
	}

	public void reenableKeyguard() {
		keyguardLock.reenableKeyguard();
	}

	public void setKeyguardLock(KeyguardManager.KeyguardLock keyguardLock) {
		this.keyguardLock = keyguardLock;
	}

	public void setKeyguardManager(KeyguardManager keyguardManager) {
		this.keyguardManager = keyguardManager;
	}
}
