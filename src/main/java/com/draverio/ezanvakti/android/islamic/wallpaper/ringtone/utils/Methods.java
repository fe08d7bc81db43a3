package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.interfaces.InterAdListener;

public class Methods {

    private final Context context;
    private final InterAdListener interAdListener;

    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The interstitial-ad step: ads are not part of this build, so the listener gets the click at once.
    public void showInter(int position, String type) {
        interAdListener.onClick(position, type);
    }
}
