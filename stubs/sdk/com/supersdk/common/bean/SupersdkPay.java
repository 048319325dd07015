// Stand-in for SuperSDK's SupersdkPay bean (one payment): it keeps what is set.
package com.supersdk.common.bean;

import java.util.HashMap;
import java.util.Map;

public class SupersdkPay {

	public final Map<String, Object> data = new HashMap<String, Object>();

	public void setCount(int count) { data.put("count", count); }
	public void setGame_order_sn(String game_order_sn) { data.put("game_order_sn", game_order_sn); }
	public void setGood_id(String good_id) { data.put("good_id", good_id); }
	public void setGood_name(String good_name) { data.put("good_name", good_name); }
	public void setMoney(int money) { data.put("money", money); }
	public void setPay_time(String pay_time) { data.put("pay_time", pay_time); }
	public void setRemark(String remark) { data.put("remark", remark); }
	public void setRole_id(String role_id) { data.put("role_id", role_id); }
	public void setRole_name(String role_name) { data.put("role_name", role_name); }
	public void setRole_level(String role_level) { data.put("role_level", role_level); }
	public void setService_id(String service_id) { data.put("service_id", service_id); }
	public void setService_name(String service_name) { data.put("service_name", service_name); }
}
