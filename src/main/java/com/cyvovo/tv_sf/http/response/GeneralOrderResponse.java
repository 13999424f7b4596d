/*
 * Holds four order-result values as Strings: order_id, MUTEX_NO, ON_AMOUNT and PAYMENT_METHOD_ID.
 * Each has a plain accessor pair that does no checking or conversion.
 */
package com.cyvovo.tv_sf.http.response;

public class GeneralOrderResponse {
	
	private String order_id;
	private String MUTEX_NO;
	private String ON_AMOUNT;
	private String PAYMENT_METHOD_ID;
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getMUTEX_NO() {
		return MUTEX_NO;
	}
	/**
	 * The assignment needs no this. because the parameter differs from the field only in letter
	 * case. A parameter named MUTEX_NO would shadow the field, the line would assign it to itself,
	 * and the field would stay null.
	 */
	public void setMUTEX_NO(String mUTEX_NO) {
		MUTEX_NO = mUTEX_NO;
	}
	public String getON_AMOUNT() {
		return ON_AMOUNT;
	}
	public void setON_AMOUNT(String oN_AMOUNT) {
		ON_AMOUNT = oN_AMOUNT;
	}
	public String getPAYMENT_METHOD_ID() {
		return PAYMENT_METHOD_ID;
	}
	public void setPAYMENT_METHOD_ID(String pAYMENT_METHOD_ID) {
		PAYMENT_METHOD_ID = pAYMENT_METHOD_ID;
	} 
	
}
