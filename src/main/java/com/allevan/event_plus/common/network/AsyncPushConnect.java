/*
 * Opens the push server connection on a background thread and reports the outcome to a MyInterface
 * callback on the UI thread. The socket and streams go into the packet_manager singleton as
 * m_PushSocket, push_os and push_is, and AsyncPushRecv later reads from push_is. As in
 * AsyncConnect, up to three attempts are made and only timeouts are retried, but no progress UI is
 * shown and failed sockets are cleaned up through packet_manager.PushSocketClose.
 */
package com.allevan.event_plus.common.network;

import android.os.AsyncTask;

import com.allevan.event_plus.common.data.MyInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AsyncPushConnect extends AsyncTask<Void, Integer, Boolean> {

    private MyInterface mListener;

    public AsyncPushConnect(MyInterface listener) {
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... arg) {

        Boolean bResult = Connect();
        return bResult;
    }

    private Boolean Connect() {

        // An existing push socket is kept without a new connect; the end check then only confirms
        // that the socket and both streams are set.
        if (null == packet_manager.getInstance().m_PushSocket) {

            final int ConnectTryCount = 3;
            for (int count_i = 0; count_i < ConnectTryCount; count_i++) {

                SocketAddress socketAddress = new InetSocketAddress(packet_manager.PUSH_SERVER_IP, packet_manager.PUSH_SERVER_PORT);
                try {

                    packet_manager.getInstance().m_PushSocket = new Socket();
                    // 3000 ms to connect; the read timeout is also 3000 ms, so each read in
                    // AsyncPushRecv waits at most 3 seconds.
                    packet_manager.getInstance().m_PushSocket.connect(socketAddress, 3000);
                    packet_manager.getInstance().m_PushSocket.setSoTimeout(3000);
                    packet_manager.getInstance().push_os = new DataOutputStream(packet_manager.getInstance().m_PushSocket.getOutputStream());
                    packet_manager.getInstance().push_is = new DataInputStream(packet_manager.getInstance().m_PushSocket.getInputStream());
                    break;

                } catch (SocketTimeoutException e) {
                    // A timeout drops the socket, and the next try connects again.
                    e.printStackTrace();
                    packet_manager.getInstance().PushSocketClose();

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    packet_manager.getInstance().PushSocketClose();
                    return false;

                } catch (IOException e) {
                    e.printStackTrace();
                    packet_manager.getInstance().PushSocketClose();
                    return false;
                }
            }
        }

        // True only when the push socket and both push streams are set; after three timeouts the
        // socket is null and false is returned.
        if (null == packet_manager.getInstance().m_PushSocket || null == packet_manager.getInstance().push_os || null == packet_manager.getInstance().push_is) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean bIsConnect) {

        if (mListener != null) {
            // Runs on the UI thread with the connect result.
            mListener.myMethod(bIsConnect);
        }
    }
}
