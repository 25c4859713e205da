/*
 * Shows a grid of photo thumbnails from one list of image models, where a final entry with no
 * photoId is drawn as an add button wired to the listener passed in. Each new cell is sized once
 * to a square derived from the window width. Tapping a thumbnail opens a dialog with the full
 * image and a delete button. A successful delete removes the model from the same list the grid
 * reads, appends a blank entry when none is last, and refreshes the grid. Cells are reused through
 * a holder kept in each view's tag.
 */
package com.pririnia.runpig.view.Order.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarDetailImgModel;
import com.pririnia.runpig.model.StringModel;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the image grid. A blank last entry (no photoId) shows the add button instead of a
 * picture.
 */
public class CarImgAdapter extends ArrayAdapter<CarDetailImgModel> {
    /**
     * Volley image loader backed by a bitmap cache, used both for grid thumbnails and for the
     * large image in the dialog.
     */
    final ImageLoader imageLoader = new ImageLoader(
            GsonRequest.getRequestQueue(this._context),
            new BitmapCache());

    private LayoutInflater _inflater = null;
    private Context _context = null;
    /**
     * Same list instance passed to the superclass, so removals made here are what the adapter
     * shows after notifyDataSetChanged.
     */
    private List<CarDetailImgModel> list;
    /**
     * Window width in pixels, read once at construction; getView derives the cell size from it.
     */
    private int windowWidth = 0;
    /**
     * Click handler for the add button, attached once per holder rather than on each bind.
     */
    private View.OnClickListener listener;


    public CarImgAdapter(Context context, int resource,
                         List<CarDetailImgModel> objects, View.OnClickListener listener) {
        super(context, resource, objects);

        this._context = context;
        // Both casts require the context to be an Activity; any other Context throws
        // ClassCastException here.
        _inflater = ((Activity) context).getLayoutInflater();
        this.list = objects;

        WindowManager wm = ((Activity) context).getWindowManager();
        this.windowWidth = wm.getDefaultDisplay().getWidth();

        this.listener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarImgViewCache cacheView = null;

        // A recycled cell brings its holder in the tag, so the findViewById lookups run only when
        // a cell is first inflated.
        if (convertView != null) {
            cacheView = (CarImgViewCache) convertView.getTag();
        } else {
            convertView = _inflater.inflate(R.layout.order_car_detail_img, null);
            cacheView = new CarImgViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final CarDetailImgModel m = list.get(position);

        // A recycled cell may still carry the handler for another model, so it is cleared first;
        // seeBigImg then sets the one for this position.
        cacheView.car_img.setOnClickListener(null);

        // Only the blank last entry (no photoId) gets the add button; every photo shows its
        // thumbnail.
        if (m.photoId == null && position == list.size() - 1) {
            cacheView.btn.setVisibility(View.VISIBLE);
            cacheView.car_img.setVisibility(View.GONE);
        } else {
            cacheView.btn.setVisibility(View.GONE);
            cacheView.car_img.setVisibility(View.VISIBLE);
            cacheView.car_img.setImageUrl(m.thumbUrl, imageLoader);
        }

        // The handler is also attached for the add entry, but there the image view is GONE and
        // cannot be clicked.
        seeBigImg(cacheView.car_img, m);

        // Square cell size: the window width minus 2*20 and 8*7, divided by 4. With a 1080 px
        // window: (1080 - 40 - 56) / 4 = 246 px per side. Only a freshly inflated cell gets it, so
        // the grid's own params stay on a recycled or measured cell.
        int width = (windowWidth - 2 * 20 - 8 * 7) / 4;
        int height = width;
        if (convertView.getLayoutParams() == null) {
            AbsListView.LayoutParams l = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(l);
        }

        return convertView;
    }

    private void seeBigImg(View view, final CarDetailImgModel m) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog from the photo-entry layout, and it is shown before
                // its views are filled in.
                final View imgEntryView = _inflater.inflate(R.layout.dialog_photo_entry, null);
                final AlertDialog dialog = new AlertDialog.Builder(_context).create();
                dialog.setView(imgEntryView);
                dialog.show();

                //显示大图
                final NetworkImageView img = (NetworkImageView) imgEntryView.findViewById(R.id.img);
                final View btn = imgEntryView.findViewById(R.id.btn_del);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The dialog closes before the request is sent; the response handler does
                        // not use it.
                        dialog.cancel();

                        // The server identifies the photo to delete only by its photoId.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("photoId", m.photoId);
                        GsonRequest<StringModel> request = new GsonRequest<StringModel>(_context,
                                Request.Method.POST,
                                Consts.domain + Consts.URL_delOrderImg,
                                map, StringModel.class,
                                new Response.Listener<StringModel>() {
                                    @Override
                                    public void onResponse(StringModel response) {

                                        // Code 0 counts as success; any other code leaves the list
                                        // unchanged and shows the server's message.
                                        if (response.code == 0) {
                                            // Removes by the model held in the closure rather than
                                            // by position, so earlier changes to the list do not
                                            // shift which entry is deleted.
                                            list.remove(m);
                                            // a full grid had no add button: bring it back
                                            if (list.isEmpty() || list.get(list.size() - 1).photoId != null) list.add(new CarDetailImgModel());
                                            // Example: [A, B, blank] minus A leaves [B, blank] and
                                            // needs nothing; [A, B] minus A leaves [B], whose last
                                            // entry has a photoId, so a blank is appended before
                                            // the refresh.
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                        // The list changes only inside the response handler above, after the
                        // server answers.
                        request.start();

                    }
                });

                img.setImageUrl(m.imgUrl, imageLoader);
                // Placeholder drawable for the image view in the dialog.
                img.setDefaultImageResId(R.drawable.car_loading);

                // A tap anywhere on the dialog content closes it; the delete button handles its
                // own clicks through the listener set above.
                imgEntryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

            }
        });
    }


    /**
     * Holder for the two views of one grid cell, built once per inflated cell and stored in its
     * tag.
     */
    public class CarImgViewCache {
        public NetworkImageView car_img;
        public View btn;

        public CarImgViewCache(View rootView) {
            car_img = (NetworkImageView) rootView.findViewById(R.id.car_detail_img);
            btn = rootView.findViewById(R.id.icon_order_carimg_addbtn);
            // The add-button listener is attached here rather than in getView, so it is set once
            // per cell and stays in place when the cell is rebound.
            btn.setOnClickListener(listener);
        }
    }

}
