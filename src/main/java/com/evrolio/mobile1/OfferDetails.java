package com.evrolio.mobile1;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows one offer: the image from the "image" extra and the text from the "txt" extra.
 */
public class OfferDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offerdetails);
        String txt= getIntent().getStringExtra("txt");
        String img=getIntent().getStringExtra("image");
        ImageView imageView =(ImageView)findViewById(R.id.imageoffer);
        TextView textView =(TextView)findViewById(R.id.offertxt);
        // Tied to this activity, the load is cancelled when it is destroyed. ALL caches both the
        // source and the resized image on disk.
        Glide.with(this)
                .load(img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.progress_image)
                .into(imageView);
        textView.setText(txt);
    }
}
