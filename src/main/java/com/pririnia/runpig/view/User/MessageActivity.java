/*
 * Shows the account's message reminders: setupView builds an empty list bound to the adapter,
 * sends one POST and, on code 0, appends the returned messages and refreshes the view. Any other
 * code only shows the server's message as a toast.
 */
package com.pririnia.runpig.view.User;

import android.widget.ListView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.MessageModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.User.Adapter.MessageAdapter;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户-消息提醒
 */
public class MessageActivity extends BaseActivity {
    private ListView listView;
    private List<MessageModel.MessageInfo> list;
    private MessageAdapter adapter;

    public MessageActivity() {
        super(R.layout.activity_message);
    }

    @Override
    protected void setupView() {
        initTitleBar("消息提醒", null, true);
        listView = (ListView) findViewById(R.id.id_listview);
        list = new ArrayList<>();
        // The adapter shares this list, so filling it and notifying is enough to show the rows.
        adapter = new MessageAdapter(_context, 0, list);
        listView.setAdapter(adapter);

        // The map is empty, so the request carries no parameters.
        Map<String, String> map = new HashMap<>();
        GsonRequest<MessageModel> requesthead = new GsonRequest<>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_message, map,
                MessageModel.class, new Response.Listener<MessageModel>() {
            @Override
            public void onResponse(MessageModel response) {
                if (response.code == 0) {
                    // The list is loaded once with no paging or refresh, so the data is appended
                    // to an empty list.
                    list.addAll(response.data);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requesthead.start();
    }
}
