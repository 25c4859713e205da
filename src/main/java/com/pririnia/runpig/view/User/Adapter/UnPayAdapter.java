/*
 * Lists unpaid charges, one row each with amount, reason and creation time, and opens a detail
 * screen when a row is tapped. Row views are reused through a holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated. The tapped item is handed to the detail
 * activity whole, as a Serializable extra under the key "unPayInfo".
 */
package com.pririnia.runpig.view.User.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.UnPayListModel;
import com.pririnia.runpig.view.User.UpPayDetailActivity;

import java.util.List;

public class UnPayAdapter extends ArrayAdapter<UnPayListModel.UnPayInfo> {
    private Context _context;
    private LayoutInflater _inflater;
    private List<UnPayListModel.UnPayInfo> list;
    private int windowWidth = 0;
    public UnPayAdapter(Context context, int resource, List<UnPayListModel.UnPayInfo> objects) {
        super(context, resource, objects);
        _context = context;
        // The context must be an Activity, since the inflater and window manager both come from it
        // by cast.
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
        WindowManager wm =((Activity) context).getWindowManager();
        windowWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The tag cast holds only because every row view comes from this adapter.
        UnPayViewCache cacheView;
        if(convertView != null) {
            cacheView = (UnPayViewCache)convertView.getTag();
        } else {
            convertView = _inflater.inflate(R.layout.unpay_item, null);
            cacheView = new UnPayViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final UnPayListModel.UnPayInfo m = list.get(position);
        // Concatenating with an empty string gives the amount's text form for
        // setText(CharSequence).
        cacheView.tv_content.setText(m.uppayMoney+"");
        cacheView.tv_desc.setText(m.reason);
        cacheView.tv_time.setText(m.create_time);
        // The listener is replaced on each bind so it captures the item now at this position, not
        // the one a recycled row held before.
        cacheView.unpay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(_context, UpPayDetailActivity.class);
                Bundle bundle = new Bundle();
                // Putting the item itself in the bundle requires UnPayInfo to be Serializable. The
                // detail screen gets its own copy once the intent is delivered.
                bundle.putSerializable("unPayInfo",m);
                intent.setClass(_context,UpPayDetailActivity.class);
                intent.putExtras(bundle);
                _context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class UnPayViewCache {

        public View unpay_item;
        public TextView tv_content;
        public TextView tv_desc;
        public TextView tv_time;


        public UnPayViewCache(View rootView) {
            tv_content = (TextView)rootView.findViewById(R.id.tv_content);
            tv_desc = (TextView)rootView.findViewById(R.id.tv_desc);
            tv_time = (TextView)rootView.findViewById(R.id.tv_time);
            unpay_item = rootView.findViewById(R.id.unpay_item);
        }
    }
}
