// Stand-in for SuperSDK's listener of the same name (sign-in, role data, billing).
package com.supersdk.common.listen;

public interface LoginListen {
	void login_success(String data);
	void login_defeat(String data);
	void defeat(String data);
}
