/*
 * Drives a three-step chain of item dialogs. show() opens the province list, each choice opens the
 * next list from the chosen area's cities or districts, and only the district choice writes back
 * to the two views. Gson parses the area data once into a static list, which is kept for the life
 * of the process and shared by every picker. Each step is shown by choose(), which turns a list
 * into its names and maps the clicked index back to the same list.
 */
package com.pririnia.runpig.china_areas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Picks a province, then a city, then a district from res/raw/china_areas.json. The area text
 * becomes "省 市 区" (a city named like its province, as 上海市, is written once) and the zip code
 * field gets the district's zip code.
 */
public class AreaPicker {

    /**
     * Gson fills these fields by name from the JSON; provinces use cities, and cities use
     * districts.
     */
    static class Area {
        String name;
        String zipcode;
        List<Area> cities;
        List<Area> districts;
    }

    /**
     * Null until the first provinces() call; after that the parsed list is reused.
     */
    static List<Area> provinces;

    static List<Area> provinces(Activity activity) {
        if (provinces == null) {
            // Read explicitly as UTF-8 so the Chinese names decode the same way whatever the
            // platform default charset is.
            Reader reader = new InputStreamReader(activity.getResources().openRawResource(R.raw.china_areas),
                    java.nio.charset.Charset.forName("UTF-8"));
            try {
                provinces = new Gson().fromJson(reader, new TypeToken<List<Area>>() {
                }.getType());
            } finally {
                // The reader is closed even when parsing throws. A close failure is only printed,
                // so it neither hides the parsed result nor replaces a parse error.
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return provinces;
    }

    public void show(final Activity activity, final TextView areaView, final EditText zipEdit) {
        choose(activity, "选择省份", provinces(activity), new Chosen() {
            @Override
            public void on(final Area province) {
                choose(activity, "选择城市", province.cities, new Chosen() {
                    @Override
                    public void on(final Area city) {
                        choose(activity, "选择区县", city.districts, new Chosen() {
                            @Override
                            public void on(Area district) {
                                // When the city shares its province's name, the name is written
                                // once: province 上海市, city 上海市, district 黄浦区 gives "上海市 黄浦区".
                                String text = city.name.equals(province.name) ? province.name
                                        : province.name + " " + city.name;
                                areaView.setText(text + " " + district.name);
                                zipEdit.setText(district.zipcode);
                            }
                        });
                    }
                });
            }
        });
    }

    interface Chosen {
        void on(Area area);
    }

    static void choose(Activity activity, String title, final List<Area> areas, final Chosen chosen) {
        // names[i] matches areas.get(i), so the dialog's which index picks the same Area back out
        // of the list.
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.on(areas.get(which));
            }
        }).show();
    }
}
