/*
 * Binds each notification message to a list row, showing its text and a dot while it is unread.
 * Rows are recycled through a holder kept in the view's tag. Tapping a row sends a GET that marks
 * the message read on the server and clears the dot locally at once. It then opens the order
 * detail screen for type "2", or a web page for type "1"; any other type is only marked read.
 */
package com.pririnia.runpig.view.User.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.MessageModel;
import com.pririnia.runpig.model.StringModel;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.view.Order.OrderDetailActivity;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends ArrayAdapter<MessageModel.MessageInfo> {
    private Context _context;
    private LayoutInflater _inflater;
    private List<MessageModel.MessageInfo> list;
    private int windowWidth = 0;
    public MessageAdapter(Context context, int resource, List<MessageModel.MessageInfo> objects) {
        super(context, resource, objects);
        _context = context;
        // The context must be an Activity, because both the inflater and the window manager are
        // taken from it by cast; a plain Context throws ClassCastException here.
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
        WindowManager wm =((Activity) context).getWindowManager();
        windowWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewCache cacheView;
        if(convertView != null) {
            cacheView = (MessageViewCache)convertView.getTag();
        } else {
            // The row is inflated with no parent, so its root layout parameters from the XML are
            // not measured against the list.
            convertView = _inflater.inflate(R.layout.message_item, null);
            cacheView = new MessageViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final MessageModel.MessageInfo m = list.get(position);
        cacheView.tv_content.setText(m.content);
        // A new listener is set on every bind so that it captures the message now at this
        // position, not the one the recycled row showed before.
        cacheView.message_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("msgId",m.id);
                GsonRequest<StringModel> request = new GsonRequest<StringModel>(_context, Request.Method.GET, Consts.domain + Consts.URL_readMsg, map, StringModel.class, new Response.Listener<StringModel>() {
                    @Override
                    public void onResponse(StringModel response) {
                        // Rebinding every visible row makes each dot follow its message's status
                        // field again.
                        notifyDataSetChanged();
                    }
                });
                request.start();
                // The dot is hidden right away, without waiting for the read request, whose reply
                // rebinds the rows, so a row recycled meanwhile shows its own message's dot.
                m.status = "1";
                cacheView.msg_dot.setVisibility(View.GONE);
                Intent intent = new Intent();
                // For type "2", fkId is passed as the order number; type "1" always opens the same
                // fixed page whatever the message holds.
                if(m.type.equals("2")){
                    intent.putExtra("orderno",m.fkId);
                    intent.setClass(_context, OrderDetailActivity.class);
                    _context.startActivity(intent);
                }else if(m.type.equals("1")){
                    CommonService.openWeb(_context,  Consts.URL_h5_Illegal_record);
                }
            }
        });

        // Both branches set the visibility because a recycled row keeps the dot state of the
        // message it showed before. "1" means read.
        if (m.status.equals("1")){
            cacheView.msg_dot.setVisibility(View.GONE);
        }else {
            cacheView.msg_dot.setVisibility(View.VISIBLE);
        }



        return convertView;
    }

    public class MessageViewCache {

        public View message_item;
        public View msg_dot;
        public TextView tv_content;


        public MessageViewCache(View rootView) {
            tv_content = (TextView)rootView.findViewById(R.id.tv_content);
            message_item = rootView.findViewById(R.id.message_item);
            msg_dot = rootView.findViewById(R.id.msg_dot);

        }
    }
}
