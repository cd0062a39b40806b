/*
 * Stores favourite MobileModel items as one Gson JSON array string in a private preference file.
 * Every change reads the whole list, edits it in memory and writes the whole list back.
 */
package com.evrolio.mobile1.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evrolio.mobile1.models.MobileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavSharedPreference {
    public static final String PREFS_NAME = "MOBILE_APP";
    public static final String FAVORITES = "Mobile_Favorite";

    public void saveFavorites(Context context, List<MobileModel> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    public void addFavorite(Context context, MobileModel mobile) {
        List<MobileModel> favorites = getFavorites(context);
        // A missing key gives null here, so the first add starts a new list. There is no duplicate
        // check, so adding one item twice stores it twice.
        if (favorites == null)
            favorites = new ArrayList<MobileModel>();
        favorites.add(mobile);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, MobileModel mobile) {
        ArrayList<MobileModel> favorites = getFavorites(context);
        if (favorites != null) {
            // List.remove drops only the first element equal by MobileModel.equals; if nothing was
            // ever saved, the method does nothing.
            favorites.remove(mobile);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<MobileModel> getFavorites(Context context) {
        SharedPreferences settings;
        List<MobileModel> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null, not an empty list, when nothing was ever saved; after an empty list is
        // saved, the key holds "[]" and an empty list comes back.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            MobileModel[] favoriteItems = gson.fromJson(jsonFavorites,
                    MobileModel[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size, so copying into an ArrayList is what lets callers add
            // and remove.
            favorites = new ArrayList<MobileModel>(favorites);
        } else
            return null;

        return (ArrayList<MobileModel>) favorites;
    }


}
