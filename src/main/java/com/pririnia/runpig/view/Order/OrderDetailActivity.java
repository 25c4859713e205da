/*
 * Shows one order's details and offers the actions its status allows. The order is looked up by
 * the order number in the launching intent. setupView binds the views, hands a camera-permission
 * listener to the car-image grid adapter and calls bindData. bindData posts the order number and
 * fills the header, money, pickup and return times, image grid and action buttons from the reply.
 * Button taps go through onClick: paying or extending hands a parameter map, endpoint and amount
 * to PayActivity, the QR buttons fetch an image URL to show in a dialog, and cancelling posts a
 * request after confirmation. Photos come back through onActivityResult into uploadImg, whose
 * success reruns bindData.
 */
package com.pririnia.runpig.view.Order;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.common.LoadingUtils;
import com.pririnia.runpig.common.MultiPartStack;
import com.pririnia.runpig.common.MultiPartStringRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarDetailImgModel;
import com.pririnia.runpig.model.OrderDetailModel;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.model.StringModel;
import com.pririnia.runpig.model.XzFeeResult;
import com.pririnia.runpig.utilty.QR.ImageUtil;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.Common;
import com.pririnia.runpig.view.Common.PayActivity;
import com.pririnia.runpig.view.MainActivity;
import com.pririnia.runpig.view.Order.Adapter.CarImgAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnClickListener so the five order action buttons share one handler that switches on
 * the view id.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private static String LOG_TAG = "APP";
    /**
     * Request codes that come back to onActivityResult and onRequestPermissionsResult; the two
     * image codes take the same branch there.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;

    /**
     * Kept from camera() so onActivityResult can give the launching intent to
     * ImageUtil.retrievePath along with the returned data.
     */
    private Intent mSourceIntent;

    private ImageView uploadImgBtn;
    private Uri fileUri;
    /**
     * Set only when the order request succeeds; the pay branch of onClick reads totalMoney from it
     * and uploadImg reads orderno from it.
     */
    private OrderModel orderModel;
    private GridView gridView;
    /**
     * Backing list for the grid, shared with the adapter; it holds the server's images plus one
     * blank entry that acts as the add slot.
     */
    private List<CarDetailImgModel> list=new ArrayList<>();
    private CarImgAdapter carImgAdapter;
    private View.OnClickListener listener;
    private View order_item,pay_btn,qcerm_btn,qxdd_btn,xz_btn,hcewm_btn;
    private LinearLayout order_bts;
    private LocalBroadcastManager mLocalBroadcastManager;
    private TextView order_status,order_no;
    RelativeLayout rl_fdk;
    private TextView total_money_tv;
    private View total_money_ll;
    private TextView act_get_time_tv;
    private View act_get_time_ll;
    private TextView act_return_time_tv;
    /**
     * Pattern for the rtime value sent with the extension request: year-month-day, then hours in
     * 24-hour form and minutes.
     */
    public static final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private View act_return_time_ll;
    private View icon_time_arrow;

    public OrderDetailActivity() {
        super(R.layout.activity_order_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情",null,true);
        // The custom back handler is installed only when the launcher passed a pay extra;
        // otherwise the title bar keeps whatever behaviour initTitleBar gave it.
        if(getIntent().getStringExtra("pay")!=null){
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(_context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Pay values 1 and 4 open MainActivity on fragment 2, and value 2 opens it on
                // fragment 4. Any other value relaunches it with no fragment extra. SINGLE_TOP
                // reuses a MainActivity already at the top of the stack instead of stacking a new
                // one.
                if(getIntent().getStringExtra("pay").equals("1")||getIntent().getStringExtra("pay").equals("4")){
                    intent.putExtra("fragment",2);
                }else if(getIntent().getStringExtra("pay").equals("2")){
                    intent.putExtra("fragment",4);
                }
                startActivity(intent);
            }
        });
        }
        mLocalBroadcastManager=LocalBroadcastManager.getInstance(this);
        icon_time_arrow=findViewById(R.id.icon_time_arrow);
        order_bts= (LinearLayout) findViewById(R.id.order_bts);
        // size the arrow icon's height from its measured width
        icon_time_arrow.measure(0,0);
        int icon_width=icon_time_arrow.getMeasuredWidth();
        // measure(0,0) uses unspecified specs, so the width is the view's natural size. The height
        // is that width times the fixed ratio, truncated, plus one: a width of 100 gives 49 + 1 =
        // 50 px.
        int icon_height=(int)(icon_width*0.49238578680203043)+1;
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(icon_width,icon_height);
        icon_time_arrow.setLayoutParams(layoutParams);
        gridView= (GridView) findViewById(R.id.order_car_img_list);
        // Handed to the adapter as the tap handler for image cells. It launches the camera
        // directly if the permission is already held. Otherwise it asks for the permission and
        // lets onRequestPermissionsResult start the camera once it is granted.
        listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(_context,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((BaseActivity)_context,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                }else {
                    camera();
                }
            }
        };
        // The adapter and this activity share the same list object, so every later change to the
        // list only needs notifyDataSetChanged.
        carImgAdapter=new CarImgAdapter(_context,0,list,listener);
        gridView.setAdapter(carImgAdapter);
        order_item=findViewById(R.id.order_item);
        qxdd_btn=findViewById(R.id.qxdd_btn);
        qcerm_btn=findViewById(R.id.qcerm_btn);
        xz_btn=findViewById(R.id.xz_btn);
        pay_btn=findViewById(R.id.pay_btn);
        hcewm_btn=findViewById(R.id.hcewm_btn);
        order_status=(TextView)findViewById(R.id.order_status);
        order_no=(TextView)findViewById(R.id.order_no);
        rl_fdk=(RelativeLayout)findViewById(R.id.rl_fdk);
        qxdd_btn.setOnClickListener(this);
        qcerm_btn.setOnClickListener(this);
        xz_btn.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        hcewm_btn.setOnClickListener(this);
        total_money_ll=findViewById(R.id.total_money_ll);
        // These three rows are forced visible here; bindData fills their text later from the
        // reply.
        total_money_ll.setVisibility(View.VISIBLE);
        total_money_tv= (TextView) findViewById(R.id.total_money_tv);
        act_get_time_ll=findViewById(R.id.act_get_time_ll);
        act_get_time_ll.setVisibility(View.VISIBLE);
        act_get_time_tv= (TextView) findViewById(R.id.act_get_time_tv);
        act_return_time_ll=findViewById(R.id.act_return_time_ll);
        act_return_time_ll.setVisibility(View.VISIBLE);
        act_return_time_tv= (TextView) findViewById(R.id.act_return_time_tv);
        // bindData must run after every view above is bound, because its reply handler writes to
        // them.
        bindData();
    }

    private void camera(){
        // takeBigPicture builds the capture intent; it is stored in mSourceIntent before launch
        // because the result path needs it.
        mSourceIntent = ImageUtil.takeBigPicture();
        startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else {
                    Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                // Returning here keeps a handled camera request from reaching the superclass; only
                // other request codes fall through to super.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void bindData(){
        // Emptying the list before the request means a reload, such as the one after an upload,
        // shows an empty grid until the reply arrives. It also never keeps stale entries or a
        // second add slot.
        list.clear();
        carImgAdapter.notifyDataSetChanged();
        Map<String,String> map=new HashMap<String, String>();
        map.put("orderno",getIntent().getStringExtra("orderno"));
        GsonRequest<OrderDetailModel> gsonRequest=new GsonRequest<OrderDetailModel>(_context, Request.Method.POST, Consts.domain+Consts.URL_getOrderInfo, map, OrderDetailModel.class, new Response.Listener<OrderDetailModel>() {
            @Override
            public void onResponse(OrderDetailModel response) {
                // Any code other than 0 is a failure whose msg is shown, and no view is changed
                // then.
                if(response.code==0){
                    Common.setOrderItem(_context,order_item,response.data);
                    total_money_tv.setText(""+response.data.totalMoney);
                    // An empty time string leaves the row's existing text in place rather than
                    // blanking it.
                    if(!response.data.affirm_time.equals("")){
                        act_get_time_tv.setText(""+response.data.affirm_time);
                    }
                    if(!response.data.finish_time.equals("")){
                        act_return_time_tv.setText(""+response.data.finish_time);
                    }
                    orderModel=response.data;
                    // For example, three server images give a list of four whose last, blank entry
                    // is the add slot, and a null image list gives just the add slot.
                    if(response.data.carImages!=null){
                        list.addAll(response.data.carImages);
                        // A blank CarDetailImgModel (the add button) is appended only while there
                        // are fewer than 6 images, so the grid holds at most six.
                        if(response.data.carImages.size()<6){
                            list.add(new CarDetailImgModel());
                        }
                        carImgAdapter.notifyDataSetChanged();
                    }else{
                        list.add(new CarDetailImgModel());
                        carImgAdapter.notifyDataSetChanged();
                    }
                    // Buttons shown per status: 0 shows pay and cancel, 1 shows cancel, 2 shows
                    // the pickup QR and cancel, 4 shows extend and the return QR. This handler
                    // only makes buttons visible and never hides one, so any other status adds
                    // none.
                    if(response.data.status==0){
                        pay_btn.setVisibility(View.VISIBLE);
                        qxdd_btn.setVisibility(View.VISIBLE);
                    }
                    if(response.data.status==1){
                        qxdd_btn.setVisibility(View.VISIBLE);
                    }
                    if(response.data.status==2){
                        qcerm_btn.setVisibility(View.VISIBLE);
                        qxdd_btn.setVisibility(View.VISIBLE);
                    }
                    if(response.data.status==4){
                        xz_btn.setVisibility(View.VISIBLE);
                        hcewm_btn.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        gsonRequest.start();
    }

    @Override
    public void onClick(View view) {
        // Every branch keys its request on the orderno extra of the launching intent.
        switch (view.getId()){
            case R.id.pay_btn:
                // Pay passes PayActivity the request parameters, the endpoint path without the
                // domain, the amount and type 1. orderModel must already be set by a successful
                // bindData reply, because totalMoney is read from it.
                Intent intent=new Intent();
                Map<String,String> map=new HashMap<String,String>();
                map.put("orderno",getIntent().getStringExtra("orderno"));
                intent.putExtra("map", (Serializable)map);
                intent.putExtra("url",Consts.URL_payOrder);
                intent.putExtra("totalMoney",orderModel.totalMoney);
                intent.putExtra("type","1");
                intent.setClass(_context,PayActivity.class);
                startActivity(intent);
                break;
            // Both QR buttons post the order number. On success they treat the returned data
            // string as an image URL and pass it to showImgDialog with a matching title.
            case R.id.qcerm_btn:
                Map<String,String> map_erm=new HashMap<String, String>();
                map_erm.put("orderno",getIntent().getStringExtra("orderno"));
                GsonRequest<StringModel> gsonRequest_erm=new GsonRequest<StringModel>(_context, Request.Method.POST, Consts.domain+Consts.URL_getQuCheQrCode, map_erm, StringModel.class, new Response.Listener<StringModel>() {
                    @Override
                    public void onResponse(StringModel response) {
                        if(response.code==0){
                           showImgDialog(response.data,"取车二维码");
                        }else{
                            Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                gsonRequest_erm.start();
                break;
            case R.id.xz_btn:
                dateTimePickerDialog();
                break;
            case R.id.qxdd_btn:
                // Cancel asks for confirmation first; only the positive button sends the request,
                // and the negative button just closes the dialog.
                new AlertDialog.Builder(_context)
                        .setTitle("您确定要取消订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Map<String,String> map=new HashMap<String, String>();
                                map.put("orderno",getIntent().getStringExtra("orderno"));
                                GsonRequest<StringModel> gsonRequest=new GsonRequest<StringModel>(_context, Request.Method.POST, Consts.domain+Consts.URL_cancelOrder, map, StringModel.class, new Response.Listener<StringModel>() {
                                    @Override
                                    public void onResponse(StringModel response) {
                                        if(response.code==0){
                                            // On success the header is greyed, the status text and
                                            // background switch to the cancelled look, and the
                                            // whole action-button row is hidden, so no further
                                            // action can be tapped on this screen.
                                            order_no.setTextColor(Color.parseColor("#666666"));
                                            order_status.setTextColor(Color.parseColor("#666666"));
                                            order_status.setText("已取消");
                                            rl_fdk.setBackgroundResource(R.drawable.view_shape_fqd2);
                                            order_bts.setVisibility(View.GONE);
                                            // LocalBroadcastManager delivers this only to
                                            // receivers inside this app that registered for the
                                            // com.byread.dynamic action.
                                            mLocalBroadcastManager.sendBroadcast(new Intent()
                                                        .setAction("com.byread.dynamic"));
                                            Toast.makeText(OrderDetailActivity.this,"订单已取消",Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                gsonRequest.start();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.hcewm_btn:
                Map<String,String> map_hc=new HashMap<String, String>();
                map_hc.put("orderno",getIntent().getStringExtra("orderno"));
                GsonRequest<StringModel> gsonRequest_hc=new GsonRequest<StringModel>(_context, Request.Method.POST, Consts.domain+Consts.URL_getHuanCheQrCode, map_hc, StringModel.class, new Response.Listener<StringModel>() {
                    @Override
                    public void onResponse(StringModel response) {
                        if(response.code==0){
                            showImgDialog(response.data,"还车二维码");
                        }else{
                            Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                gsonRequest_hc.start();
                break;
        }
    }
    /**
     * Shared by every QR dialog; it loads through the request queue GsonRequest exposes and caches
     * bitmaps in a BitmapCache.
     */
    private final ImageLoader imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());

    /**
     * Builds a dialog whose network image view loads url through imageLoader, shows it and returns
     * it already showing.
     */
    public Dialog showImgDialog(String url,String title) {
        View view = LayoutInflater.from(_context).inflate(R.layout.dialog_img, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_loading_view);
        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        titleView.setText(title);
        NetworkImageView img = (NetworkImageView) view.findViewById(R.id.erm_img);
        img.setImageUrl(url,imageLoader);
        final Dialog loadingDialog = new Dialog(_context, R.style.MyDialogStyle);
        // Back dismisses the dialog but an outside touch does not; a tap on the inflated view
        // dismisses it through the listener below.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full width, wraps its content in height, is centered and uses the
        // PopWindowAnimStyle animations.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(loadingDialog!=null){
                  loadingDialog.dismiss();
              }
            }
        });
        return loadingDialog;
    }
    private AlertDialog dialog;
    /**
     * gg_time is kept between openings, so the picker starts at the current time on first use and
     * at the last chosen value afterwards. dialog, timePicker and datePicker are replaced on every
     * call.
     */
    public Calendar gg_time=Calendar.getInstance(Locale.CHINA);
    private TimePicker timePicker;
    private DatePicker datePicker;
    public AlertDialog dateTimePickerDialog() {
        LinearLayout dateTimeLayout=(LinearLayout) LayoutInflater.from(_context).inflate(R.layout.time_select, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
        timePicker.setIs24HourView(true);
        // The change listeners write each spin straight into gg_time, so even a cancelled dialog
        // leaves its last picked values there for the next opening.
        TimePicker.OnTimeChangedListener onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                gg_time.set(Calendar.HOUR_OF_DAY,hourOfDay);
                gg_time.set(Calendar.MINUTE,minute);
            }
        };
        timePicker.setOnTimeChangedListener(onTimeChangedListener);
        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                gg_time.set(Calendar.YEAR, year);
                gg_time.set(Calendar.MONTH, month);
                gg_time.set(Calendar.DAY_OF_MONTH, day);
            }
        };
        // DatePicker and Calendar both count months from zero, so the month value passes between
        // them unchanged in both directions.
        datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH), onDateChangedListener);
        timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
        dialog = new AlertDialog.Builder(_context)
                .setTitle("设置日期时间")
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The pickers are read again on confirm, so gg_time matches what is on
                        // screen even if a change listener did not fire.
                        gg_time.set(Calendar.YEAR,datePicker.getYear());
                        gg_time.set(Calendar.MONTH,datePicker.getMonth());
                        gg_time.set(Calendar.DAY_OF_MONTH,datePicker.getDayOfMonth());
                        gg_time.set(Calendar.HOUR_OF_DAY,timePicker.getCurrentHour());
                        gg_time.set(Calendar.MINUTE,timePicker.getCurrentMinute());
                        // The same map, holding orderno and the formatted rtime, is first sent to
                        // price the extension and then handed to PayActivity, so the payment
                        // covers exactly the time that was priced.
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("orderno",getIntent().getStringExtra("orderno"));
                        map.put("rtime",format.format(gg_time.getTime()));
                        GsonRequest<XzFeeResult> gsonRequest=new GsonRequest<XzFeeResult>(_context, Request.Method.POST, Consts.domain+Consts.URL_getXzOrderFee, map, XzFeeResult.class, new Response.Listener<XzFeeResult>() {
                            @Override
                            public void onResponse(XzFeeResult response) {
                                if(response.code==0){
                                    Intent intent=new Intent();
                                    intent.putExtra("map", (Serializable)map);
                                    intent.putExtra("url",Consts.URL_xzOrder);
                                    // The amount paid is the fee from this reply, not the order
                                    // total, and type 4 marks the payment as an extension.
                                    intent.putExtra("totalMoney",response.data.fee);
                                    intent.putExtra("type","4");
                                    intent.setClass(_context,PayActivity.class);
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        gsonRequest.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        return dialog;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancelled capture, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
            case REQUEST_CODE_PICK_IMAGE:
                // retrievePath gets the stored launch intent and the returned data. The upload
                // starts only when the path is non-empty and the file exists on disk.
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    fileUri = Uri.fromFile(new File(sourcePath));
                    uploadImg(sourcePath);
                }
                break;
        }
    }
    private void uploadImg(String path){
        // The loading dialog is closed on both success and error; success also reruns bindData so
        // the grid shows the server's new image list.
        final Dialog loadingDialog = LoadingUtils.createLoadingDialog(_context, "正在上传");
        String url=Consts.domain+Consts.URL_uploadCarImg;
        // Each upload builds its own queue on MultiPartStack, and the queue is started after the
        // request is added.
        RequestQueue mSingleQueue =  Volley.newRequestQueue(this,  new MultiPartStack());
        final Map<String,String> map=new HashMap<>();
        // The order number comes from orderModel, so an upload needs a completed bindData reply.
        // The file is sent in the multipart field image, and the order number as a string field.
        map.put("orderno",orderModel.orderno);
        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                bindData();
                LoadingUtils.closeDialog(loadingDialog);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadingUtils.closeDialog(loadingDialog);
                Toast.makeText(_context, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getStringUploads() {
                return map;
            }
            @Override
            public Map<String, File> getFileUploads() {
                File file = new File(path);
                Map<String, File> fileparams = new HashMap<String, File>();
                fileparams.put("image", file);
                return fileparams;
            }

        };
        mSingleQueue.add(multiPartRequest);
        mSingleQueue.start();
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
