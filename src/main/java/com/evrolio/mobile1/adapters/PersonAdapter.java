package com.evrolio.mobile1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.MobileModel;

import java.util.List;

/**
 * Cells of the favourites grid: the phone's image and name, and a red heart tagged "red".
 */
public class PersonAdapter extends ArrayAdapter<MobileModel> {

    private final int resource;

    public PersonAdapter(Context context, int resource, List<MobileModel> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        MobileModel item = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ImageView heart = (ImageView) view.findViewById(R.id.imgbtn_favorite);
        heart.setImageResource(R.drawable.heart_red);
        heart.setTag("red");
        Glide.with(getContext())
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.noimagephone)
                .into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
