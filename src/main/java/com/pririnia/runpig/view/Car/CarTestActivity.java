/*
 * A test screen that wires seven buttons to seven backend endpoints. Each click posts one
 * GsonRequest to Consts.domain plus an endpoint path and parses the JSON reply into a model class.
 * A non-zero response code shows the server's msg as a short toast. A reply with code 0 is parsed
 * but not used any further, so the screen only exercises the calls.
 */
package com.pririnia.runpig.view.Car;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.AllCitiesModel;
import com.pririnia.runpig.model.BrandFilterModel;
import com.pririnia.runpig.model.CarTypeFilterModel;
import com.pririnia.runpig.model.PriceFilterModel;
import com.pririnia.runpig.model.RentCarModel;
import com.pririnia.runpig.model.StoreModel;
import com.pririnia.runpig.view.BaseActivity;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class CarTestActivity extends BaseActivity {
    /**
     * The layout given to BaseActivity must contain all seven button ids used in setupView. If an
     * id is missing, findViewById returns null and the matching setOnClickListener call throws.
     */
    public CarTestActivity() {
        super(R.layout.activity_car_test);
    }

    /**
     * Each button is bound to one endpoint: 1 rent base info, 2 cities, 3 stores, 4
     * URL_getBranchFilter, 5 price filter, 6 car type filter, 7 car by filter.
     */
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;

    @Override
    protected void setupView() {
        // All lookups run before any listener is attached, because each listener call below
        // dereferences its field.
        btn1 = (Button) findViewById(R.id.button);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        btn4 = (Button) findViewById(R.id.button4);
        btn5 = (Button) findViewById(R.id.button5);
        btn6 = (Button) findViewById(R.id.button6);
        btn7 = (Button) findViewById(R.id.button7);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only buttons 1 and 3 send form parameters, both a single fixed cityName entry.
                // The other buttons use the GsonRequest constructor that takes no map.
                Map<String, String> map = new HashMap<String, String>();
                map.put("cityName", "上海市");
                // The full URL is the shared domain joined to the endpoint path. The listener is
                // typed to the same model class that Gson fills from the reply.
                GsonRequest<RentCarModel> request = new GsonRequest<RentCarModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_RentCarBaseInfo,
                        map, RentCarModel.class, new Response.Listener<RentCarModel>() {
                    @Override
                    public void onResponse(RentCarModel response) {
                        // Code 0 is taken as success and nothing more is done with it. Any other
                        // code surfaces response.msg to the tester.
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                // Every click builds and starts a brand-new request, so repeated taps send
                // repeated calls.
                request.start();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No parameter map is passed, so the city list is requested with an empty body.
                GsonRequest<AllCitiesModel> request = new GsonRequest<AllCitiesModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getCities,
                        AllCitiesModel.class, new Response.Listener<AllCitiesModel>() {
                    @Override
                    public void onResponse(AllCitiesModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("cityName", "上海市");
                // The store lookup sends the same cityName parameter as button 1.
                GsonRequest<StoreModel> request = new GsonRequest<StoreModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getStores,
                        map, StoreModel.class, new Response.Listener<StoreModel>() {
                    @Override
                    public void onResponse(StoreModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to URL_getBranchFilter and parses the reply as BrandFilterModel, with the
                // same code/msg handling as the other buttons.
                GsonRequest<BrandFilterModel> request = new GsonRequest<BrandFilterModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getBranchFilter,
                        BrandFilterModel.class, new Response.Listener<BrandFilterModel>() {
                    @Override
                    public void onResponse(BrandFilterModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price filter options are requested with no parameters.
                GsonRequest<PriceFilterModel> request = new GsonRequest<PriceFilterModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getPriceFilter,
                        PriceFilterModel.class, new Response.Listener<PriceFilterModel>() {
                    @Override
                    public void onResponse(PriceFilterModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car type filter options are requested with no parameters.
                GsonRequest<CarTypeFilterModel> request = new GsonRequest<CarTypeFilterModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getCarTypeFilter,
                        CarTypeFilterModel.class, new Response.Listener<CarTypeFilterModel>() {
                    @Override
                    public void onResponse(CarTypeFilterModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same car-by-filter endpoint that CarTypeActivity uses, but sends no
                // filter parameters. The reply is read through CarTypeFilterModel, and only its
                // code and msg are examined.
                GsonRequest<CarTypeFilterModel> request = new GsonRequest<CarTypeFilterModel>(_context,
                        Request.Method.POST,
                        Consts.domain + Consts.URL_getCarByFilter,
                        CarTypeFilterModel.class, new Response.Listener<CarTypeFilterModel>() {
                    @Override
                    public void onResponse(CarTypeFilterModel response) {
                        if (response.code != 0) {
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                request.start();
            }
        });
    }
}
