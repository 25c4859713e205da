package com.pririnia.runpig.manager;

import android.content.Context;

/**
 * The one manager of the orders being booked, shared by the screens of the app.
 */
public class OrderManager {
    static OrderManager instance;
    final Context context;

    OrderManager(Context context) {
        this.context = context;
    }

    public static synchronized OrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderManager(context.getApplicationContext());
        }
        return instance;
    }
}
