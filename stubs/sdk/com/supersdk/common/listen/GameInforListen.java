// Stand-in for SuperSDK's listener of the same name (sign-in, role data, billing).
package com.supersdk.common.listen;

public interface GameInforListen {
	void defeat(String defeat);
	void game_info_success(String json);
	void game_info_defeat(String json);
}
