/*
 * Opens the main server connection on a background thread and reports the outcome to a MyInterface
 * callback on the UI thread. The socket and its data streams are stored in the packet_manager
 * singleton as m_ClientSocket, os and is. AsyncRecv reads from that is stream, so a receive
 * started before this task succeeds ends in failure. Up to three connect attempts are made, and
 * only timeouts lead to another attempt. While the splash screen is the main activity, its
 * progress bar is shown during the connect.
 */
package com.allevan.event_plus.common.network;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Splash_Activity;
import com.allevan.event_plus.common.data.MyInterface;
import com.allevan.event_plus.common.data.data_manager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * No input, Integer progress values, and a Boolean result that goes to the listener.
 */
public class AsyncConnect extends AsyncTask<Void, Integer, Boolean> {

    /**
     * May be null, in which case onPostExecute drops the result.
     */
    private MyInterface mListener;
    /**
     * Stays null unless the splash screen was the main activity when the task began.
     */
    private ProgressBar progressBar = null;

    public AsyncConnect(MyInterface listener) {
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {

        try {

            // If the view is missing or anything else fails, the exception is passed to
            // trackException and the connect still goes ahead.
            if (Splash_Activity.m_MyActivity == data_manager.getInstance().mainActivity) {
                progressBar = (ProgressBar) Splash_Activity.m_MyActivity.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }

        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... arg) {

        // Runs on the worker thread, so the blocking connect and stream setup happen away from the
        // UI thread.
        Boolean bResult = Connect();
        return bResult;
    }

    private Boolean Connect() {

        // An existing socket is kept without a new connect, and the final check then only confirms
        // that the socket and streams are set.
        if (null == packet_manager.getInstance().m_ClientSocket) {

            final int ConnectTryCount = 3;
            for (int count_i = 0; count_i < ConnectTryCount; count_i++) {

                SocketAddress socketAddress = new InetSocketAddress(packet_manager.SERVER_IP, packet_manager.SERVERPORT);
                try {

                    packet_manager.getInstance().m_ClientSocket = new Socket();
                    // The connect times out after 3000 ms. Once connected, each read on is gives
                    // up after 5000 ms, which is the SocketTimeoutException that AsyncRecv
                    // handles.
                    packet_manager.getInstance().m_ClientSocket.connect(socketAddress, 3000);
                    packet_manager.getInstance().m_ClientSocket.setSoTimeout(5000);
                    packet_manager.getInstance().os = new DataOutputStream(packet_manager.getInstance().m_ClientSocket.getOutputStream());
                    packet_manager.getInstance().is = new DataInputStream(packet_manager.getInstance().m_ClientSocket.getInputStream());
                    break;

                } catch (SocketTimeoutException e) {
                    // A timeout drops the socket, and the next try connects again.
                    e.printStackTrace();
                    SocketClose();

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    SocketClose();
                    return false;

                } catch (IOException e) {
                    e.printStackTrace();
                    SocketClose();
                    return false;
                }
            }
        }

        // Success needs the socket and both streams. After three timeouts the socket field is
        // null, so false is returned.
        if (null == packet_manager.getInstance().m_ClientSocket || null == packet_manager.getInstance().os || null == packet_manager.getInstance().is) {
            return false;
        } else {
            return true;
        }
    }

    // A socket that failed to connect is closed and dropped, so the next Connect starts afresh.
    private void SocketClose() {
        try {
            packet_manager.getInstance().m_ClientSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        packet_manager.getInstance().m_ClientSocket = null;
    }

    protected void onProgressUpdate(Integer... values) {

        try {

            // Skipped when the progress bar was never looked up because the splash screen was not
            // the main activity.
            if (null != progressBar)
                progressBar.setProgress(values[0]);

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }
    }

    @Override
    protected void onPostExecute(Boolean bIsConnect) {

        if (mListener != null) {
            // Runs on the UI thread once the background work is done.
            mListener.myMethod(bIsConnect);
        }
    }
}
