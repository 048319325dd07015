// Stand-in for SuperSDK's listener of the same name (sign-in, role data, billing).
package com.supersdk.common.listen;

public interface CanEnterListen {
	void canEnterListen(boolean canEnter);
}
