package com.alroren.videomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ads stand-in: no ad network is joined in this build, so displayInterstitial shows no ad and runs
 * the callback at once. The connection check and the no-connection alert are real.
 */
public class alrorenAdGoogle {

    public static alrorenAdGoogle instance;

    public static alrorenAdGoogle getInstance() {
        if (instance == null) {
            instance = new alrorenAdGoogle();
        }
        return instance;
    }

    public boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void alert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void displayInterstitial(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
