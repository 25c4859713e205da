/*
 * Runs a payment confirmation screen: setupView reads totalMoney and type from the launching
 * Intent, shows the amounts, shows or hides the ll_xinyonge row by type, and fetches pay info for
 * the score label and a coupon. Clicks on the check images set payType, and the coupon switch sets
 * couponId and the shown total. The pay button posts the Intent's "map" to its "url". On success,
 * payType 2 hands the returned transaction to a web page or a plugin, depending on Consts.isZs.
 * Other pay types go straight to goToPage, which routes by type using the fkId stored from the
 * response.
 */
package com.pririnia.runpig.view.Common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.GetTranModel;
import com.pririnia.runpig.model.PayInfoModel;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;
import com.pririnia.runpig.view.Order.OrderDetailActivity;
import com.pririnia.runpig.view.User.UnPayActivity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.uxun.pay.Lzutil.PayResultCallback;
import com.uxun.pay.Lzutil.PayUtils;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	private SwitchView jifenSwitch, couponSwitch;// 积分，优惠券开关
	private TextView text_xingyonge, text_totalMoney, text_jifen, text_coupon, text_heji;
	private ImageView zaixianCheck,xinyongeCheck;
	private View ll_xinyonge;
	private Button btn;
	/**
	 * payType 2 takes the external payment branch and 1 the direct one. couponId is what gets
	 * sent, where 0 means no coupon, while _couponId only holds the fetched id until the switch is
	 * opened.
	 */
	private int payType=2,couponId=0,_couponId=0;
	private double totalMoney;
	private String type;
/**
 * Stays 0 when pay info returns no coupon, so toggling the switch leaves the total unchanged.
 */
private double couponFee=0;
/**
 * Written by the pay response and read later by goToPage for types 1 and 4.
 */
private String fkId="";//订单号
	public PayActivity() {
		super(R.layout.activity_pay);
	}

	@Override
	protected void setupView() {
		initTitleBar("确认支付", null, true);
		jifenSwitch = (SwitchView) findViewById(R.id.jifenSwitch);
		couponSwitch = (SwitchView) findViewById(R.id.couponSwitch);
		text_xingyonge = (TextView) findViewById(R.id.text_xingyonge);
		text_totalMoney = (TextView) findViewById(R.id.text_totalMoney);
		text_jifen = (TextView) findViewById(R.id.text_jifen);
		text_coupon = (TextView) findViewById(R.id.text_coupon);
		text_heji = (TextView) findViewById(R.id.text_heji);
		zaixianCheck = (ImageView) findViewById(R.id.zaixianCheck);
		xinyongeCheck = (ImageView) findViewById(R.id.xinyongeCheck);
		ll_xinyonge = findViewById(R.id.ll_xinyonge);

		btn = (Button) findViewById(R.id.btn_pay);
		zaixianCheck.setOnClickListener(this);
		xinyongeCheck.setOnClickListener(this);
		couponSwitch.setOnClickListener(this);
		btn.setOnClickListener(this);
		Intent i = getIntent();
		// Falls back to 0 when the extra is absent.
		totalMoney = i.getDoubleExtra("totalMoney", 0);
		text_totalMoney.setText(totalMoney+"");
		text_heji.setText(totalMoney+"");
		// The launching Intent must supply type, since it is compared here and again in goToPage.
		type = i.getStringExtra("type");//1为提交订单，2为支付充值金额，3为未支付订单支付，4为完成未支付之后提交订单

		if(type.equals("1")|type.equals("4")){

			ll_xinyonge.setVisibility(View.VISIBLE);
		}else{
			ll_xinyonge.setVisibility(View.GONE);
		}
		// If code is nonzero or data is null, nothing is updated and couponFee and _couponId stay
		// 0.
		GsonRequest<PayInfoModel> request=new GsonRequest<PayInfoModel>(_context,Method.GET, Consts.domain+Consts.URL_getPayInfo, PayInfoModel.class, new Response.Listener<PayInfoModel>() {	
			@Override
			public void onResponse(PayInfoModel response) {
				if(response.code==0&&response.data!=null){
					text_xingyonge.setText("(可用额度"+response.data.score+")");
					if(response.data.coupon!=null){
						text_coupon.setText(response.data.coupon.fee);	
						// The fee arrives as a string. For example, "5" with totalMoney 30 later
						// shows a total of 25.0.
						couponFee=Double.parseDouble(response.data.coupon.fee);
						_couponId=Integer.parseInt(response.data.coupon.couponId);
					}
				}
				
			}
		});
		request.start();
		
		
	}
	
	/**
	 * The type parameter here is the pay type passed by onClick, and it hides the page-type field
	 * inside this method.
	 */
	private void pay(final int type,int couponId){
		Intent i=getIntent();		

		// The launching Intent must carry this map. It is modified in place before being posted.
		Map map=(Map) i.getSerializableExtra("map");
		map.put("payType", ""+payType);
		map.put("couponId", ""+couponId);
		String url=i.getStringExtra("url");
		GsonRequest<GetTranModel> request=new GsonRequest<GetTranModel>(_context, Method.POST,  Consts.domain+url, map, GetTranModel.class, new Response.Listener<GetTranModel>() {

			@Override
			public void onResponse(GetTranModel response) {
				Log.i("awaw", response.code+" code type "+type);
				// Code -10415 opens the auth page, and any other nonzero code is ignored silently.
				if(response.code==0){
					fkId=response.data.orderno;
					// Only pay type 2 needs an external payment step. Other types count as paid
					// once the server answers 0.
					if (type==2) {
						if (!Consts.isZs) {
							paymyline(response.data.transaction_id, Double
									.parseDouble(response.data.totalMoney));
						} else if (Consts.isZs) {
							payOnline(response.data.transaction_id,
									Double.parseDouble(response.data.totalMoney));
						}
					} else {
						Toast.makeText(getApplicationContext(), "支付成功",
								Toast.LENGTH_LONG).show();
						//跳转页面
						goToPage();
					}				
				}else if(response.code==-10415){
					//跳转授权页面
					CommonService.openWeb(_context, Consts.URL_h5_auth);
				}
			}
		});
		request.start();
	}

	/**
	 * The fee is appended in Java double format, so 25 becomes "25.0" in the URL path.
	 */
	private void paymyline(String transaction_id, double fee) {
		// 跳转到h5支付页面
		Log.i("aaa", Consts.domain+"/admin/pub/payok/PlatTransNo/"+transaction_id+"/TotalFee/"+fee);
		CommonService.openWeb(_context, Consts.domain+"/admin/pub/payok/PlatTransNo/"+transaction_id+"/TotalFee/"+fee);

	}
