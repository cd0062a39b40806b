/*
 * Shows the user's saved favourite phones in a grid, loaded once in onCreate from
 * FavSharedPreference. With no favourites, only an empty-list message appears. Otherwise, tapping
 * a cell opens DetailsAct for that phone's mob_id, and a long press toggles the phone's favourite
 * state; a removal also drops the cell from the adapter. The tag on the cell's heart image, "grey"
 * or "red", marks which state it is in.
 */
package com.evrolio.mobile1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrolio.mobile1.adapters.PersonAdapter;
import com.evrolio.mobile1.models.MobileModel;
import com.evrolio.mobile1.utils.FavSharedPreference;

import java.util.ArrayList;

public class FavoriteListFragment extends  AppCompatActivity {

    public static final String ARG_ITEM_ID = "favorite_list";

    GridView favoriteList;
    FavSharedPreference favsharedPreference;
    PersonAdapter productListAdapter;
    ArrayList<MobileModel> favorites;
    Activity activity;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_product_list);
        favsharedPreference = new FavSharedPreference();

        // May return null; the next check handles both null and an empty list.
        favorites = favsharedPreference.getFavorites(getApplicationContext());

        TextView emptytv = (TextView) findViewById(R.id.emptylist);
        TextView hinttv = (TextView) findViewById(R.id.hint);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.favorite));
        setSupportActionBar(toolbar);
        // When there are no favourites, the hint is hidden, the empty message is shown, and the
        // grid gets no adapter or listeners.
        if (favorites == null || favorites.size() == 0) {
            hinttv.setVisibility(View.GONE);
            emptytv.setText(getResources().getString(R.string.no_favorites_items));
            emptytv.setVisibility(View.VISIBLE);

        } else {
            hinttv.setVisibility(View.VISIBLE);
            if (favorites.size() == 0) {
                emptytv.setText(getResources().getString(R.string.no_favorites_items) + "\n" + getResources().getString(R.string.favorites_remove_msg));
                emptytv.setVisibility(View.VISIBLE);
            }
            favoriteList = (GridView) findViewById(R.id.list_product);
            if (favorites != null) {

                // The adapter is built over the same favorites list that the long-press handler
                // indexes by position.
                productListAdapter = new PersonAdapter(FavoriteListFragment.this, R.layout.list_single_card_fav, favorites);
                favoriteList.setAdapter(productListAdapter);
                favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        // The tapped cell's model supplies mob_id to DetailsAct. Any exception
                        // while starting the activity is swallowed, so the screen stays as it is.
                        MobileModel model = (MobileModel) favoriteList.getItemAtPosition(position);
                        try {
                            Intent i = new Intent(getApplicationContext(), DetailsAct.class);
                            i.putExtra("mob_id", model.getMob_id());
                            startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                });
                favoriteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The heart image in the pressed cell must carry a tag, because its text
                        // decides whether this press adds or removes.
                        ImageView imgbtn_favorite = (ImageView) view.findViewById(R.id.imgbtn_favorite);
                        if (imgbtn_favorite.getTag().toString().equalsIgnoreCase("grey")) {
                            // A "grey" tag means the phone is not a favourite, so it is stored and
                            // the heart turns red.
                            favsharedPreference.addFavorite(getApplicationContext(), favorites.get(position));
                            Toast.makeText(getApplicationContext(),
                                    getApplicationContext().getResources().getString(R.string.add_favr), Toast.LENGTH_SHORT).show();
                            imgbtn_favorite.setTag("red");
                            imgbtn_favorite.setImageResource(R.drawable.heart_red);
                        } else {
                            // Removes the phone from the stored favourites, then removes the same
                            // model from the adapter so its cell leaves the grid.
                            favsharedPreference.removeFavorite(getApplicationContext(), favorites.get(position));
                            imgbtn_favorite.setTag("grey");
                            imgbtn_favorite.setImageResource(R.drawable.heart_grey);


                            productListAdapter.remove(favorites.get(position));
                            Toast.makeText(getApplicationContext(),
                                    getApplicationContext().getResources().getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();
                        }
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;
                    }
                });

            }
        }
    }


    /**
     * Shows a modal dialog that back or an outside touch cannot cancel; only its OK button closes
     * it.
     */
    public void showAlert(String alertTitle, String alertMsg) {
        new AlertDialog.Builder(this).
                setTitle(alertTitle)
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
