/*
 * Lists car brands grouped under letter header rows and lets the user pick one brand, exposing
 * that brand's branchId in the public id field. Each BrandItemModel becomes either a header row
 * showing only its letter, or a brand row. A brand row shows the name, a remote logo loaded
 * through a Volley ImageLoader, and a check mark when isSelect is set. A click clears isSelect on
 * every item, sets it on the tapped brand and redraws, so afterwards only that brand is marked.
 * The divider under a row is hidden when the next row is a header.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class BrandFilterAdapter extends ArrayAdapter<BrandItemModel> {
   private Context _context;
    private List<BrandItemModel> list;
    private LayoutInflater _inflater;
    /**
     * One ImageLoader with a BitmapCache is shared by all rows of this adapter.
     */
    final ImageLoader imageLoader;
    /**
     * Branch id of the chosen brand; it stays "-1" until a brand row is clicked.
     */
    public String id;

    public BrandFilterAdapter(Context context, int resource, List<BrandItemModel> objects) {
        super(context, resource, objects);
        imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
        id = "-1";
        _context = context;
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FilterItemViewCache cacheView = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView != null) {
            cacheView = (FilterItemViewCache) convertView.getTag();

        } else {
            convertView = _inflater.inflate(R.layout.filter_item_view, null);
            cacheView = new FilterItemViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final BrandItemModel m = list.get(position);
        // Header and brand rows share the filter_item_view layout; toggling filter_index against
        // filter_content decides which half is shown.
        cacheView.filter_img.setVisibility(View.VISIBLE);
        // Header rows show only the letter and drop the click listener of a recycled brand row.
        if (m.isLetter) {
            convertView.setOnClickListener(null);
            cacheView.filter_index.setText(m.letter);
            cacheView.filter_index.setVisibility(View.VISIBLE);
            cacheView.filter_content.setVisibility(View.GONE);
        } else {
            cacheView.filter_index.setVisibility(View.GONE);
            cacheView.filter_content.setVisibility(View.VISIBLE);
            cacheView.filter_text.setText(m.brand);
            // NetworkImageView fetches m.brandImg through the shared loader and cache.
            cacheView.filter_img.setImageUrl(m.brandImg,imageLoader);
            // Both branches set the mark because a recycled row may carry the mark of another
            // brand.
            if(m.isSelect) {
                cacheView.icon_filter_select.setVisibility(View.VISIBLE);
            } else {
                cacheView.icon_filter_select.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item before marking the tapped one leaves a single selection,
                    // even across rows that are off screen.
                    for (BrandItemModel s : list) {
                        s.isSelect = false;
                    }
                    m.isSelect = true;
                    id = m.branchId;
                    notifyDataSetChanged();
                }
            });
        } if(position + 1 < list.size() && list.get(position + 1).isLetter) {
          cacheView.filter_divider.setVisibility(View.GONE);
        } else {
            cacheView.filter_divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
