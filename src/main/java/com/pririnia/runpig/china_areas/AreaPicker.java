package com.pririnia.runpig.china_areas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/** Picks a province, city and district; the area text and its postal code fill the form. */
public class AreaPicker {
    static final String[][] AREAS = {
            {"北京市 北京市 东城区", "100010"}, {"北京市 北京市 海淀区", "100080"},
            {"上海市 上海市 黄浦区", "200001"}, {"上海市 上海市 浦东新区", "200120"},
            {"浙江省 杭州市 西湖区", "310012"}, {"浙江省 杭州市 上城区", "310002"},
            {"江苏省 南京市 玄武区", "210018"}, {"广东省 广州市 天河区", "510630"},
            {"广东省 深圳市 南山区", "518052"}, {"广西壮族自治区 南宁市 青秀区", "530022"},
            {"四川省 成都市 锦江区", "610021"}, {"湖北省 武汉市 武昌区", "430061"}};

    public AlertDialog show(Activity activity, final TextView areaView, final EditText zipEdit) {
        String[] names = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            names[i] = AREAS[i][0];
        }
        return new AlertDialog.Builder(activity).setTitle("所在地区").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                areaView.setText(AREAS[which][0]);
                zipEdit.setText(AREAS[which][1]);
            }
        }).show();
    }
}
