package com.evrolio.mobile1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrolio.mobile1.models.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of an AutoCompleteTextView, shown by name. The server already matched the names, so
 * the filter hands back the data as set.
 */
public class AutoSuggestAdapter extends ArrayAdapter<Search> implements Filterable {

    private List<Search> mlistData;

    public AutoSuggestAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mlistData = new ArrayList<>();
    }

    public void setData(List<Search> list) {
        mlistData = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public Search getItem(int position) {
        return mlistData.get(position);
    }

    public String getObject(int position) {
        return mlistData.get(position).getMob_id();
    }

    public String getObjectName(int position) {
        return mlistData.get(position).getName();
    }

    public String getObjectImg(int position) {
        return mlistData.get(position).getImage();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getObjectName(position));
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Search> data = mlistData;
                filterResults.values = data;
                filterResults.count = data.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Search) resultValue).getName();
            }
        };
    }
}
