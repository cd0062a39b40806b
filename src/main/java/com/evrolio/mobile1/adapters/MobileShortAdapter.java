package com.evrolio.mobile1.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.MobileShortModel;
import com.evrolio.mobile1.utils.CustomItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of phones (image, name, price, new badge), with a name filter that refills the given
 * list in place, so the screens' positions index the list they hold.
 */
public class MobileShortAdapter extends RecyclerView.Adapter<MobileShortAdapter.MobileViewHolder> implements Filterable {
    List<MobileShortModel> mList;
    private List<MobileShortModel> ListFull;
    private CharSequence query;
    Activity _activity;
    CustomItemClickListener listener;

    public MobileShortAdapter(List<MobileShortModel> mList, Activity _activity, CustomItemClickListener listener) {
        this.mList = mList;
        this._activity = _activity;
        this.listener = listener;
        ListFull = new ArrayList<>(mList);
    }

    @NonNull
    @Override
    public MobileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_short_item, parent, false);
        return new MobileViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final MobileViewHolder holder, int position) {
        MobileShortModel item = mList.get(position);
        holder.name.setText(item.getName());
        if (item.getPrice().equals("0")) {
            holder.price.setText(_activity.getString(R.string.notavailable));
        } else {
            holder.price.setText(item.getPrice() + " " + item.getCurrency_symbol());
        }
        holder.newmob.setVisibility(item.getNewmob() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(_activity)
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.noimagephone)
                .into(holder.image);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MobileViewHolder extends RecyclerView.ViewHolder {
        protected TextView name, price, newmob;
        protected ImageView image;
        protected CardView card_view;

        public MobileViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.price = view.findViewById(R.id.price);
            this.newmob = view.findViewById(R.id.newmob);
            this.image = view.findViewById(R.id.image);
            this.card_view = view.findViewById(R.id.card_view);
        }
    }

    /** Sets the phones that the name filter searches, and shows them filtered by the name last typed. */
    public void setListFull(List<MobileShortModel> list) {
        ListFull = new ArrayList<>(list);
        nameFilter.filter(query);
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private Filter nameFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<MobileShortModel> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(ListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (MobileShortModel item : ListFull) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            query = constraint;
            mList.clear();
            mList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
