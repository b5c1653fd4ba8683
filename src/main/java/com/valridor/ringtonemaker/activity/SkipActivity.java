/*
 * Acts as an intro screen that is only shown when a network is active. When online, it shows the
 * second top section, clears the shared service list and fetches the list over HTTP with Volley,
 * handing the response and any error to listener classes built with this activity. When offline,
 * it goes straight to MainActivity and removes itself. The request queue made in onCreate is
 * stopped in onDestroy, and pressing back opens an exit confirmation dialog instead of leaving.
 */
package com.valridor.ringtonemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import app.ringtone.editor.listeners.SkipToMainClickListener;
import app.ringtone.editor.listeners.AppListResponseListener;
import app.ringtone.editor.listeners.AppListErrorListener;
import app.ringtone.editor.listeners.CloseClickListener;
import app.ringtone.editor.listeners.DismissClickListener;
import app.ringtone.editor.model.ServiceItem;

import com.android.volley.RequestQueue;
import com.valridor.ringtonemaker.R;

import java.io.File;
import java.util.ArrayList;

public class SkipActivity extends Activity {
    /**
     * Static, so it is shared by all instances; it is cleared before each fetch, so results from
     * an earlier launch do not pile up.
     */
    public static ArrayList<ServiceItem> serviceList = new ArrayList<>();
    public static final String className = SkipActivity.class.getName();
    public LinearLayout startLayout;
    public RecyclerView serviceRecycler;
    public LinearLayout topLayoutOne;
    public LinearLayout topLayoutTwo;
    public RequestQueue requestQueue;
    public StringRequest serviceRequest;
    /**
     * Target of the GET request built in onCreate.
     */
    public String serviceUrl = "http://apps.example/api/list.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        this.topLayoutOne = findViewById(R.id.linTop1);
        this.topLayoutTwo = findViewById(R.id.linTop2);
        this.startLayout = findViewById(R.id.btnStart);
        this.startLayout.setOnClickListener(new SkipToMainClickListener(this));
        this.serviceRecycler = findViewById(R.id.recService);
        // Lays out the service items three per row.
        this.serviceRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            this.topLayoutOne.setVisibility(View.GONE);
            this.topLayoutTwo.setVisibility(View.VISIBLE);
            serviceList.clear();
            // The disk cache lives in the app cache directory under "volley", and 4 is the number
            // of network dispatcher threads. start() launches the dispatchers that run requests
            // added afterwards.
            RequestQueue newQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()), 4);
            newQueue.start();
            this.requestQueue = newQueue;
            this.serviceRequest = new StringRequest(Request.Method.GET, serviceUrl, new AppListResponseListener(this), new AppListErrorListener(this));
            this.requestQueue.add(this.serviceRequest);
            // Returns early so that the offline redirect below runs only when there is no
            // connection.
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task, and finish() keeps this screen
        // off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatcher threads, started in onCreate when online.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so back never closes the activity by itself; setCancelable(true) lets
     * back or an outside tap dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new CloseClickListener(this));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }
}
