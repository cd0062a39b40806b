/*
 * Shows a trader's own mobile listings, each with name, price plus currency symbol, a gift
 * indicator and a colour count, and wires an edit and a delete button per row. Edit passes the
 * row's fields to EditNewMobileList as extras and finishes the current activity. Delete builds a
 * URL from the row's trader and mobile ids plus the stored country id and hands it to geturl.
 * geturl queues the request on the app-wide Volley queue from MyApplication and uses mContext for
 * its toasts. hitUrl is a separate blocking GET with its own client.
 */
package com.evrolio.mobile1.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.loopj.android.http.HttpGet;
import com.evrolio.mobile1.EditNewMobileList;
import com.evrolio.mobile1.R;
import com.evrolio.mobile1.models.TraderListModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a trader's mobiles with edit and delete buttons. Delete asks for confirmation, sends a GET
 * to the server, then, once the server confirms, restarts the hosting activity to reload the list.
 */
public class TraderRecyclerViewAdapter extends RecyclerView.Adapter<TraderRecyclerViewAdapter.ItemRowHolder> {

    /**
     * Read by index when a button is tapped, so the list must still hold the same item at that
     * position.
     */
    private List<TraderListModel> dataList;
    /**
     * Must support getSharedPreferences and string lookups. geturl's toasts also use it.
     */
    private Context mContext;

    public TraderRecyclerViewAdapter(Context context, List<TraderListModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemmobilelist, parent, false);
        // Replaces the params from the inflater so each row spans the RecyclerView's width and
        // wraps its height.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        // The listeners set below capture this bind's position and look up dataList when tapped.
        // Each rebind replaces them, so they follow the latest bind.
        holder.mobnametv.setText(dataList.get(position).getMob_name());
        holder.pricetv.setText(dataList.get(position).getPrice() + " " + dataList.get(position).getCurrency_symbol());

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the row's fields into extras. Finishing afterwards removes this screen
                // from the back stack. The cast requires the view's context to be an Activity.
                Intent intent = new Intent(view.getContext(), EditNewMobileList.class);
                intent.putExtra("mobid", dataList.get(position).getMob_id());
                intent.putExtra("mobname", dataList.get(position).getMob_name());
                intent.putExtra("colors", dataList.get(position).getColors());
                intent.putExtra("colornum", dataList.get(position).getColorsnum());
                intent.putExtra("price", dataList.get(position).getPrice());
                intent.putExtra("gifts", dataList.get(position).getGifts());
                intent.putExtra("warranty", dataList.get(position).getWarranty());
                view.getContext().startActivity(intent);
                ((Activity) view.getContext()).finish(); // Close this activity
            }
        });
        // Read once per bind. With no stored "country" value, the id sent in the delete request is
        // 0.
        SharedPreferences m_share=mContext.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        int countryid=m_share.getInt("country",0);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog
                        .setTitleText(mContext.getString(R.string.alert))
                        .setContentText(mContext.getString(R.string.dialogtext))
                        .setConfirmText(mContext.getString(R.string.yesdelete))
                        .showCancelButton(true)
                        .setCancelText(v.getContext().getString(R.string.no))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // The success state is shown once the server confirms the delete.
                                // On a failure geturl shows a toast and this dialog stays as it is.
                                geturl(Constants.URL_MAIN+"SendDeleteMobileMarkets.php?trader_id="+ dataList.get(position).getTrader_id()+"&country_id="+countryid+"&mob_id="+dataList.get(position).getMob_id(), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        sDialog.setTitleText("Deleted!")
                                                .setContentText("Your mobile has been deleted!")

                                                .setConfirmText(v.getContext().getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // Reuses the intent the activity was started with,
                                                        // so the new instance gets the same extras. finish
                                                        // runs before startActivity, so only one copy of the
                                                        // screen remains.
                                                        Intent intent = ((Activity) v.getContext()).getIntent();
                                                        ((Activity) v.getContext()).finish();
                                                        ((Activity) v.getContext()).startActivity(intent);

                                                    }
                                                })
                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    }
                                });
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Cancel only closes the dialog; no request is sent.
                                sweetAlertDialog.cancel();
                            }
                        })
                        .show();

            }
        });
        // Blank or whitespace-only gifts show the nogifts text and hide the icon. Any other text
        // hides the text and shows the gift icon. Both branches set both views because holders are
        // recycled.
        if (dataList.get(position).getGifts().trim().isEmpty()) {
            holder.gifttv.setText(mContext.getString(R.string.nogifts));
            holder.gifttv.setVisibility(View.VISIBLE);
            holder.giftim.setVisibility(View.GONE);
        } else {
            holder.gifttv.setVisibility(View.GONE);
            holder.giftim.setVisibility(View.VISIBLE);
            holder.giftim.setImageResource(R.drawable.gift);
        }
        // The count is compared as a string. "0" gives the nocolor text, "1" gives "1 " plus
        // onecolor, and anything else, such as "3", gives "3 " plus multicolors.
        if(dataList.get(position).getColorsnum().equals("0")){
            holder.colorstv.setText(mContext.getString(R.string.nocolor));
        }else if(dataList.get(position).getColorsnum().equals("1")){
            holder.colorstv.setText(dataList.get(position).getColorsnum()+" "+mContext.getString(R.string.onecolor));
        }else{
            holder.colorstv.setText(dataList.get(position).getColorsnum()+" "+mContext.getString(R.string.multicolors));
        }
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView mobnametv;
        protected TextView gifttv;
        ImageView giftim;
        protected TextView colorstv;
        protected TextView pricetv;
        ImageButton edit, del;

        public ItemRowHolder(View view) {
            super(view);

            mobnametv = view.findViewById(R.id.mobname);
            gifttv = view.findViewById(R.id.giftinfo);
            giftim = view.findViewById(R.id.giftim);
            colorstv = view.findViewById(R.id.colors);
            pricetv = view.findViewById(R.id.price);
            this.edit = view.findViewById(R.id.editmob);
            this.del = view.findViewById(R.id.deletemob);
        }
    }
    /**
     * Runs a GET synchronously on the calling thread with a new default client and returns the raw
     * response. Any exception, including one from a malformed URL, yields null, so the caller must
     * check for null.
     */
    public static HttpResponse hitUrl(final String URL) {

        HttpClient client;
        HttpGet get;
        HttpResponse response;
        try {
            client = HttpClients.createDefault();
            get = new HttpGet(URL);
            response = client.execute(get);
            return response;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * GET on the app's request queue. done runs only for a reply whose "error" flag is false; a
     * server error, a reply that is not JSON or a network failure shows a toast instead.
     */
    public void geturl(String link, final Response.Listener<String> done) {
        // A successful HTTP reply is not enough: the body must be a JSON object with a boolean
        // "error" field. For example, {"error":true,"message":"x"} shows "x" as a toast, while
        // {"error":false} passes the whole raw body to done. A missing "error" key throws
        // JSONException and ends in the connection-error toast.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v(VolleyLog.TAG, "GET response: " + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("error")) {
                                Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                done.onResponse(response);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, "Connection Error" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v(VolleyLog.TAG, "Volley GET error: " + error.getMessage());
                        Toast.makeText(mContext, "Connection Error" + error, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Every call to geturl queues its request under the same "getRequest" tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "getRequest");
    }
}
