/*
 * Lets the user pick ranges for price, screen size, RAM and battery on four range sliders and a
 * phone type from a radio group, then opens BudgetMobilesActivity with those choices as extras. On
 * create, a GET to the limits endpoint for the saved country fills the slider bounds through
 * parseTypeJSON, while getVal attaches listeners that copy each slider's current range into the
 * shared string fields and labels. The search button reads those same fields, so they hold either
 * the server limits or the last slider move, whichever came later. A banner ad is loaded only when
 * a connected network exists, and it follows the activity's pause, resume and destroy.
 */
package com.evrolio.mobile1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BudgetMobFilter extends AppCompatActivity {

	CrystalRangeSeekbar rangeSeekbar,rangeSeekbar2,rangeSeekbar3,rangeSeekbar4;
	Toolbar toolbar;
	/**
	 * Bounds are kept as text so they can go straight into the intent; they stay null until the
	 * limits response or a slider move sets them.
	 */
	String minprice,maxprice,minsize,maxsize,minram,maxram,mincamera,maxcamera;
	ProgressBar progress;
	/**
	 * currency_symbol starts empty, so price labels written before the limits response end in a
	 * bare space.
	 */
	String minbattery,maxbattery,currency_symbol="";
	RadioGroup radioTypeGroup;
	private RadioButton radioTypeButton;
	String mySelectedIndex;
	AdView adView;
	int selectedId;
	SharedPreferences pref;
	/**
	 * Country id read from preferences; it is sent with the limits query and decides whether the
	 * price slider step is recalculated.
	 */
	int country;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The gray status bar is applied only on versions below M.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
			Window window=getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.GRAY);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.budgetmob);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.budgetfilter));
		if(toolbar!=null)
		{
			setSupportActionBar(toolbar);
			toolbar.setTitle(getString(R.string.budgetfilter));
		}

		// The loader is hidden at the end of a fully successful parseTypeJSON, or when the request
		// fails. A JSON or number error leaves it showing.
		this.findViewById(R.id.load).setVisibility(View.VISIBLE);

		rangeSeekbar=(CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar);
		rangeSeekbar2=(CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar2);
		rangeSeekbar3=(CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar3);
		rangeSeekbar4=(CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar4);

		TextView tvMin = (TextView) findViewById(R.id.textMin);
		TextView tvMax = (TextView) findViewById(R.id.textMax);

		TextView tvMin2 = (TextView) findViewById(R.id.textMin2);
		TextView tvMax2 = (TextView) findViewById(R.id.textMax2);

		TextView tvMin3 = (TextView) findViewById(R.id.textMin3);
		TextView tvMax3 = (TextView) findViewById(R.id.textMax3);

		TextView tvMin4 = (TextView) findViewById(R.id.textMin4);
		TextView tvMax4 = (TextView) findViewById(R.id.textMax4);

		// country falls back to 0 when the "country" key has never been saved.
		pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);

		country=pref.getInt("country",0);

		String budget_url= Constants.getMobileLimit;
         budget_url=budget_url+"?country_id="+country;
		// Volley delivers the response later on the main thread, so the listeners registered next
		// are already attached when parseTypeJSON sets the slider bounds.
		getLimits(budget_url);

		// The last argument picks which field pair and label unit each listener updates: 1 price,
		// 2 size, 3 RAM, 4 battery.
		getVal(tvMin,tvMax,rangeSeekbar,1);
		getVal(tvMin2,tvMax2,rangeSeekbar2,2);
		getVal(tvMin3,tvMax3,rangeSeekbar3,3);
		getVal(tvMin4,tvMax4,rangeSeekbar4,4);

		radioTypeGroup=(RadioGroup)findViewById(R.id.typegroup);

		adView = (AdView) findViewById(R.id.ad_view);
		// Only the ad depends on this check; the limits request above is sent either way.
		if (isNetworkAvailable()) {
			AdRequest adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("014D59C52D19276D6F168B66C9E3157B").build();
			adView.loadAd(adRequest);
		}

		radioTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioTypeButton = (RadioButton) radioTypeGroup.findViewById(checkedId);
				// A button tagged "3" hides the RAM and battery sections; any other tag shows them
				// again.
				if(radioTypeButton.getTag().toString().equals("3"))
				{
					findViewById(R.id.ramtt).setVisibility(View.GONE);
					findViewById(R.id.batterytt).setVisibility(View.GONE);

				}else{
                findViewById(R.id.ramtt).setVisibility(View.VISIBLE);
				findViewById(R.id.batterytt).setVisibility(View.VISIBLE);
				}

			}
		});

		findViewById(R.id.budgetsearchbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checked button's tag, not its id, becomes the "type" extra.
				selectedId = radioTypeGroup.getCheckedRadioButtonId();
				radioTypeButton = (RadioButton) findViewById(selectedId);
				mySelectedIndex=radioTypeButton.getTag().toString();
				Intent myintent=new Intent(getApplicationContext(),BudgetMobilesActivity.class);
				// Each extra is a string field shared with the slider listeners and parseTypeJSON,
				// so it carries whichever of them wrote last.
				myintent.putExtra("minprice",minprice);
				myintent.putExtra("maxprice",maxprice);
				myintent.putExtra("minsize",minsize);
				myintent.putExtra("maxsize",maxsize);
				myintent.putExtra("minram",minram);
				myintent.putExtra("maxram",maxram);
				myintent.putExtra("minbattery",minbattery);
				myintent.putExtra("maxbattery",maxbattery);
				myintent.putExtra("type",mySelectedIndex);
				startActivity(myintent);
			}
		});

	}


	/**
	 * Registers a listener on one slider that, on each change, writes both ends into the two
	 * labels with a unit and stores them in the matching field pair. A field value outside 1 to 4
	 * registers a listener that does nothing.
	 */
	public void getVal(final TextView min, final TextView max, CrystalRangeSeekbar seekbar, final int field )
	{
		seekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
			@Override
			public void valueChanged(Number minValue, Number maxValue) {

				if(field==1){
					min.setText(minValue+" "+currency_symbol);
					max.setText(maxValue+" "+currency_symbol);
                    minprice=String.valueOf(minValue);
                    maxprice=String.valueOf(maxValue);
                    // The step is recalculated only when country is not 1 and the min price is
                    // above zero; otherwise the price slider keeps whatever steps it already had.
                    if (country!=1 && minValue.intValue()!=0){

					// price slider step is the ratio of the current max to min price
					float mActualValue=Math.round((Integer.valueOf(maxprice))/Integer.valueOf(minprice));
                    // When both strings hold whole numbers, the division is integer division done
                    // before rounding, so a max of 50000 and a min of 3000 give a step of 16.
                    rangeSeekbar.setSteps(mActualValue);
                }
				}else if(field==2){
					min.setText(minValue+"\"");
					max.setText(maxValue+"\"");
                    minsize=String.valueOf(minValue);
                    maxsize=String.valueOf(maxValue);
				}else if(field==3){
					min.setText(minValue+" GB");
					max.setText(maxValue+" GB");
                    minram=String.valueOf(minValue);
                    maxram=String.valueOf(maxValue);
				}else if (field==4){
					min.setText(minValue+" mAh");
					max.setText(maxValue+" mAh");
                    minbattery=String.valueOf(minValue);
                    maxbattery=String.valueOf(maxValue);

				}

			}

		});


	}

	/**
	 * Sends a GET with a 60 second timeout and Volley's default retry count and backoff, through
	 * the application-wide queue under the tag "getRequest". Success hands the JSON to
	 * parseTypeJSON; failure hides the loader and shows a toast.
	 */
	public void getLimits(String myurl)
	{
		JsonObjectRequest myrequest=new JsonObjectRequest(Request.Method.GET,myurl,null,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("Response",response.toString());

				parseTypeJSON(response);

			}
		},new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("Error.Response", error.toString());
				findViewById(R.id.load).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), getString(R.string.searchresults), Toast.LENGTH_SHORT).show();
							}
		});
		myrequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MyApplication.getInstance().addToRequestQueue(myrequest, "getRequest");
	}

	/**
	 * Reads only the first object of the "mobileslimit" array, and every key is required. A
	 * missing key or an empty array throws before any field is assigned, so the sliders keep their
	 * earlier bounds.
	 */
	public void parseTypeJSON(JSONObject limits)
	{

		try{
			JSONArray mylimits=limits.getJSONArray("mobileslimit");
			JSONObject getlimit=mylimits.getJSONObject(0);
			String minpriceStr=getlimit.getString("minprice");
			String maxpriceStr=getlimit.getString("maxprice");

			String minramStr=getlimit.getString("minram");
			String maxramStr=getlimit.getString("maxram");
			String minsizeStr=getlimit.getString("minsize");
			String maxsizeStr=getlimit.getString("maxsize");
			String mincameraStr=getlimit.getString("mincamera");
			String maxcameraStr=getlimit.getString("maxcamera");
			String minbatteryStr=getlimit.getString("minbattery");
			String maxbatteryStr=getlimit.getString("maxbattery");
			String symbolStr=getlimit.getString("currency_symbol");

			try {
				// Fields are assigned before any parsing, so a number error below leaves them
				// holding the server strings while only the sliders before the failing one were
				// updated.
				minprice = minpriceStr;
				maxprice = maxpriceStr;
				minram = minramStr;
				maxram = maxramStr;
				minsize = minsizeStr;
				maxsize = maxsizeStr;
				mincamera = mincameraStr;
				maxcamera = maxcameraStr;
				minbattery = minbatteryStr;
				maxbattery = maxbatteryStr;
				currency_symbol=symbolStr;
				// Float.parseFloat accepts decimals such as "5.5", so the server limits need not
				// be whole numbers.
				rangeSeekbar.setMinValue(Float.parseFloat(minprice)).setMaxValue(Float.parseFloat(maxprice)).apply();
				rangeSeekbar2.setMinValue(Float.parseFloat(minsize)).setMaxValue(Float.parseFloat(maxsize)).apply();
				rangeSeekbar3.setMinValue(Float.parseFloat(minram)).setMaxValue(Float.parseFloat(maxram)).apply();
				rangeSeekbar4.setMinValue(Float.parseFloat(minbattery)).setMaxValue(Float.parseFloat(maxbattery)).apply();

				rangeSeekbar.setMinStartValue(Float.parseFloat(minprice)).setMaxStartValue(Float.parseFloat(maxprice)).apply();
				// Size and battery receive only a max start value; their min thumb keeps whatever
				// start the slider already had.
				rangeSeekbar2.setMaxStartValue(Float.parseFloat(maxsize)).apply();
				rangeSeekbar3.setMinStartValue(Float.parseFloat(minram)).setMaxStartValue(Float.parseFloat(maxram)).apply();
				rangeSeekbar4.setMaxStartValue(Float.parseFloat(maxbattery)).apply();

				findViewById(R.id.load).setVisibility(View.GONE);
			}catch(Exception e){
				e.printStackTrace();

		}

		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it runs only
		// while the activity is in the foreground.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}


	@Override
	public void onDestroy() {
		// The ad is torn down before the activity finishes its own destruction.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
