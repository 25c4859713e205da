/*
 * Collects device and app details into string fields with getters and setters, filled by the
 * static init method from a Context. init starts from the object ModelStore.read returns. If that
 * object has no uuid, init creates one and saves it. It then signs the uuid into check_text and
 * overwrites the device fields from TelephonyManager, WifiManager, android.os.Build and the
 * display metrics.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.TextSigner;
import com.pririnia.runpig.tools.storage.ApiName;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.util.UUID;

public class AppRegisterObj extends BaseModel {

	private String imei;
	private String mt_name;
	
	private String memory;
	private String mt_model;
	private String resolution;
	private String os_name;
	private String os_ver;
	private String cpu;
	private String manufacturer;
	private String wifi_mac;

	private String check_text;
	/**
	 * Default code; init writes the same value again, so it only matters for objects not built by
	 * init.
	 */
	private String check_type="0001";
	private String app_aname="lovecar";
	@ApiName(value = "mt_uuid")
	private String mt_uuid;
	final String Setting_UUID="com.pririnia.runpig.uuid";

	public String getApp_aname() {
		return app_aname;
	}

	public String getCheck_text() {
		return check_text;
	}

	public String getCheck_type() {
		return check_type;
	}

	public String getCpu() {
		return cpu;
	}

	public String getImei() {
		return imei;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getMemory() {
		return memory;
	}

	public String getMt_model() {
		return mt_model;
	}

	public String getMt_name() {
		return mt_name;
	}

	public String getMt_uuid() {
		return mt_uuid;
	}

	public String getOs_name() {
		return os_name;
	}

	public String getOs_ver() {
		return os_ver;
	}

	public String getResolution() {
		return resolution;
	}

	public String getWifi_mac() {
		return wifi_mac;
	}

	/**
	 * Needs a Context that returns the telephony and wifi services. getDeviceId is
	 * permission-guarded on Android and throws SecurityException without the phone-state
	 * permission.
	 */
	public static AppRegisterObj init(Context context,AppRegisterObj obj) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId(); 
		
		AppRegisterObj appRegisterObj=ModelStore.read(context,new AppRegisterObj());

		String uuid=appRegisterObj.getMt_uuid();
		// An empty or null uuid is treated as missing. Only on this path is the object passed to
		// ModelStore.save, so an existing uuid is not rewritten here.
		if(TextUtils.isEmpty(uuid))
		{
			// UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex
			// digits.
			uuid = UUID.randomUUID().toString().replace("-","");
			appRegisterObj.setMt_uuid(uuid);
			ModelStore.save(context,appRegisterObj);
		}
		
		// check_text depends only on the uuid, so it is set after the uuid is settled and changes
		// only when the uuid does.
		appRegisterObj.setCheck_text(TextSigner.sign("YOUR_CHECK_KEY","YOUR_CHECK_KEY",uuid));
		
		appRegisterObj.setCheck_type("0001");
		// Replaces the default app_aname with the app_name string resource.
		appRegisterObj.setApp_aname(context.getResources().getString(R.string.app_name));
		appRegisterObj.setMt_model(android.os.Build.MODEL);
		// os_name receives the release string, and os_ver receives the SDK level string from
		// Build.VERSION.
		appRegisterObj.setOs_name(android.os.Build.VERSION.RELEASE);
		appRegisterObj.setOs_ver(android.os.Build.VERSION.SDK);
		// wifi_mac gets the BSSID of the current connection info, which may be null when no
		// network is connected.
		appRegisterObj.setWifi_mac(((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getBSSID());
		appRegisterObj.setImei(IMEI);
		appRegisterObj.setManufacturer(android.os.Build.MANUFACTURER);
		appRegisterObj.setCpu(android.os.Build.CPU_ABI);
		// Stored as width*height in pixels; 1080 and 1920 give "1080*1920".
		appRegisterObj.setResolution(context.getResources().getDisplayMetrics().widthPixels + "*"
				+ context.getResources().getDisplayMetrics().heightPixels);
		
		return appRegisterObj;
	}

	public void setApp_aname(String app_aname) {
		this.app_aname = app_aname;
	}

	public void setCheck_text(String check_text) {
		this.check_text = check_text;
	}

	public void setCheck_type(String check_type) {
		this.check_type = check_type;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}

	public void setMt_model(String mt_model) {
		this.mt_model = mt_model;
	}

	public void setMt_name(String mt_name) {
		this.mt_name = mt_name;
	}

	public void setMt_uuid(String mt_uuid) {
		this.mt_uuid = mt_uuid;
	}

	public void setOs_name(String os_name) {
		this.os_name = os_name;
	}

	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setWifi_mac(String wifi_mac) {
		this.wifi_mac = wifi_mac;
	}
}
