/*
 * Holds a user's account and profile values as strings on top of BaseModel, with annotations
 * giving some fields other key names (head_pic, pw, un, wallet and the credit and status keys).
 * getInstance creates a User and runs BaseModel's init with a Context. setPassword and
 * setNewPassword each store the plain text in password and a PasswordHasher hash in a separate
 * field; every other setter stores its value as given.
 */
package com.pririnia.runpig.model;

import android.content.Context;

import com.pririnia.runpig.tools.PasswordHasher;
import com.pririnia.runpig.tools.storage.AltName;
import com.pririnia.runpig.tools.storage.ApiName;

public class User extends BaseModel {
	String email;
	String name;
	/**
	 * Both annotations give pic_url the key head_pic instead of its field name.
	 */
	@AltName(value="head_pic")
	@ApiName(value="head_pic")
	String pic_url;
	String nickname;
	/**
	 * Only ApiName renames this field, to pw; it holds the plain text that setPassword or
	 * setNewPassword last received, while the hashes go to user_pwd and new_pwd.
	 */
	@ApiName(value="pw")
	private String password;
	private String user_pwd;
	/**
	 * The phone number uses the ApiName key un and has no AltName.
	 */
	@ApiName(value="un")
	private String mphone;
	String timeout;
	String post_code;
	String post_addr;
	String sms_code;
	String up_file;

	@AltName(value="wallet")
	@ApiName(value="wallet")
	private String wallet;//电子钱包

	@AltName(value="qualification_status")
	@ApiName(value="qualification_status")
	private String qualification_status;//会员资格状态值

	@AltName(value="credit_level")
	@ApiName(value="credit_level")
	private String credit_level;//用户信用等级值

	@AltName(value="credit_level_en")
	@ApiName(value="credit_level_en")
	private String credit_level_en;//用户信用等级

	@AltName(value="driver_type")
	@ApiName(value="driver_type")
	String driver_type;//用户类型

	String new_pwd;
	String thumb_url;

	/**
	 * Use this rather than new User() when BaseModel's init step with the Context is wanted before
	 * the object is used.
	 */
	public static User getInstance(Context c) {
		User u=new User();
		u.init(c);
		return u;
	}

	public String getCredit_level() {
		return credit_level;
	}

	public String getCredit_level_en() {
		return credit_level_en;
	}

	public String getDriver_type() {
		return driver_type;
	}

	public String getEmail() {
		return email;
	}

	public String getMphone() {
		return mphone;
	}

	public String getName() {
		return name;
	}

	public String getNew_pwd() {
		return new_pwd;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPost_addr() {
		return post_addr;
	}

	public String getPost_code() {
		return post_code;
	}

	public String getQualification_status() {
		return qualification_status;
	}

	public String getSms_code() {
		return sms_code;
	}

	public String getTimeout() {
		return timeout;
	}

	public String getUp_file() {
		return up_file;
	}

	public String getUser_pwd() {
		return user_pwd;
	}

	public String getWallet() {
		return wallet;
	}

	public void setCredit_level(String credit_level) {
		this.credit_level = credit_level;
	}

	public void setCredit_level_en(String credit_level_en) {
		this.credit_level_en = credit_level_en;
	}

	public void setDriver_type(String driver_type) {
		this.driver_type = driver_type;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Both password and new_pwd are written: the plain value replaces whatever setPassword stored
	 * in password, and its hash goes to new_pwd; user_pwd is left unchanged.
	 */
	public void setNewPassword(String password) {
		this.password = password;
		this.setNew_pwd(PasswordHasher.hash(password));
	}

	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * user_pwd receives PasswordHasher.hash of the input, so after setPassword("a") followed by
	 * setNewPassword("b"), password is "b", user_pwd is the hash of "a" and new_pwd is the hash of
	 * "b".
	 */
	public void setPassword(String password) {
		this.password = password;
		this.setUser_pwd(PasswordHasher.hash(password));
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPost_addr(String post_addr) {
		this.post_addr = post_addr;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	public void setQualification_status(String qualification_status) {
		this.qualification_status = qualification_status;
	}

	public void setSms_code(String sms_code) {
		this.sms_code = sms_code;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public void setUp_file(String up_file) {
		this.up_file = up_file;
	}

	/**
	 * Unlike setPassword, this stores the value as given with no hashing, so callers must pass an
	 * already hashed string if a hash is wanted.
	 */
	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}


}
