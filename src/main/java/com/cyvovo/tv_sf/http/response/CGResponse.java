/*
 * Holds one gift-card record as fifteen String fields, each read and written only through its own
 * getter and setter, with no validation, parsing or defaults. Amounts such as balance and
 * nominal_value and every date field stay as text, so any arithmetic, date comparison or status
 * test happens in the caller after parsing. Fields that were never set stay null.
 */
package com.cyvovo.tv_sf.http.response;

public class CGResponse {
	/**
	 * Null until setBalance is called, and new BigDecimal(getBalance()) throws
	 * NullPointerException on such a record, so check for null before parsing.
	 */
	private  String balance; //礼品卡余额
	private  String card_type;
	private  String pid;
	private  String end_date; //过期时间
	private  String buy_user_id;
	/**
	 * The bind, use and end dates are separate text fields, and nothing here checks that a start
	 * date comes before its matching end date.
	 */
	private  String bind_date;
	private  String bind_end_date;
	private  String status;
	private  String  use_end_date;
	private  String card_no;
	private  String gift_card_batch_id;
	private  String nominal_value;
	/**
	 * getPassword returns the stored text unchanged, and no masking or clearing happens in this
	 * class.
	 */
	private  String password;
	private  String bind_user_id;
	private  String  use_start_date;

	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getBuy_user_id() {
		return buy_user_id;
	}

	public void setBuy_user_id(String buy_user_id) {
		this.buy_user_id = buy_user_id;
	}

	public String getBind_date() {
		return bind_date;
	}

	public void setBind_date(String bind_date) {
		this.bind_date = bind_date;
	}

	public String getBind_end_date() {
		return bind_end_date;
	}

	public void setBind_end_date(String bind_end_date) {
		this.bind_end_date = bind_end_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUse_end_date() {
		return use_end_date;
	}

	public void setUse_end_date(String use_end_date) {
		this.use_end_date = use_end_date;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getGift_card_batch_id() {
		return gift_card_batch_id;
	}

	public void setGift_card_batch_id(String gift_card_batch_id) {
		this.gift_card_batch_id = gift_card_batch_id;
	}

	public String getNominal_value() {
		return nominal_value;
	}

	public void setNominal_value(String nominal_value) {
		this.nominal_value = nominal_value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBind_user_id() {
		return bind_user_id;
	}

	public void setBind_user_id(String bind_user_id) {
		this.bind_user_id = bind_user_id;
	}

	public String getUse_start_date() {
		return use_start_date;
	}

	public void setUse_start_date(String use_start_date) {
		this.use_start_date = use_start_date;
	}

}
