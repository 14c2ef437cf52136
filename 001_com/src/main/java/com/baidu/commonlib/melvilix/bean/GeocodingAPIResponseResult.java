package com.baidu.commonlib.melvilix.bean;

/**
 * The "result" part of a reverse-geocoding answer: the address the position lies in, by province
 * and city. Other fields of the answer are ignored.
 */
public class GeocodingAPIResponseResult {

	private AddressComponent addressComponent;

	public AddressComponent getAddressComponent() {
		return addressComponent;
	}

	public void setAddressComponent(AddressComponent addressComponent) {
		this.addressComponent = addressComponent;
	}

	public static class AddressComponent {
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
}