/**
 * Builds the string parameters the plugin expects and offers it the three listed mode names. The
 * result arrives asynchronously in the callback.
 */
private void payOnline(String transaction_id, double fee){
	Map<String,String> mapValue = new HashMap<String, String>();
	String[] modes = {"HXBankEasyPay", "HXUPPay","Alipay"};
	mapValue.put("PlatTransNo", transaction_id); // 平台交易流水号
	mapValue.put("Iv", "PAY_AES_IV_PLACEHOLDER"); // AES Iv
	mapValue.put("TotalFee", fee+""); // 支付总金额
	mapValue.put("SecretKey", "PAY_AES_KEY_PLACEHOLDER");// AES Key
	mapValue.put("HttpUrl", Consts.pay_url);// 回调地址
	mapValue.put("CustNo", Consts.pay_CustNo);
	mapValue.put("ModeType", Consts.pay_ModeType);
	mapValue.put("MemberNo", Consts.pay_MemberNo);
	PayUtils.GoPayMapPlugin( (Activity) _context, mapValue, modes, new PayResultCallback() {
			// Only "success" navigates onward, and any unlisted code shows nothing.
			public void payResult(String respCode) {// respCode success、fail和cancel为插件返回
				if ("success".equalsIgnoreCase(respCode)) {
					Toast.makeText(getApplicationContext(), "支付成功",
							Toast.LENGTH_LONG).show();
					//跳转页面
					goToPage();
				} else if ("fail".equalsIgnoreCase(respCode)) {
					Toast.makeText(getApplicationContext(), "支付失败",
							Toast.LENGTH_LONG).show();
				} else if ("cancel".equalsIgnoreCase(respCode)) {
					Toast.makeText(getApplicationContext(), "您取消了支付",
							Toast.LENGTH_LONG).show();
				}
			}
		} );
   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zaixianCheck:
			payType=2;
			// Images are swapped so that exactly one option looks selected.
			zaixianCheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
			xinyongeCheck.setImageDrawable(getResources().getDrawable(R.drawable.nocheck));
			break;
		case R.id.xinyongeCheck:
			payType=1;
			zaixianCheck.setImageDrawable(getResources().getDrawable(R.drawable.nocheck));
			xinyongeCheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
			break;
		case R.id.couponSwitch:
			// The switch's opened state decides whether the fetched coupon is applied. Closing it
			// resets couponId to 0 and restores the full total.
			if(couponSwitch.isOpened()){
				couponId=_couponId;
			text_heji.setText(""+(totalMoney-couponFee));
			}else{
				couponId=0;
				text_heji.setText(""+totalMoney);
			}
			break;
		case R.id.btn_pay:			
			pay(payType,couponId);
			break;
		}
		
	}
	
	private void goToPage(){
		// Types 1 and 4 open the order detail for fkId, 2 opens the charge detail, and 3 opens the
		// unpaid list. Any other value leaves the screen in place.
		if(type.equals("1")){
			//订单
			Intent intent=new Intent();
			 intent.putExtra("orderno", fkId);
				intent.putExtra("pay", "1");
			 intent.setClass(_context, OrderDetailActivity.class);
			 startActivity(intent);
		}else if(type.equals("2")){
			//充值
			Intent cintent=getIntent();
			cintent.putExtra("pay", "2");
			cintent.setClass(_context, ChargeDetailActivity.class);
			startActivity(cintent);
		}else if(type.equals("3")){
			//未支付订单支付
			Intent yintent=new Intent(_context,UnPayActivity.class);
			yintent.putExtra("pay", "3");
			startActivity(yintent);
		}else if(type.equals("4")){
			Intent oIntent=new Intent();
			 oIntent.putExtra("orderno", fkId);
				oIntent.putExtra("pay", "4");
			 oIntent.setClass(_context, OrderDetailActivity.class);
			 startActivity(oIntent);
		}
	}

}
