/*
 * Fills a list row for each TraderModel with the trader's name, price with currency symbol, a
 * colour-count label, a gift icon and the gift text. getView reuses a recycled row when it is
 * given one. It keeps the looked-up views in a ViewHolder stored as the row's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.evrolio.mobile1.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.TraderModel;

import java.util.ArrayList;

public class TradersAdapter extends ArrayAdapter<TraderModel> {


    private final Context context;
    /**
     * The same list given to the ArrayAdapter superclass; getItem and getCount read it directly.
     */
    private final ArrayList<TraderModel> data;
    private final int layoutResourceId;

    public TradersAdapter(Context context, int layoutResourceId, ArrayList<TraderModel> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.data = data;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public TraderModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            // Requires the context to be an Activity, since the inflater is taken from it.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tradername = row.findViewById(R.id.tradername);
            holder.traderprice = row.findViewById(R.id.traderprice);
            holder.giftimage = row.findViewById(R.id.giftim);
            holder.colorsnum = row.findViewById(R.id.colorsnum);
            holder.giftinfo = row.findViewById(R.id.giftinfo);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        TraderModel traderModel = data.get(position);
        holder.tradername.setText(traderModel.getTrader_name());
        holder.traderprice.setText(traderModel.getPrice()+" "+traderModel.getCurrency_symbol());
        // The count is parsed as an integer, so "0" and "00" both give the nocolor text, "1" gives
        // "1 " plus onecolor, and "4" gives "4 " plus multicolors. Text that is not a number
        // throws NumberFormatException.
        if(Integer.valueOf(traderModel.getColorsnum())==0){
            holder.colorsnum.setText(context.getString(R.string.nocolor));
        }else if(Integer.valueOf(traderModel.getColorsnum())==1){
            holder.colorsnum.setText(traderModel.getColorsnum()+" "+context.getString(R.string.onecolor));
        }else{
            holder.colorsnum.setText(traderModel.getColorsnum()+" "+context.getString(R.string.multicolors));
        }
        // Blank or whitespace-only gifts get the giftoff icon; any other text gets the gift icon.
        // The gift text is set either way.
        if(traderModel.getGifts().trim().isEmpty()&&traderModel.getGifts().trim().equals("")){
            holder.giftimage.setImageResource(R.drawable.giftoff);
        }else{
            holder.giftimage.setImageResource(R.drawable.gift);
        }
        holder.giftinfo.setText(traderModel.getGifts());
        return row;
    }

    static class ViewHolder {
        TextView tradername;
        TextView traderprice;
        ImageView giftimage;
        TextView colorsnum;
        TextView giftinfo;
    }

}
