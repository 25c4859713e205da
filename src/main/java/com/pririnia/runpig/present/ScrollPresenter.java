package com.pririnia.runpig.present;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.pririnia.runpig.common.AutoTask;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.interfaces.IHomeView;
import com.pririnia.runpig.model.AdvModel;
import com.pririnia.runpig.model.CarJTypeModel;
import com.pririnia.runpig.model.CarJTypeResult;
import com.pririnia.runpig.view.Home.DepthPageTransformer;
import com.pririnia.runpig.view.Home.ScaleInTransformer;
import com.pririnia.runpig.view.Home.ViewPagerAdapter;
import com.pririnia.runpig.view.Home.ViewPagerTwoAdapter;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

public class ScrollPresenter {
    private IHomeView iView;
    private Context context;
    private List<AdvModel.AdvModelInfo> datas;
    private List<CarJTypeModel> datas2;
    private AutoTask autoTask,autoTask2;



    public ScrollPresenter(IHomeView iView, AutoTask autoTask, AutoTask autoTask2, Context context) {
        this.iView = iView;
        this.autoTask = autoTask;
        this.autoTask2 = autoTask2;
        this.context = context;

    }

    public void loadAdverts(){
        GsonRequest<AdvModel> request = new GsonRequest<>(context, Request.Method.GET, Consts.domain + Consts.URL_Adv, AdvModel.class,
                new Response.Listener<AdvModel>() {
                    @Override
                    public void onResponse(AdvModel response) {
                        datas = response.data;
                        loadHotCarTypes();
                        initPager();
                    }
                });
        request.start();

    }

    public void loadHotCarTypes(){
        GsonRequest<CarJTypeResult> request2 = new GsonRequest<>(context, Request.Method.GET,Consts.domain + Consts.URL_JINGP, CarJTypeResult.class,
                new Response.Listener<CarJTypeResult>() {
                    @Override
                    public void onResponse(CarJTypeResult response) {
                        datas2 = response.data;
                        initPager2();
                    }
                });
        request2.start();

    }

    private void initPager() {
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(datas,context,autoTask);
        iView.getViewPager().setAdapter(vpAdapter);
        iView.getViewPager().setCurrentItem(3000);
        if(datas.size()>0){
            autoTask.start();
            iView.getViewPager().setPageTransformer(true, new DepthPageTransformer());
            iView.getViewPager().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            autoTask.stop();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            autoTask.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            autoTask.start();
                            break;

                    }
                    return false;
                }
            });
        }else {
            autoTask.stop();
        }
    }
    private void initPager2() {
        ViewPagerTwoAdapter vpAdapter = new ViewPagerTwoAdapter(datas2,context,autoTask2);
        iView.getViewPagerTwo().setAdapter(vpAdapter);
        iView.getViewPagerTwo().setCurrentItem(3000);
        if(datas2.size()>0){
            autoTask2.start();
            iView.getViewPagerTwo().setPageTransformer(true, new ScaleInTransformer());
            iView.getViewPagerTwo().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            autoTask2.stop();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            autoTask2.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            autoTask2.start();
                            break;

                    }
                    return false;
                }
            });
        }else{
            autoTask2.stop();
        }
    }
}
