package cn.talnerex.phonewo.model;

/**
 * Province and city of a phone number range, read from the area_info resource.
 */
public class AreaInfo {

	private String province;
	private String city;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
