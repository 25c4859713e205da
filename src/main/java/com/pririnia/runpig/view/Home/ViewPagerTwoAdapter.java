/*
 * Feeds a ViewPager with car-type cards that appear to repeat without end. getCount reports
 * Integer.MAX_VALUE for a non-empty list, and instantiateItem maps each position back onto the
 * list with a modulo. Each page inflates item_viewpager, fills its image and text fields from one
 * CarJTypeModel and adds itself to the container. destroyItem removes that same view, and
 * isViewFromObject matches it by identity. Tapping a card opens MCarActivity with that card's
 * model.
 */
package com.pririnia.runpig.view.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.AutoTask;
import com.pririnia.runpig.model.CarJTypeModel;
import com.pririnia.runpig.view.Car.MCarActivity;

import java.util.List;

import org.xutils.x;

public class ViewPagerTwoAdapter extends PagerAdapter {

    private List<CarJTypeModel> datas;
    private Context context;
    private AutoTask autoTask;

    public ViewPagerTwoAdapter(List<CarJTypeModel> views, Context context, AutoTask autoTask) {
        this.datas = views;
        this.context = context;
        this.autoTask = autoTask;
    }

    @Override
    public int getCount() {
        // instantiateItem wraps positions with a modulo, so an empty list gives no pages, or that
        // modulo would divide by zero.
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // match.
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key is the inflated view, so this cast holds for every page this adapter created.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // Position is never negative, so the index is always within the list; with 3 models,
       // position 7 gives 7 % 3 = 1, the second model.
       final int index = position % datas.size();
        View view = View.inflate(context, R.layout.item_viewpager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_vp);
        // xUtils loads the image at car_img into the ImageView.
        x.image().bind(imageView,datas.get(index).car_img);
        TextView tv_vp_name= (TextView) view.findViewById(R.id.tv_vp_name);
        tv_vp_name.setText(datas.get(index).name);
        TextView tv_jiage= (TextView) view.findViewById(R.id.tv_jiage);
        // day_fee is joined to the yuan sign as text, so any numeric type prints as-is.
        tv_jiage.setText("￥" +datas.get(index).day_fee);
        TextView tv_van= (TextView) view.findViewById(R.id.tv_van);
        tv_van.setText(datas.get(index).van);
        TextView tv_pailiang= (TextView) view.findViewById(R.id.tv_pailiang);
        tv_pailiang.setText(datas.get(index).pailiang);
        TextView tv_chengz= (TextView) view.findViewById(R.id.tv_chengz);
        tv_chengz.setText(datas.get(index).space);
        TextView tv_leix= (TextView) view.findViewById(R.id.tv_leix);
        tv_leix.setText(datas.get(index).amt);
        // The listener captures the final index, so a tap opens the model shown on this page and
        // not on some later position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context must be an Activity, because the transition call after startActivity
                // casts it; any other Context would throw a ClassCastException.
                Intent intent = new Intent(context, MCarActivity.class);
                Bundle mbundle = new Bundle();
                // putSerializable needs a Serializable, so CarJTypeModel must stay Serializable,
                // and "mycar" is the key the receiving screen has to read.
                mbundle.putSerializable("mycar", datas.get(index));
                intent.putExtras(mbundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });
        // The view is added here and also returned, which is what destroyItem and isViewFromObject
        // rely on.
        container.addView(view);


        return view;
    }




}
