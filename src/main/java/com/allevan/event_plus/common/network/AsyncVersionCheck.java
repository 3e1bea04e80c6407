/*
 * Fetches the Google Play details page for a package id on a background thread, takes the version
 * text that follows softwareVersion"> up to the next "<", and compares it with the installed
 * versionName. The listener gets true when the two strings match exactly, and false when the page
 * version is missing, empty or different. While it runs, the splash screen's progress bar is
 * shown, and it is hidden again in onPostExecute.
 */
package com.allevan.event_plus.common.network;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Splash_Activity;
import com.allevan.event_plus.common.data.MyInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A package id as input, Integer progress values, and the version string found on the page, or
 * null.
 */
public class AsyncVersionCheck extends AsyncTask<String, Integer, String> {

    /**
     * Taken from Splash_Activity in onPreExecute; if that lookup fails it stays null, and the
     * later calls on it throw and are caught.
     */
    private ProgressBar progressBar;
    private ProgressDialog mDlg;
    private MyInterface mListener;

    public AsyncVersionCheck(MyInterface listener) {

        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        // params[0] must be the package id to look up.
        String strValue = getMarketVersionFast(params[0]);

        return strValue;
    }

    @Override
    protected void onPreExecute() {

        try {

            // Expects Splash_Activity.m_MyActivity to be set; any failure is passed to
            // trackException and does not stop the task.
            progressBar = (ProgressBar)Splash_Activity.m_MyActivity.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }

        super.onPreExecute();
    }

    /**
     * Returns null when the connection fails, any exception is thrown, the response is not 200 OK,
     * or the start token is missing.
     */
    public String getMarketVersionFast(String ID) {

        URL mUrl = null;
        HttpURLConnection mConnection = null;
        StringBuilder mData = new StringBuilder();
        String mVer = null;

        try {
            mUrl = new URL("https://play.google.com/store/apps/details?id=" + ID);
            mConnection = (HttpURLConnection) mUrl.openConnection();

            if (mConnection == null) {
                return mVer;
            }

            // Only a 300 ms connect timeout is set; reading the body has no timeout of its own.
            mConnection.setConnectTimeout(300);
            mConnection.setUseCaches(false);
            mConnection.setDoOutput(false);

            // A response other than 200 OK leaves mData empty, so the token search below finds
            // nothing and null is returned.
            if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader mReader = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                while (true) {
                    String line = mReader.readLine();
                    if (line == null) {
                        break;
                    }
                    mData.append(line);
                }
                mReader.close();
            }

            mConnection.disconnect();

        } catch (Exception e) {

            MyApplication.getInstance().trackException(e);
            e.printStackTrace();
            return mVer;
        }

        // The next 100 characters after the token are taken, then cut at the first "<" and
        // trimmed: softwareVersion">  1.2.3  </div> gives "1.2.3".
        final String startToken = "softwareVersion\">";
        final String endToken = "<";
        int index = mData.indexOf(startToken);

        if (index == -1) {
            mVer = null;
        } else {

            mVer = mData.substring(index + startToken.length(), index + startToken.length() + 100);
            mVer = mVer.substring(0, mVer.indexOf(endToken)).trim();
        }

        return mVer;
    }

    protected void onProgressUpdate(Integer... values) {

        try {

            progressBar.setProgress(values[0]);

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }
    }

    protected void onPostExecute(String strValue) {


        try {
            progressBar.setVisibility(View.GONE);

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }

        // Stays empty if the installed package info cannot be read.
        String version = "";

        try {

            PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            version = pi.versionName;

        }catch(Exception ex){

            MyApplication.getInstance().trackException(ex);

            if (mListener != null) {
                mListener.myMethod(true) ;
            }
        }

        // Only an exact string match counts: page "1.2.3" against installed "1.2.3" gives true,
        // while "1.2.4" or "1.2.2" against "1.2.3" gives false.
        if (null != strValue && strValue.compareTo(version) == 0) {

            if (mListener != null) {
                mListener.myMethod(true) ;
            }

        } else {

            // Null (failed fetch or token not found), an empty string and a different version each
            // tell the listener false.
            if (null == strValue) {

                if (mListener != null) {
                    mListener.myMethod(false) ;
                }
            }
            else if (0 == strValue.length()) {

                if (mListener != null) {
                    mListener.myMethod(false) ;
                }
            } else {

                if (mListener != null) {
                    mListener.myMethod(false) ;
                }

            }
        }
    }
}
