/*
 * Lists bank cards in item_card rows. It holds the caller's list by reference rather than a copy,
 * so setData only swaps the reference and redraws.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.CardMessage;

import java.util.List;

/** Rows of the wallet's bank cards: bank and card number. */
public class CardListAdapter extends BaseAdapter {
    final Context context;
    /**
     * May be null; getCount then reports no rows.
     */
    List<CardMessage> items;

    CardListAdapter(Context context, List<CardMessage> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Same as the constructor; the list is not copied.
     */
    public static CardListAdapter create(Context context, List<CardMessage> items) {
        return new CardListAdapter(context, items);
    }

    public void setData(List<CardMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CardMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets both its bank and number texts set again.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        CardMessage card = items.get(position);
        ((TextView) row.findViewById(R.id.card_bank)).setText(card.getOrg_name());
        ((TextView) row.findViewById(R.id.card_number)).setText(card.getOrg_num());
        return row;
    }
}
