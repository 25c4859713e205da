/*
 * Drives a city picker list that mixes four row kinds in one layout: recently chosen cities, a
 * grid of hot cities, letter headers, and plain city rows. getView shows the section of
 * city_item_view for the row's kind and hides the others. The history and hot sections are filled
 * with TextView buttons only while their containers are empty. Picking a hot or plain city puts a
 * copy at the front of hisCities and saves the list as JSON under "hisCity" via FileUtil.
 * setResult then returns the city's name and id to the calling activity and finishes it.
 * getLetterPosition lets an index jump to a letter header.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.model.CityModel;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import java.util.List;

public class CityListAdapter extends ArrayAdapter<CityModel> {

    private Context _context;
    private List<CityModel> list;
    /**
     * Recently chosen cities; the list object passed in is changed in place by clicks and then
     * saved.
     */
    private List<CityModel> hisCities;
    /**
     * Cities shown as buttons in the hot city grid.
     */
    private List<CityModel> hotCities;
    private LayoutInflater _inflater;
    private int windowWidth;
    final ImageLoader imageLoader;
    public CityListAdapter(Context context,
                           int resource, List<CityModel> objects, List<CityModel> hisCities,List<CityModel> hotCities) {
        super(context, resource, objects);
        imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
        _context = context;
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
        this.hisCities = hisCities;
        this.hotCities = hotCities;
        WindowManager wm = ((Activity) context).getWindowManager();
         wm.getDefaultDisplay().getWidth();
    }



    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityViewCache cacheView = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView != null) {
            cacheView = (CityViewCache) convertView.getTag();

        } else {
            convertView = _inflater.inflate(R.layout.city_item_view, null);
            cacheView = new CityViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final CityModel m = list.get(position);
        // A recycled row drops the city click of its last binding; only a city row sets one again.
        convertView.setOnClickListener(null);
        // The kind flags are checked in order, so a row with several flags set is treated as
        // history before hot and hot before letter.
        if(m.isHistory) {
            cacheView.history_city.setVisibility(View.VISIBLE);
            cacheView.hot_city.setVisibility(View.GONE);
           cacheView.city_content.setVisibility(View.GONE);
            cacheView.city_index.setVisibility(View.GONE);
            // Buttons are added only to an empty container, so a row bound again keeps its first
            // set; cities added to hisCities later do not appear in an already filled row.
            if(cacheView.history_city.getChildCount()==0) {
                for(final CityModel city: hisCities) {
                    TextView bt = new TextView(_context);
                    bt.setText(city.cityName);
                    bt.setTextSize(14f);
                    bt.setTextColor(_context.getResources().getColor(R.color.text_color_main_grey));
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // setMargins and setPadding take raw pixels, so these gaps vary with screen
                    // density.
                    l.setMargins(0, 0, 20, 0);

                    bt.setLayoutParams(l);
                    bt.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.city_text_bg));
                    bt.setPadding(70, 20, 70, 20);
                    cacheView.history_city.addView(bt);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A history click returns the city without changing or saving the
                            // history list.
                            setResult(city.cityName, city.cityId);
                        }
                    });

                }
            }


        } else if(m.isHot) {
            cacheView.hot_city.setVisibility(View.VISIBLE);

            cacheView.history_city.setVisibility(View.GONE);
            cacheView.city_content.setVisibility(View.GONE);
            cacheView.city_index.setVisibility(View.GONE);
            if(cacheView.hot_city.getChildCount()==0) {

                for(final CityModel city: hotCities) {
                    TextView bt = new TextView(_context);
                    bt.setText(city.cityName);
                    bt.setTextSize(14f);
                    bt.setTextColor(_context.getResources().getColor(R.color.text_color_main_grey));

                    // A GridLayout.LayoutParams is built from a LinearLayout one to take its
                    // wrap_content width and height; the right and bottom margins of 20 pixels
                    // space the grid cells.
                    GridLayout.LayoutParams  gl = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    gl.rightMargin = 20;
                    gl.bottomMargin = 20;
                    bt.setLayoutParams(gl);
                    bt.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.city_text_bg));
                    bt.setPadding(70, 20, 70, 20);
                    cacheView.hot_city.addView(bt);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Gson gson = new Gson();

                            // When the history holds three or more entries, the last one is
                            // dropped before inserting; e.g. [A, B, C] with D picked becomes [D,
                            // A, B]. Picking a city already in the history adds a second copy.
                            if(hisCities.size()>=3){

                                hisCities.remove(hisCities.size()-1);

                            }
                            // The fresh CityModel copies only the id and both name fields, so the
                            // other fields of the picked city are not stored.
                            CityModel model = new CityModel();
                            model.cityId = city.cityId;
                            model.cityName = city.cityName;
                            model.cityName_xz = city.cityName_xz;
                            hisCities.add(0,model);
                            // A failed save is only logged; the city is still returned to the
                            // caller.
                            try {
                                FileUtil.save(_context,"hisCity",gson.toJson(hisCities));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setResult(city.cityName, city.cityId);
                        }
                    });
                }
            }
        } else if(m.isLetter){
            cacheView.city_content.setVisibility(View.GONE);
            cacheView.hot_city.setVisibility(View.GONE);
            cacheView.city_index.setVisibility(View.VISIBLE);
            cacheView.history_city.setVisibility(View.GONE);
            // A letter header shows only its letter, which getLetterPosition matches against.
            cacheView.city_index.setText(m.letter);
        } else {
            cacheView.city_content.setVisibility(View.VISIBLE);
            cacheView.hot_city.setVisibility(View.GONE);
            cacheView.city_index.setVisibility(View.GONE);
            cacheView.history_city.setVisibility(View.GONE);
            cacheView.city_text.setText(m.cityName);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // Same history update as the hot city click: drop the last entry at three or
                    // more, insert a copy at the front, save, then return the city.
                    if(hisCities.size()>=3){

                        hisCities.remove(hisCities.size()-1);

                    }
                    CityModel model = new CityModel();
                    model.cityId = m.cityId;
                    model.cityName = m.cityName;
                    model.cityName_xz = m.cityName_xz;
                    hisCities.add(0,model);
                    try {
                        FileUtil.save(_context,"hisCity",gson.toJson(hisCities));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(m.cityName, m.cityId);

                }
            });
        }

        return convertView;
    }

    public class CityViewCache {
       public TextView city_index;
       public TextView city_text;
       public View city_content;
       public GridLayout hot_city;
       public LinearLayout history_city;
        public CityViewCache(View rootView) {
            city_index = (TextView) rootView.findViewById(R.id.city_index);
            city_text = (TextView) rootView.findViewById(R.id.city_text);
            city_content= rootView.findViewById(R.id.city_content);
            history_city = (LinearLayout) rootView.findViewById(R.id.history_city);
            hot_city = (GridLayout) rootView.findViewById(R.id.hot_city_grid);
        }
    }

    /**
     * Returns the index of the first letter header whose letter starts with l, ignoring case, or
     * -1 when none matches; e.g. l = "b" matches a header "B".
     */
    public int getLetterPosition(String l) {
        for(int i = 0 ; i < list.size(); i++) {
            final CityModel m = list.get(i);
            if(m.isLetter) {
                if(m.letter.toLowerCase().startsWith(l.toLowerCase())) {
                    return i;
                }
            }

        }
        return -1;
    }
    /**
     * Sends cityName and cityId back with a fixed result code and closes the activity, so the
     * picker ends after any choice.
     */
    private void setResult(String cityName, String cityId) {

        Intent data = new Intent();
        data.putExtra("cityName", cityName);
        data.putExtra("cityId", cityId);
        ((Activity) _context).setResult(10001, data);
        ((Activity) _context).finish();
    }

}
