/*
 * Shows a three-tab filter screen for price, car type and brand, fills each tab's list from a
 * server request, and returns the chosen ids to the calling activity. setupView binds each
 * ListView to an adapter over one of the three list fields, shows the price list and requests it
 * at once. onClick changes which list and tab look active, and loads the car-type and brand lists
 * on the first tap of their tab. Each response callback appends to the backing list and then
 * notifies the matching adapter. Submit packs the adapters' id fields into the result intent.
 */
package com.pririnia.runpig.view.Car;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BrandFilterModel;
import com.pririnia.runpig.model.CarTypeFilterModel;
import com.pririnia.runpig.model.PriceFilterModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.adapter.BrandFilterAdapter;
import com.pririnia.runpig.view.Car.adapter.BrandItemModel;
import com.pririnia.runpig.view.Car.adapter.CarTypeFilterAdapter;
import com.pririnia.runpig.view.Car.adapter.PriceFilterAdapter;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * CarFilterActivity
 * <p/>
 * 筛选车型
 *
 */
public class CarFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One list per filter tab; onClick keeps exactly one of them visible.
     */
    private ListView priceFilter;
    private ListView carTypeFilter;
    private ListView brandFilter;
    private View filter_tab_price;
    private View filter_tab_cartype;
    private View filter_tab_brand;

    private BrandFilterAdapter brandAdapter;
    private CarTypeFilterAdapter carTypeAdapter;
    private PriceFilterAdapter priceAdapter;

    private ImageView icon_car_filter_brand;
    private ImageView icon_car_filter_type;
    private ImageView icon_car_filter_price;

    private TextView car_filter_price_title;
    private TextView car_filter_brand_title;
    private TextView car_filter_type_title;

    /**
     * These lists are handed to the adapters in setupView; responses append to these same objects
     * and then call notifyDataSetChanged, so the fields should keep pointing at these lists.
     */
    private List<BrandItemModel> brandList = new ArrayList<BrandItemModel>();
    private List<CarTypeFilterModel.CarTypeFilterInfo> carTypeList = new ArrayList<CarTypeFilterModel.CarTypeFilterInfo>();
    private List<PriceFilterModel.PriceFilterInfo> priceList = new ArrayList<PriceFilterModel.PriceFilterInfo>();

    private View filter_cancel, filter_submit;
    /**
     * Each flag is set to true just before its tab's request starts, so each list is requested at
     * most once per activity: a second tap while waiting, or after an error response, sends
     * nothing.
     */
    private boolean isPriceFilterLoad = false;
    private boolean isCarTypeFilterLoad = false;
    private boolean isBrandFilterLoad = false;

    public CarFilterActivity() {
        super(R.layout.activity_car_filter);
    }

    @Override
    protected void setupView() {
        initTitleBar("选择车型", null, true);

        priceFilter = (ListView) findViewById(R.id.price_filter_list);
        carTypeFilter = (ListView) findViewById(R.id.cartype_filter_list);
        brandFilter = (ListView) findViewById(R.id.brand_filter_list);

        // Each adapter is built over its list field; the lists start empty and are filled only by
        // the response callbacks below.
        brandAdapter = new BrandFilterAdapter(_context, 0, brandList);
        carTypeAdapter = new CarTypeFilterAdapter(_context, 0, carTypeList);
        priceAdapter = new PriceFilterAdapter(_context, 0, priceList);

        priceFilter.setAdapter(priceAdapter);
        carTypeFilter.setAdapter(carTypeAdapter);
        brandFilter.setAdapter(brandAdapter);

        filter_tab_price = findViewById(R.id.filter_tab_price);
        filter_tab_brand = findViewById(R.id.filter_tab_brand);
        filter_tab_cartype = findViewById(R.id.filter_tab_cartype);

        // All three tabs are routed to this activity's onClick.
        filter_tab_price.setOnClickListener(this);
        filter_tab_brand.setOnClickListener(this);
        filter_tab_cartype.setOnClickListener(this);

        icon_car_filter_brand = (ImageView) findViewById(R.id.icon_car_filter_brand);
        icon_car_filter_type = (ImageView) findViewById(R.id.icon_car_filter_type);
        icon_car_filter_price = (ImageView) findViewById(R.id.icon_car_filter_price);

        car_filter_price_title = (TextView) findViewById(R.id.car_filter_price_title);
        car_filter_brand_title = (TextView) findViewById(R.id.car_filter_brand_title);
        car_filter_type_title = (TextView) findViewById(R.id.car_filter_type_title);

        /**
         * default Values for show and hide views
         */
        priceFilter.setVisibility(View.VISIBLE);
        carTypeFilter.setVisibility(View.GONE);
        brandFilter.setVisibility(View.GONE);

        /**
         * 其他两个操作按钮
         */
        filter_cancel = findViewById(R.id.filter_cancel);
        filter_submit = findViewById(R.id.filter_submit);
        filter_cancel.setOnClickListener(this);
        filter_submit.setOnClickListener(this);
        // Price options are requested here with GET. On code 0 the data is appended; otherwise the
        // server's msg is shown as a toast. The adapter is notified in both cases.
        GsonRequest<PriceFilterModel> request = new GsonRequest<PriceFilterModel>(_context, Request.Method.GET,
                Consts.domain + Consts.URL_getPriceFilter, PriceFilterModel.class, new Response.Listener<PriceFilterModel>() {
            @Override
            public void onResponse(PriceFilterModel response) {
                if (response.code == 0) {
                    priceList.addAll(response.data);
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
                priceAdapter.notifyDataSetChanged();
            }
        });
        // Marking price as loaded here means the price tab's own request branch in onClick does
        // not run.
        isPriceFilterLoad = true;
        request.start();
        /**
         * submit filter info
         */
        filter_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries whatever each adapter's id field holds at submit time, under
                // the keys priceArea, branchId and carType. The caller must check result code
                // 10003 and read these same keys.
                Intent i = new Intent();
                i.putExtra("priceArea", priceAdapter.id);
                i.putExtra("branchId", brandAdapter.id);
                i.putExtra("carType", carTypeAdapter.id);
                setResult(10003, i);
                finish();
            }
        });

        /**
         * go back
         */

        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult is called here, so the caller receives RESULT_CANCELED and no
                // extras.
                finish();
            }
        });
    }

    /**
     * Each tab case shows its own list and hides the other two. It gives its tab the tabBg
     * background, an up arrow and a green title, while the other tabs get greybg, a down arrow and
     * light grey text. It then requests that tab's list if the tab's flag is still false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tab_price:
                priceFilter.setVisibility(View.VISIBLE);
                carTypeFilter.setVisibility(View.GONE);
                brandFilter.setVisibility(View.GONE);

                filter_tab_price.setBackgroundColor(getResources().getColor(R.color.tabBg));
                filter_tab_brand.setBackgroundColor(getResources().getColor(R.color.greybg));
                filter_tab_cartype.setBackgroundColor(getResources().getColor(R.color.greybg));

                icon_car_filter_brand.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                icon_car_filter_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                icon_car_filter_price.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));

                car_filter_brand_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));
                car_filter_price_title.setTextColor(getResources().getColor(R.color.filter_color_green));
                car_filter_type_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));

                if (!isPriceFilterLoad) {
                    isPriceFilterLoad = true;
                    GsonRequest<PriceFilterModel> request = new GsonRequest<PriceFilterModel>(_context, Request.Method.POST,
                            Consts.domain + Consts.URL_getPriceFilter, PriceFilterModel.class, new Response.Listener<PriceFilterModel>() {
                        @Override
                        public void onResponse(PriceFilterModel response) {
                            if (response.code == 0) {
                                priceList.addAll(response.data);
                            } else {
                                Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            }
                            priceAdapter.notifyDataSetChanged();
                        }

                    });
                    request.start();

                }
                break;
            case R.id.filter_tab_cartype:
                priceFilter.setVisibility(View.GONE);
                carTypeFilter.setVisibility(View.VISIBLE);
                brandFilter.setVisibility(View.GONE);

                filter_tab_price.setBackgroundColor(getResources().getColor(R.color.greybg));
                filter_tab_brand.setBackgroundColor(getResources().getColor(R.color.greybg));
                filter_tab_cartype.setBackgroundColor(getResources().getColor(R.color.tabBg));

                icon_car_filter_brand.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                icon_car_filter_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                icon_car_filter_price.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));

                car_filter_brand_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));
                car_filter_price_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));
                car_filter_type_title.setTextColor(getResources().getColor(R.color.filter_color_green));

                // The flag is set before the request starts, so rapid taps cannot send duplicate
                // car-type requests.
                if (!isCarTypeFilterLoad) {
                    isCarTypeFilterLoad = true;
                    GsonRequest<CarTypeFilterModel> request = new GsonRequest<CarTypeFilterModel>(_context, Request.Method.POST,
                            Consts.domain + Consts.URL_getCarTypeFilter, CarTypeFilterModel.class, new Response.Listener<CarTypeFilterModel>() {
                        @Override
                        public void onResponse(CarTypeFilterModel response) {
                            if (response.code == 0) {
                                carTypeList.addAll(response.data);
                            } else {
                                Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            }
                            carTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    request.start();
                }

                break;
            case R.id.filter_tab_brand:
                priceFilter.setVisibility(View.GONE);
                carTypeFilter.setVisibility(View.GONE);
                brandFilter.setVisibility(View.VISIBLE);

                filter_tab_price.setBackgroundColor(getResources().getColor(R.color.greybg));
                filter_tab_brand.setBackgroundColor(getResources().getColor(R.color.tabBg));
                filter_tab_cartype.setBackgroundColor(getResources().getColor(R.color.greybg));

                icon_car_filter_brand.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                icon_car_filter_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                icon_car_filter_price.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));

                car_filter_brand_title.setTextColor(getResources().getColor(R.color.filter_color_green));
                car_filter_price_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));
                car_filter_type_title.setTextColor(getResources().getColor(R.color.text_color_light_grey));

                // Brand data arrives grouped by letter and is flattened into one list, so
                // brandList mixes letter header rows with brand rows, and isLetter marks the
                // headers.
                if (!isBrandFilterLoad) {
                    isBrandFilterLoad = true;
                    GsonRequest<BrandFilterModel> request = new GsonRequest<BrandFilterModel>(_context, Request.Method.POST,
                            Consts.domain + Consts.URL_getBranchFilter, BrandFilterModel.class, new Response.Listener<BrandFilterModel>() {
                        @Override
                        public void onResponse(BrandFilterModel response) {
                            if (response.code == 0) {
                                // 每个字母先加一个分组项，再加该字母下的品牌
                                for (BrandFilterModel.BranchFilterResult item : response.data) {
                                    // Example: for groups A with two brands and B with one,
                                    // brandList gains five rows in this order: header A, its two
                                    // brands, header B, its brand. Header rows set only letter and
                                    // isLetter.
                                    BrandItemModel model = new BrandItemModel();
                                    model.letter = item.letter;
                                    model.isLetter = true;
                                    brandList.add(model);
                                    for (BrandFilterModel.BrandFilterInfo info : item.list) {
                                        BrandItemModel brand = new BrandItemModel();
                                        brand.brand = info.brand;
                                        // Concatenating with a string literal turns branchId into
                                        // a String, whatever its declared type.
                                        brand.branchId = "" + info.branchId;
                                        brand.brandImg = info.img;
                                        brandList.add(brand);
                                    }
                                }
                            } else {
                                Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            }
                            brandAdapter.notifyDataSetChanged();
                        }
                    });
                    request.start();
                }
                brandFilter.setFocusable(false);
                break;
            case R.id.filter_cancel:
                finish();
                break;
            case R.id.filter_submit:
                finish();
                break;
            default:
                break;
        }
    }
}
