/*
 * Order data the game gives EgSDK.invokePay: product, price and unit, order, server and role
 * fields, plus extension and server-side order strings. Every string starts empty, so its getter
 * returns "" rather than null until it is set. MySdkPlugin shows the product name and the price,
 * and invokePay stores toString under pay_info.
 */
package com.obvadex.union.api;

/**
 * 支付信息，价格单位是分
 */
public class PayInfo {

	private String productId = "";
	private String productName = "";
	/**
	 * An int that MySdkPlugin divides by 100 for display, so 600 shows as 6.00.
	 */
	private int price;
	/**
	 * Defaults to 0, which getPriceUnitDesc reports as CNY.
	 */
	private int priceUnit;
	private String orderId = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String ext1 = "";
	private String ext2 = "";
	private String serverPayData = "";
	private String serverOrderId = "";
	private String serverExt = "";
	private String flagMsg = "";

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPriceUnit(int priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPriceUnitDesc() {
		// Only 0 maps to CNY; setPriceUnit(1), for example, makes toString print "priceUnit=" with
		// nothing after it.
		return priceUnit == 0 ? "CNY" : "";
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public void setServerExt(String serverExt) {
		this.serverExt = serverExt;
	}

	public void setFlagMsg(String flagMsg) {
		this.flagMsg = flagMsg;
	}

	@Override
	public String toString() {
		// The unit is printed through getPriceUnitDesc rather than as the raw int, so a fresh
		// PayInfo prints price=0 and priceUnit=CNY.
		return "PayInfo{productId=" + productId + ", productName=" + productName + ", price=" + price
				+ ", priceUnit=" + getPriceUnitDesc() + ", orderId=" + orderId + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", ext1=" + ext1 + ", ext2=" + ext2
				+ ", serverOrderId=" + serverOrderId + ", serverExt=" + serverExt + ", flagMsg=" + flagMsg + "}";
	}
}
