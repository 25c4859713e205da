/*
 * Builds a city picker from one flat list that it shares with the adapter. The list starts with a
 * history header and a history placeholder row, then a hot-cities header and a hot placeholder
 * row. After those come a header row for each letter, followed by that letter's cities. History
 * entries are read from a locally stored JSON array. Hot cities and the lettered groups come from
 * a POST request, whose handler appends them, refreshes the adapter and only then wires the side
 * bar, so touching a letter scrolls to its header.
 */
package com.pririnia.runpig.view.Car;

import android.widget.ListView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.AllCitiesModel;
import com.pririnia.runpig.model.CityModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.adapter.CityListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    //城市列表
    private ListView cityListView;
    //城市列表adapter
    private CityListAdapter cityListAdapter;
    //城市列表数据
    private List<CityModel> cityModelList = new ArrayList<CityModel>();
    //历史访问城市列表
    private List<CityModel> historyCities = new ArrayList<CityModel>();
    //热门城市列表
    private List<CityModel> hotCities = new ArrayList<CityModel>();

    /**
     * Bound only inside the city response handler, so the side bar has no listener until that
     * response arrives.
     */
    private CityListSideBar sideBar;

    public CityListActivity() {
        super(R.layout.activity_city_list);
    }

    @Override
    protected void setupView() {
        initTitleBar("选择城市", null, true);
        cityListView = (ListView) findViewById(R.id.city_list);
        // The adapter gets the same three list objects that are filled later, so appending to them
        // and calling notifyDataSetChanged is enough to refresh the view.
        cityListAdapter = new CityListAdapter(_context, 0, cityModelList, historyCities, hotCities);
        cityListView.setAdapter(cityListAdapter);
        //添加历史访问城市值
        CityModel cityModel = new CityModel();
        cityModel.letter = "历史访问城市";
        cityModel.isLetter = true;
        cityModelList.add(cityModel);
        // A row with isHistory set carries no city of its own; it marks the position where the
        // adapter shows the historyCities list, just as the isHot row below does for hotCities.
        CityModel cityModelhis = new CityModel();
        cityModelhis.isHistory = true;
        cityModelList.add(cityModelhis);
        try {
            // A null read leaves the history empty; malformed JSON or a read error is caught below
            // and only logged.
            String hisCity = FileUtil.read(_context, "hisCity");
            if (hisCity != null) {
                Gson gson = new Gson();
                CityModel[] hisModels = gson.fromJson(hisCity,CityModel[].class);
                for (CityModel model:hisModels){
                    historyCities.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //添加热门城市值
        CityModel htModel = new CityModel();
        htModel.letter = "热门城市";
        htModel.isLetter = true;
        cityModelList.add(htModel);
        CityModel cityModelhot = new CityModel();
        cityModelhot.isHot = true;
        cityModelList.add(cityModelhot);

        GsonRequest<AllCitiesModel> request = new GsonRequest<AllCitiesModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_getCities, AllCitiesModel.class, new Response.Listener<AllCitiesModel>() {
            @Override
            public void onResponse(AllCitiesModel response) {
                // On a nonzero code only the server message is shown and nothing is added, but the
                // adapter is still refreshed and the side bar still wired.
                if (response.code == 0) {
                    hotCities.addAll(response.data.hotCity);
                    for (AllCitiesModel.CityList item : response.data.cityList) {
                        CityModel model = new CityModel();
                        model.letter = item.letter;
                        model.isLetter = true;
                        cityModelList.add(model);
                        cityModelList.addAll(item.list);
                    }
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
                cityListAdapter.notifyDataSetChanged();
                sideBar = (CityListSideBar) findViewById(R.id.sidrbar);
                sideBar.setOnTouchingLetterChangedListener(new CityListSideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        int position = cityListAdapter.getLetterPosition(s);
                        // -1 means the adapter found no header for that letter, so the list stays
                        // where it is.
                        if (position != -1) {
                            cityListView.setSelection(position);
                        }
                    }
                });
            }
        });
        request.start();
    }
}
