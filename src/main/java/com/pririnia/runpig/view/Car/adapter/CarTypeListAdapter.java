/*
 * Shows rentable car models with image, name, specs and a price chosen by the rent type passed to
 * the constructor, and opens the order confirmation screen for a tapped car. getView binds each
 * CarTypeModel through CarTypeViewCache and loads the picture with a Volley NetworkImageView. It
 * picks the hour, day or month fee by _rentType. A click serialises the whole model to JSON with
 * Gson as the "carInfo" extra and starts ConfirmOrderActivity with the host activity's own intent.
 * Every extra the host was started with therefore travels along.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.view.Car.ConfirmOrderActivity;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import java.util.List;

public class CarTypeListAdapter extends ArrayAdapter<CarTypeModel> {

    private Context _context;
    private List<CarTypeModel> list;
    private LayoutInflater _inflater;
    /**
     * Rent type string: "1", "2" or "3" selects hour_fee, day_fee or month_fee in getView; the
     * default "1" is replaced by the constructor argument.
     */
    private String _rentType = "1";
    final ImageLoader imageLoader;
    public CarTypeListAdapter(Context context, int resource, List<CarTypeModel> objects,  String rentType) {
        super(context, resource, objects);
        imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
        _context = context;
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
        _rentType = rentType;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      CarTypeViewCache cacheView = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView != null) {
            cacheView = (CarTypeViewCache) convertView.getTag();

        } else {
            convertView = _inflater.inflate(R.layout.car_type_list_item, null);
            cacheView = new CarTypeViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final CarTypeModel m = list.get(position);
        cacheView.car_img.setImageUrl(m.carImg, imageLoader);
        // The car_loading drawable is shown while the picture loads or when it cannot be loaded.
        cacheView.car_img.setDefaultImageResId(R.drawable.car_loading);
        cacheView.car_name.setText(m.name);
        // pailiang and amt are joined by two spaces into one label.
        cacheView.car_pailiang.setText(m.pailiang + "  " + m.amt);
        cacheView.car_space.setText(m.space);
        cacheView.car_van.setText(m.van);

        // Any other rent type matches no case and leaves both price views with whatever text the
        // recycled row held before.
        switch (_rentType) {
            case "1":
                // The fee is turned into text by concatenation with "", and car_rent_type supplies
                // the per-hour suffix shown after it.
                cacheView.car_type_price.setText(m.hour_fee + "");
                cacheView.car_rent_type.setText("/时均");
                break;
            case "2":
                cacheView.car_type_price.setText(m.day_fee +"");
                cacheView.car_rent_type.setText("/日均");
                break;
            case "3":
                cacheView.car_type_price.setText(m.month_fee+"");
                cacheView.car_rent_type.setText("/月均");
                break;

        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's current intent is reused rather than a new one, so its extras
                // reach ConfirmOrderActivity together with carInfo; setClass only retargets it.
                Intent intent = ((Activity) _context).getIntent();
                Gson gson = new Gson();
                // The full model goes across as JSON, so the receiving screen must parse it back
                // into a CarTypeModel.
                intent.putExtra("carInfo", gson.toJson(m));
                intent.setClass(_context, ConfirmOrderActivity.class);
                _context.startActivity(intent);
            }
        });


        return convertView;
    }


    /**
     * Holds the seven child views of a car row, found once per inflated row and kept in its tag.
     */
    public class CarTypeViewCache {
        public NetworkImageView car_img;
        public TextView car_name;
        public TextView car_pailiang;
        public TextView car_space;
        public TextView car_van;
        public TextView car_type_price;
        public TextView car_rent_type;
        public CarTypeViewCache(View rootView) {
            car_img = (NetworkImageView) rootView.findViewById(R.id.car_img);
            car_name = (TextView) rootView.findViewById(R.id.car_name);
            car_pailiang = (TextView) rootView.findViewById(R.id.car_pailiang);
            car_space = (TextView) rootView.findViewById(R.id.car_space);
            car_van = (TextView) rootView.findViewById(R.id.car_van);
            car_type_price = (TextView) rootView.findViewById(R.id.car_type_price);
            car_rent_type = (TextView) rootView.findViewById(R.id.car_rent_type);
        }
    }
}
