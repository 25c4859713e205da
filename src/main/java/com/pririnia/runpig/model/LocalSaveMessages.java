/*
 * Keeps a few setting strings and two comma-joined recent-history lists, with @ApiName naming each
 * stored key. The two add methods put the new entry first, drop any older copy of it and keep at
 * most maxCommonCache entries. The getters split the joined strings back into an array or list.
 */
package com.pririnia.runpig.model;

import android.text.TextUtils;

import com.pririnia.runpig.tools.storage.ApiName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalSaveMessages implements Serializable{

	@ApiName(value="isSetAlias")
	String isSetAlias;
	@ApiName(value="isAutoCheckUpdate")
	String isAutoCheckUpdate;
	@ApiName(value="mianViewPagePicListStr")
	String mianViewPagePicArrayStr;
	@ApiName(value="commonAreaCity")
	String commonAreaCity;
	@ApiName(value="commonDestination")
	String commonDestination;
	
	int maxCommonCache=3;
	
	public LocalSaveMessages(){
	}
	public LocalSaveMessages(String picsStr){
		mianViewPagePicArrayStr=picsStr;
	}
	
	/**
	 * Entries must not contain commas, because the history is split on them. Null or empty input
	 * changes nothing.
	 */
	public void addCommonAreaCity(String ad) {
		if (!TextUtils.isEmpty(ad)) {
			if (TextUtils.isEmpty(this.commonAreaCity)) {
				this.commonAreaCity =ad;
			} else {
				String[] hisarray = commonAreaCity.split(",");
				int n = 1;

				this.commonAreaCity =ad;
				// History "b,a,c" plus "a" gives "a,b,c". Adding "d" to "a,b,c" gives "d,a,b",
				// because the loop stops once n reaches 3.
				for (int i = 0; i < hisarray.length && n != maxCommonCache; i++) {
					if (!ad.equals(hisarray[i])) {
						this.commonAreaCity = this.commonAreaCity + ","
								+ hisarray[i];
						n++;
					}
				}
			}
		}
	}

	public void addCommonDestination(String ad) {
		if (!TextUtils.isEmpty(ad)) {
			if (TextUtils.isEmpty(commonDestination)) {
				this.commonDestination=ad;
			} else {
				String[] hisarray = commonDestination.split(",");
				int n = 1;

				this.commonDestination=ad;
				for (int i = 0; i < hisarray.length && n != maxCommonCache; i++) {
					if (!ad.equals(hisarray[i])) {
						this.commonDestination = this.commonDestination + ","
								+ hisarray[i];
						n++;
					}
				}
			}
		}
	}
	
	public String[] getCommonAreaCity() {
		if (TextUtils.isEmpty(commonAreaCity))
			return null;
		return commonAreaCity.split(",");
	}

	/**
	 * Returns null when nothing is stored; otherwise it skips empty pieces, which
	 * getCommonAreaCity keeps.
	 */
	public List<String> getCommonDestination(){
		List<String> histaitList=null;
		if (!TextUtils.isEmpty(commonDestination)) {
			histaitList=new ArrayList<String>();
			for (String str : commonDestination.split(","))
				if (!TextUtils.isEmpty(str))
					histaitList.add(str);
		}
		return histaitList;
	}
	
	public String getIsAutoCheckUpdate() {
		return isAutoCheckUpdate;
	}

	public String getIsSetAlias() {
		return  isSetAlias;
	}

	public String[] getMianViewPagePicArray() {
		if (TextUtils.isEmpty(mianViewPagePicArrayStr))
			return null;
		return mianViewPagePicArrayStr.split(",");
	}

	public void setIsAutoCheckUpdate(String isAutoCheckUpdate) {
		this.isAutoCheckUpdate = isAutoCheckUpdate;
	}

	public void setIsSetAlias(String isSetAlias) {
		this.isSetAlias = isSetAlias;
	}

	public void setMianViewPagePicArrayStr(String mianViewPagePicArrayStr) {
		this.mianViewPagePicArrayStr = mianViewPagePicArrayStr;
	}
}
