/*
 * Lets the user pick a country from a list fetched from the server and saves the choice for the
 * rest of the app. getCountries appends to the shared countries list, which the adapter draws
 * through its getView override, showing the Arabic or English name by the language stored in
 * appsettings. A tap writes the country id and flag image, then starts Home with the row's
 * on-screen centre as the reveal origin and finishes this screen.
 */
package com.evrolio.mobile1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.evrolio.mobile1.models.Country;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the countries of getCountryList. A tap stores the country and its flag in "appsettings"
 * and opens Home, revealed from the tapped row.
 */
public class CountrySelect extends AppCompatActivity {

    SharedPreferences pref;
    /**
     * Shared by the adapter and the tap handler. getCountries only appends to it, so a list
     * position indexes this array directly.
     */
    ArrayList<Country> countries = new ArrayList<>();
    ArrayAdapter<Country> adapter;
    /**
     * Read once in onCreate, so a language change takes effect only when the activity is created
     * again.
     */
    boolean arabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_select);

        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        // A missing My_Lang value does not equal "ar", so English names are shown by default.
        arabic = "ar".equals(pref.getString("My_Lang", null));

        ListView listView = findViewById(R.id.countrylist);
        adapter = new ArrayAdapter<Country>(this, R.layout.list_country, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new row is inflated only when none is passed in.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_country, parent, false);
                }
                Country country = getItem(position);
                TextView name = convertView.findViewById(R.id.countryname);
                ImageView flag = convertView.findViewById(R.id.countryflag);
                name.setText(arabic ? country.getArabic_country_name() : country.getEnglish_country_name());
                // Glide is given the application context, so loads are not tied to this activity's
                // lifecycle. A failed flag load shows nocountry_icon_menu.
                Glide.with(getApplicationContext())
                        .load(country.getImage())
                        .error(R.drawable.nocountry_icon_menu)
                        .into(flag);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view has no header rows, so the tapped position lines up with the
                // countries index.
                Country country = countries.get(position);
                // The decrypted id must be numeric text. parseInt throws NumberFormatException
                // otherwise, and nothing here catches it.
                pref.edit()
                        .putInt("country", Integer.parseInt(country.getCountry_id()))
                        .putString("country_image", country.getImage())
                        .apply();

                // Computes the centre of the tapped row in screen coordinates. For example, a row
                // at x=0, y=400 with size 1080x120 gives 540, 460.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Intent intent = new Intent(CountrySelect.this, Home.class);
                intent.putExtra(Home.EXTRA_CIRCULAR_REVEAL_X, location[0] + view.getWidth() / 2);
                intent.putExtra(Home.EXTRA_CIRCULAR_REVEAL_Y, location[1] + view.getHeight() / 2);
                startActivity(intent);
                // Finishing removes the picker from the back stack, so pressing back in Home does
                // not return here.
                finish();
            }
        });

        getCountries();
    }

    /**
     * country_id and engname arrive encrypted; arabname and image are plain.
     */
    private void getCountries() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, Constants.getCountryList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray array = response.getJSONArray("countryselect");
                            MCrypt mcrypt = new MCrypt();
                            // An exception on any entry ends the loop, and the countries added
                            // before it are kept.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String id = new String(mcrypt.decrypt(obj.getString(Country.TAG_country_id)));
                                String engname = new String(mcrypt.decrypt(obj.getString(Country.TAG_engname)));
                                countries.add(new Country(id, engname,
                                        obj.getString(Country.TAG_arabicname), obj.getString(Country.TAG_image)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch as well, so whatever was parsed before a
                        // failure is still shown.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a connection error the list stays empty, and no retry is made.
                        Toast.makeText(getApplicationContext(), "Connection Error" + error, Toast.LENGTH_SHORT).show();
                    }
                });
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }
}
