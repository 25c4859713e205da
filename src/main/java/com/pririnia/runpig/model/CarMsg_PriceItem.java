package com.pririnia.runpig.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

/**
 * A price row. The last two constructors prefix text2 with ¥. The first keeps the strings as given
 * and nests child rows in list.
 */
public class CarMsg_PriceItem implements Serializable{

	List<CarMsg_PriceItem> list;
	String pro;
	String text0;
	String text1;
	String text2;

	public CarMsg_PriceItem(String text0,String text1, String text2,List<CarMsg_PriceItem> list){
		this.text0=text0;
		this.text1=text1;
		this.text2=text2;
		this.list=list;
	}
	
	public CarMsg_PriceItem(String text0,String text1_1, String text2,String text1_2){
		this.text0=text0;
		this.text1=text1_1;
		this.text2="¥"+text2;
		this.pro=text1_2;
	}
	
	/**
	 * With f given, text1 must be a decimal string or new BigDecimal throws, and text1 becomes
	 * "unit x count". With a Chinese locale, "300" and 100 give "¥100.00x3". The count is rounded
	 * half-up at text1's scale, so "250" gives x3. Division by a zero f throws.
	 */
	public CarMsg_PriceItem(String text0,String text1,BigDecimal f){
		this.text0=text0;
		this.text2="¥"+text1;
		NumberFormat format= NumberFormat.getCurrencyInstance();
		if(f!=null){
			BigDecimal m=new BigDecimal(text1);
			String pri=format.format(f).replace("￥", "¥");
			this.text1=String.format("%1$sx%2$d",pri,m.divide(f, m.scale(),BigDecimal.ROUND_HALF_UP).intValue());
		}else{
			this.text1=String.format("¥%1$sx1", text1);
		}
	}
	
	public List<CarMsg_PriceItem> getList() {
		return list;
	}

	public String getPro() {
		return pro;
	}

	public String getText0() {
		return text0;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public void setList(List<CarMsg_PriceItem> list) {
		this.list = list;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public void setText0(String text0) {
		this.text0 = text0;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}
}
