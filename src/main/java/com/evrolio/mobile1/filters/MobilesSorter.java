/*
 * Reorders a list of phone summaries in place, by name or by price in either direction. Each
 * method uses Collections.sort with its own anonymous comparator. The price orders parse the price
 * text as an int on every comparison, so a price that is not plain integer text makes the sort
 * throw NumberFormatException.
 */
package com.evrolio.mobile1.filters;

import android.util.Log;

import com.evrolio.mobile1.models.MobileShortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MobilesSorter {

    public MobilesSorter() {

    }

    public void sortMoviesByNameAZ(ArrayList<MobileShortModel> arrayList) {
        Collections.sort(arrayList, new Comparator<MobileShortModel>() {
            @Override
            public int compare(MobileShortModel movie, MobileShortModel t1) {
                // Writes both names to the debug log on every comparison the sort makes.
                Log.d("pp", t1.getName() +"**"  +movie.getName());
                // String.compareTo is case-sensitive, so capitals sort before lowercase and "Zeta"
                // precedes "alpha".
                return movie.getName().compareTo(t1.getName());
            }
        });
    }

    public void sortMoviesByNameZA(ArrayList<MobileShortModel> arrayList) {
        Collections.sort(arrayList, new Comparator<MobileShortModel>() {
            @Override
            public int compare(MobileShortModel movie, MobileShortModel t1) {
                // Swapping the operands gives the reverse of the A–Z order.
                return t1.getName().compareTo(movie.getName());
            }
        });
    }

    public void sortMobileByPriceLowest(ArrayList<MobileShortModel> arrayList) {
        Collections.sort(arrayList, new Comparator<MobileShortModel>() {
            @Override
            public int compare(MobileShortModel movie, MobileShortModel t1) {
                // Numeric order, so "900" comes before "1000", unlike the text order used for
                // names.
                return Integer.valueOf(movie.getPrice()).compareTo(Integer.valueOf(t1.getPrice()));
            }
        });
    }

    public void sortMobileByPriceHighest(ArrayList<MobileShortModel> arrayList) {
        Collections.sort(arrayList, new Comparator<MobileShortModel>() {
            @Override
            public int compare(MobileShortModel movie, MobileShortModel t1) {
                // Two zero prices tie; the general comparison below would also give 0 for that
                // pair.
                if (Integer.valueOf(movie.getPrice()) == 0 && Integer.valueOf(t1.getPrice())==0){
                    return 0;
                }else {
                    return Integer.valueOf(t1.getPrice()).compareTo(Integer.valueOf(movie.getPrice()));

                }

            }
        });
    }
    /**
     * Reports whether s parses as a decimal int. Null, empty or out-of-range text raises
     * NumberFormatException, so it gives false.
     */
    static boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);

            // s is a valid integer

            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

}
