/*
 * Loads two auto-scrolling carousels for the home view: advertisement banners and hot car types.
 * Each one is fetched with a GET GsonRequest and stored in a field. It is then bound to a
 * ViewPager that the IHomeView provides, and that pager is driven by its own AutoTask. The hot-car
 * request is sent only from inside the advert response, so the two loads always run in sequence.
 * Touch events pause a carousel's AutoTask while the user's finger is down and resume it on
 * release.
 */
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
    private List<AdvModel.AdvModelInfo> adverts;
    private List<CarJTypeModel> hotCarTypes;
    /**
     * autoTask drives the advert pager and hotCarTask drives the hot-car pager; each adapter also
     * receives its own task.
     */
    private AutoTask autoTask,hotCarTask;



    public ScrollPresenter(IHomeView iView, AutoTask autoTask, AutoTask hotCarTask, Context context) {
        this.iView = iView;
        this.autoTask = autoTask;
        this.hotCarTask = hotCarTask;
        this.context = context;

    }

    /**
     * Entry point for the chain: when the adverts arrive, it starts the hot-car request and then
     * builds the advert pager.
     */
    public void loadAdverts(){
        GsonRequest<AdvModel> request = new GsonRequest<>(context, Request.Method.GET, Consts.domain + Consts.URL_Adv, AdvModel.class,
                new Response.Listener<AdvModel>() {
                    @Override
                    public void onResponse(AdvModel response) {
                        // adverts must be set before initPager runs, because the adapter and the
                        // size check read this field.
                        adverts = response.data;
                        loadHotCarTypes();
                        initPager();
                    }
                });
        request.start();

    }

    /**
     * Also called from the advert response, so calling it directly as well sends a second request.
     */
    public void loadHotCarTypes(){
        GsonRequest<CarJTypeResult> request = new GsonRequest<>(context, Request.Method.GET,Consts.domain + Consts.URL_getHotCarType, CarJTypeResult.class,
                new Response.Listener<CarJTypeResult>() {
                    @Override
                    public void onResponse(CarJTypeResult response) {
                        hotCarTypes = response.data;
                        initHotCarPager();
                    }
                });
        request.start();

    }

    /**
     * Binds the adverts to the pager and starts auto-scrolling only when the list has items; an
     * empty list stops the task instead.
     */
    private void initPager() {
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(adverts,context,autoTask);
        iView.getViewPager().setAdapter(vpAdapter);
        // Starts at item 3000 rather than 0; the adapter decides how that index maps onto the
        // adverts.
        iView.getViewPager().setCurrentItem(3000);
        if(adverts.size()>0){
            autoTask.start();
            iView.getViewPager().setPageTransformer(true, new DepthPageTransformer());
            // Pauses auto-scroll on ACTION_DOWN and resumes it on ACTION_UP or ACTION_CANCEL, so a
            // scroll does not fight the user's drag.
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
                    // Returning false leaves the event unconsumed, so the ViewPager still handles
                    // the swipe itself.
                    return false;
                }
            });
        }else {
            autoTask.stop();
        }
    }
    /**
     * Same flow as initPager, but for the hot-car pager, using ScaleInTransformer and hotCarTask.
     */
    private void initHotCarPager() {
        ViewPagerTwoAdapter vpAdapter = new ViewPagerTwoAdapter(hotCarTypes,context,hotCarTask);
        iView.getViewPagerTwo().setAdapter(vpAdapter);
        iView.getViewPagerTwo().setCurrentItem(3000);
        if(hotCarTypes.size()>0){
            hotCarTask.start();
            iView.getViewPagerTwo().setPageTransformer(true, new ScaleInTransformer());
            iView.getViewPagerTwo().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            hotCarTask.stop();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            hotCarTask.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            hotCarTask.start();
                            break;

                    }
                    // Returning false lets the second pager keep its own swipe handling.
                    return false;
                }
            });
        }else{
            hotCarTask.stop();
        }
    }
}
