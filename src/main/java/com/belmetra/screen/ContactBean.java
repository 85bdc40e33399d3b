package com.belmetra.screen;

/**
 * One row of the share lists: a contact's name, its phone number or e-mail address, and whether
 * it is checked.
 */
public class ContactBean {

	private String name;
	/**
	 * Holds either a phone number or an e-mail address, depending on the list the row belongs to.
	 */
	private String phoneNo;
	/**
	 * False for a new row until setCheck marks it.
	 */
	private boolean check;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
}
