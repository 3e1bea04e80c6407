/*
 * Downloads one file from the CDN base URL held by data_manager into the app's private data
 * directory on a background thread. It then hands the file name back to data_manager for
 * unpacking. The caller passes the file name to execute, and doInBackground gives only its first
 * argument to Download. AsyncTask delivers Download's return value to onPostExecute on the main
 * thread.
 */
package com.allevan.event_plus.common.network;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.allevan.event_plus.common.data.data_manager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadEventFileFromURL extends AsyncTask<String, String, String>
{
    /**
     * Used only to look up the package's data directory, so a null activity makes Download throw
     * when it calls getPackageManager.
     */
    private Activity MainActivity = null;

    public DownloadEventFileFromURL(Activity activity)
    {
        MainActivity = activity;
    }

    @Override
    protected String doInBackground(String... f_url)
    {
        return Download(f_url[0]);
    }

    private String Download(String strFileName)
    {
        // The name is appended to the CDN prefix with no separator added, so any slash between
        // them must already be part of one of the two strings.
        String strUrl = data_manager.getInstance().m_strCdnURL + strFileName;

        try
        {
            URL url = new URL(strUrl);
            URLConnection conection = url.openConnection();
            conection.connect();

            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream());

            PackageManager pkm = MainActivity.getPackageManager();
            String         cPackageName = MainActivity.getPackageName();
            PackageInfo pki = pkm.getPackageInfo(cPackageName, 0);
            cPackageName = pki.applicationInfo.dataDir;

            File baseDir = new File(cPackageName);
            File outFile = new File(cPackageName + '/' + strFileName);
            // Rejects names that resolve outside the data directory: with dataDir /d/app, "../x"
            // resolves to /d/x and fails. The trailing separator also keeps a sibling path such as
            // /d/app2/x from passing the prefix test.
            if (!outFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator))
            {
                input.close();
                throw new IOException("Invalid file name: " + strFileName);
            }

            FileOutputStream output = new FileOutputStream(outFile);

            byte data[] = new byte[1024];

            int count;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only
            // count bytes because the last chunk may be shorter than the buffer.
            while ((count = input.read(data)) != -1)
            {
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            return strFileName;

        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Every caught failure also returns the name, so onPostExecute calls UnPackaging whether
        // or not the download succeeded.
        return strFileName;
    }

    @Override
    protected void onPostExecute(String strFileName)
    {
        // LoadComplete is reached only when UnPackaging reports true for the returned name.
        if( data_manager.getInstance().UnPackaging(strFileName) == true )
        {
            data_manager.getInstance().LoadComplete();
        }
    }
}
