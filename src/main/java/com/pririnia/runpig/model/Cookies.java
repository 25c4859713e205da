/*
 * Serializable holder of one session id string, kept under the key PHPSESSID by both the AltName
 * and ApiName annotations.
 */
package com.pririnia.runpig.model;

import com.pririnia.runpig.tools.storage.AltName;
import com.pririnia.runpig.tools.storage.ApiName;

import java.io.Serializable;

public class Cookies implements Serializable{

	@AltName(value="PHPSESSID")
	@ApiName(value="PHPSESSID")
	String PHPSESSID;

	public Cookies(){}
	public Cookies(String jsession){
		PHPSESSID=jsession;
	}
	public String getPHPSESSID() {
		return PHPSESSID;
	}

	public void setPHPSESSID(String jSESSIONID) {
		PHPSESSID = jSESSIONID;
	}
}
