// Stand-in for SuperSDK's listener of the same name (sign-in, role data, billing).
package com.supersdk.common.listen;

public interface PayListen {
	void pay_success(String obj);
	void pay_defeat(String obj);
	void defeat(String obj);
}
