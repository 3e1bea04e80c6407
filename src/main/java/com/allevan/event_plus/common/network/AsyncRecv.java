/*
 * Reads one whole packet from the main server stream into packet_manager.m_ReciveBuffer on a
 * background thread and reports whether it arrived to a MyInterface callback. The first four bytes
 * give the body size, and the packet is whole once offset reaches that size plus 8. The stream
 * must already be open from AsyncConnect. AsyncPushRecv writes into the same buffer, so only one
 * receive should be filling it at any time.
 */
package com.allevan.event_plus.common.network;

import android.os.AsyncTask;

import com.allevan.event_plus.common.data.MyInterface;
import com.allevan.event_plus.common.data.data_manager;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class AsyncRecv extends AsyncTask<Void, Void, Boolean> {

    private MyInterface mListener;

    public AsyncRecv(MyInterface listener) {
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... arg) {

        Boolean bResult = Recv();
        return bResult;
    }

    private Boolean Recv() {

        // offset and nSize are kept across retries, so data that came in before a timeout is kept
        // and added to.
        boolean bIsRecv = false;
        int nSize = 0;
        int offset = 0;

        final int RecvTrycount = 3;
        for (int count_i = 0; count_i < RecvTrycount; count_i++) {

            while (false == bIsRecv) {

                try {

                    // Up to 9064 bytes per read are copied in after the bytes already held.
                    byte[] data = new byte[9064];
                    int count = packet_manager.getInstance().is.read(data);
                    int nBufferLength = packet_manager.getInstance().m_ReciveBuffer.length;
                    // read returns -1 at end of stream, and a chunk that would overflow
                    // m_ReciveBuffer also fails the receive.
                    if (count < 0 || count > nBufferLength - offset) {
                        return false;
                    }
                    System.arraycopy(data, 0, packet_manager.getInstance().m_ReciveBuffer, offset, count);
                    offset += count;

                    // packet size is read from the header at the start of the accumulated buffer
                    if (4 <= offset) {
                        nSize = data_manager.getInstance().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 0);
                        // A negative size, or one larger than the buffer, can never be completed,
                        // so the receive fails at once.
                        if (nSize < 0 || nSize > nBufferLength) {
                            return false;
                        }
                    }
                    // The packet is whole once the 8-byte head and the nSize-byte body are in.
                    // Example: the header says 100, and reads of 60 then 48 bring offset to 108.
                    if (4 <= offset && nSize + 8 <= offset) {
                        bIsRecv = true;
                    }

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();

                    // The read timeout set in AsyncConnect is 5000 ms, so three timeouts in a row
                    // make a silent server fail after about 15 seconds; earlier timeouts start the
                    // next try.
                    if (RecvTrycount - 1 == count_i)
                        return false;

                    break;

                } catch (IOException e) {
                    e.printStackTrace();
                    return false;

                } catch (Exception e) {
                    // This also covers a NullPointerException when is was never set because the
                    // connect failed.
                    e.printStackTrace();
                    return false;
                }
            }

            if (true == bIsRecv)
                break;
        }

        // Reached only after a whole packet is in; the packet starts at index 0 of m_ReciveBuffer,
        // and extra bytes from the last read stay after it.
        return true;
    }


    @Override
    protected void onPostExecute(Boolean bIsrecv) {

        if (mListener != null) {
            // Runs on the UI thread with the receive result.
            mListener.myMethod(bIsrecv);
        }
    }
}
