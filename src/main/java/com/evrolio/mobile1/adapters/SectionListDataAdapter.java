/*
 * Binds a list of Section records to cards that show a phone's name, four short specs with their
 * detail lines, a formatted price, a new badge and an image. onCreateViewHolder inflates a card,
 * the holder looks up its views once, and onBindViewHolder fills them for each position. Tapping a
 * card opens a dialog that copies the specs and name from the card's own views. The dialog's
 * details button starts DetailsAct with the id text the card shows. The only state kept is the
 * list and the context handed to the constructor.
 */
package com.evrolio.mobile1.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrolio.mobile1.DetailsAct;
import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.Section;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * Held by reference, not copied. getItemCount treats null as an empty list, but
     * onBindViewHolder needs a non-null list.
     */
    private List<Section> itemsList;
    /**
     * Used for the unavailable-price string and as the context Glide loads images with.
     */
    private Context mContext;

    public SectionListDataAdapter(Context context, List<Section> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        Section singleItem = itemsList.get(i);

        holder.idms.setText(singleItem.getMob_id());
        holder.tvTitle.setText(singleItem.getName());

        holder.tvsc1.setText(singleItem.getSize());
        holder.tvra1.setText(singleItem.getRam());
        holder.tvca1.setText(singleItem.getCamera());
        holder.tvba1.setText(singleItem.getBattery());

        holder.tvsc2.setText(singleItem.getSizedetail());
        holder.tvra2.setText(singleItem.getRamdetail());
        holder.tvca2.setText(singleItem.getCameradetail());
        holder.tvba2.setText(singleItem.getBatterydetail());
        // A price of exactly "0" means no price, and the notavailable string is shown instead. Any
        // other value goes through Long.parseLong, so it must be plain digits or a
        // NumberFormatException is thrown while binding.
        String str = singleItem.getPrice();
        String symbol = singleItem.getPricesymbol();
        if (!str.equals("0")) {
            Long prc = Long.parseLong(str);
            // Locale.US fixes the grouping mark to a comma whatever the device locale, so price
            // "1234567" with symbol "$" shows as "1,234,567 $".
            DecimalFormat formatter = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###");
            String numberAsString = formatter.format(prc);
            holder.tvPrice.setText(numberAsString + " " + symbol);
        } else {
            holder.tvPrice.setText(mContext.getString(R.string.notavailable));
        }

        // Only the value 1 shows the badge. Both branches set visibility because holders are
        // recycled; without the else, a badge from an earlier item would stay visible.
        if(singleItem.getNewmob()==1) {
            holder.newmob.setVisibility(View.VISIBLE);
        }else{
            holder.newmob.setVisibility(View.GONE);
        }
        // Caches both the original and the resized image on disk, and falls back to the nophone
        // drawable if loading fails.
        Glide.with(mContext)
                .load(singleItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.nophone)
                .into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up each view once per inflated card so that binding does not repeat findViewById
     * calls. The click handler below also reads these fields.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;

        protected TextView idms;

        protected ImageView itemImage;

        protected ImageView newmob;

        protected TextView tvPrice;

        protected TextView tvca1;
        protected TextView tvsc1;
        protected TextView tvba1;
        protected TextView tvra1;

        protected TextView tvca2;
        protected TextView tvsc2;
        protected TextView tvba2;
        protected TextView tvra2;

        public SingleItemRowHolder(View view) {

            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.idms = view.findViewById(R.id.idm);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.newmob = view.findViewById(R.id.newmob);
            this.tvPrice = view.findViewById(R.id.tvPrice);

            this.tvca1=view.findViewById(R.id.ca1);
            this.tvsc1=view.findViewById(R.id.sc1);
            this.tvba1=view.findViewById(R.id.ba1);
            this.tvra1=view.findViewById(R.id.ra1);

            this.tvca2=view.findViewById(R.id.ca2);
            this.tvsc2=view.findViewById(R.id.sc2);
            this.tvba2=view.findViewById(R.id.ba2);
            this.tvra2=view.findViewById(R.id.ra2);

            // The listener is set once per holder, not on each bind, so it holds no Section. At
            // tap time it reads the holder's views, which carry whatever item was bound last.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap. Close cancels it, while details starts
                    // the details screen without dismissing it.
                    final Dialog dialog = new Dialog(view.getContext(), R.style.Dialog);
                    dialog.setContentView(R.layout.showdialog);

                    TextView tvca1_d = dialog.findViewById(R.id.ca1);
                    TextView tvca2_d = dialog.findViewById(R.id.ca2);
                    TextView tvra1_d = dialog.findViewById(R.id.ra1);
                    TextView tvra2_d = dialog.findViewById(R.id.ra2);
                    TextView tvsc1_d = dialog.findViewById(R.id.sc1);
                    TextView tvsc2_d = dialog.findViewById(R.id.sc2);
                    TextView tvba1_d = dialog.findViewById(R.id.ba1);
                    TextView tvba2_d = dialog.findViewById(R.id.ba2);
                    TextView name_d = dialog.findViewById(R.id.name);
                    ImageView close = dialog.findViewById(R.id.close);
                    Button details = dialog.findViewById(R.id.details);

                    tvca1_d.setText(tvca1.getText());
                    tvsc1_d.setText(tvsc1.getText());
                    tvba1_d.setText(tvba1.getText());
                    tvra1_d.setText(tvra1.getText());

                    tvca2_d.setText(tvca2.getText());
                    tvsc2_d.setText(tvsc2.getText());
                    tvba2_d.setText(tvba2.getText());
                    tvra2_d.setText(tvra2.getText());

                    name_d.setText(tvTitle.getText());

                    details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), DetailsAct.class);
                            // The extra is the CharSequence in the idm view, which
                            // onBindViewHolder filled from getMob_id().
                            intent.putExtra("mob_id", idms.getText());
                            v.getContext().startActivity(intent);
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }

            });
        }


    }

}
