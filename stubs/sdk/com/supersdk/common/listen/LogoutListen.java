// Stand-in for SuperSDK's listener of the same name (sign-in, role data, billing).
package com.supersdk.common.listen;

public interface LogoutListen {
	void logout_success(String data);
	void logout_defeat(String data);
	void defeat(String data);
}
