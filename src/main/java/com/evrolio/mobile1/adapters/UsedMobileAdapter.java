/*
 * Lists used-mobile posts with their text, the poster's name, a relative time and a sale status,
 * and filters them by post text. mList is what the RecyclerView shows, and ListFull is a copy
 * taken in the constructor that every filter pass searches. Card taps go to the
 * CustomItemClickListener together with the holder's current adapter position.
 */
package com.evrolio.mobile1.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.UsedMobileModel;
import com.evrolio.mobile1.utils.CustomItemClickListener;
import com.evrolio.mobile1.utils.TimeAgo;

import java.util.ArrayList;
import java.util.List;

public class UsedMobileAdapter extends RecyclerView.Adapter<UsedMobileAdapter.MobileViewHolder> implements Filterable {
    /**
     * The constructor replaces this with the caller's own list, so publishResults clears and
     * refills that same list.
     */
    List<UsedMobileModel> mList=new ArrayList<UsedMobileModel>();

    Activity _activity;
    CustomItemClickListener listener;
    int typeid;
    public UsedMobileAdapter(List<UsedMobileModel> mList, Activity _activity, CustomItemClickListener listener) {
        this.mList = mList;
        this._activity = _activity;
        this.listener = listener;
        // A snapshot taken at construction, so items added to the caller's list later are not
        // searched by the filter.
        ListFull=new ArrayList<>(mList);
    }

    @NonNull
    @Override
    public MobileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemusedmob, parent, false);
        return new MobileViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final MobileViewHolder holder, final int position) {
        holder.text.setText(mList.get(position).getText());
        holder.poster.setText(mList.get(position).getUsername());
        String timestamp = mList.get(position).getTimestamp();
        // A new TimeAgo is built on every bind to turn the stored timestamp string into the
        // displayed text.
        TimeAgo timeAgo = new TimeAgo(_activity);
        String lastSeenTime = timeAgo.timeAgo(timestamp);
        holder.timestamp.setText(lastSeenTime);

        // Status "0" gets the first label. Any other value, including an empty string, gets the
        // second.
        if (mList.get(position).getStatus().equals("0")) {
            holder.status.setText("متوفر الآن");
        } else {
            holder.status.setText("تم البيع");
        }
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("k9","clicked");
                // getAdapterPosition gives the item's index at tap time rather than the position
                // captured at bind. It can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating.
                listener.onItemClick(v,holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MobileViewHolder extends RecyclerView.ViewHolder {
        protected TextView text, timestamp,poster,status;

        protected CardView card_view;
        public MobileViewHolder(View view) {
            super(view);

            this.text = view.findViewById(R.id.text);
            this.poster = view.findViewById(R.id.poster);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.status = view.findViewById(R.id.status);
            this.card_view = view.findViewById(R.id.card_view);

        }
    }
    private List<UsedMobileModel> ListFull;

    @Override
    public Filter getFilter() {
        return EvrolioFilter;
    }

    private Filter EvrolioFilter=new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<UsedMobileModel> filteredList=new ArrayList<>();
            // Null or empty input restores every item from the snapshot.
            if(constraint==null||constraint.length()==0){
                filteredList.addAll(ListFull);

            }else{
                // Matching is a case-insensitive substring test on the post text only. For
                // example, " Sam " becomes "sam" and keeps any post whose text contains "Sam" or
                // "SAM".
                String filterPattern=constraint.toString().toLowerCase().trim();
                 for(UsedMobileModel item:ListFull){
                     if(item.getText().toLowerCase().contains(filterPattern)){
                         filteredList.add(item);
                     }
                 }
            }
            FilterResults results=new FilterResults();
            results.values=filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering. The whole list is replaced, so a
            // full notifyDataSetChanged is used rather than per-item notifications.
            mList.clear();
            mList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
