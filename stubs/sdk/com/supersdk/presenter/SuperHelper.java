// Stand-in for SuperSDK's SuperHelper (the channel's sign-in, role data and billing service):
// login answers this device's user id with a new token, setData keeps what was reported,
// and pay answers unpaid unless a test's own call sets paying.
package com.supersdk.presenter;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class SuperHelper {

	private static SuperHelper mApi = null;

	public String userId = UUID.randomUUID().toString().substring(0, 8);
	public final List<GameInfor> reported = new ArrayList<GameInfor>();
	public final List<SupersdkPay> payments = new ArrayList<SupersdkPay>();
	public boolean loginFails = false;
	public boolean paying = false;
	private LoginListen mLoginListen = null;
	private LogoutListen mLogoutListen = null;

	public static SuperHelper geApi()
	{
		if (mApi == null)
			mApi = new SuperHelper();
		return mApi;
	}

	public void register_loginListen(LoginListen listen)
	{
		mLoginListen = listen;
	}

	public void register_logoutListen(LogoutListen listen)
	{
		mLogoutListen = listen;
	}

	public void login()
	{
		if (loginFails)
			mLoginListen.login_defeat("login cancelled");
		else
			mLoginListen.login_success("{\"super_user_id\":\"" + userId + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
	}

	public void logout()
	{
		mLogoutListen.logout_success(userId);
	}

	public void canEnter(GameInfor gameInfor, CanEnterListen listen)
	{
		listen.canEnterListen(true);
	}

	public void setData(GameInfor gameInfor, GameInforListen listen)
	{
		reported.add(gameInfor);
		listen.game_info_success(new JSONObject(gameInfor.data).toString());
	}

	public void pay(SupersdkPay supersdkPay, PayListen listen)
	{
		payments.add(supersdkPay);
		String json = new JSONObject(supersdkPay.data).toString();
		if (paying)
			listen.pay_success(json);
		else
			listen.pay_defeat(json);
	}
}
