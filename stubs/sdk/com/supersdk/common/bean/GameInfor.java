// Stand-in for SuperSDK's GameInfor bean (the role data that setData reports): it keeps what is set.
package com.supersdk.common.bean;

import java.util.HashMap;
import java.util.Map;

public class GameInfor {

	public final Map<String, Object> data = new HashMap<String, Object>();

	public void setService_name(String service_name) { data.put("service_name", service_name); }
	public void setService_id(String service_id) { data.put("service_id", service_id); }
	public void setRole_type(String role_type) { data.put("role_type", role_type); }
	public void setRole_id(String role_id) { data.put("role_id", role_id); }
	public void setRole_name(String role_name) { data.put("role_name", role_name); }
	public void setRole_level(String role_level) { data.put("role_level", role_level); }
	public void setDescribe(String describe) { data.put("describe", describe); }
	public void setMoney(String money) { data.put("money", money); }
	public void setExperience(String experience) { data.put("experience", experience); }
	public void setVip(String vip) { data.put("vip", vip); }
	public void setPartyName(String partyName) { data.put("partyName", partyName); }
	public void setRole_time(String role_time) { data.put("role_time", role_time); }
}
