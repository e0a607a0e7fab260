/*
 * Runnable that reads the privacy.txt asset into the given StringBuilder, then renders it as HTML
 * with clickable links in the TextView. The read runs on whatever thread calls run(). Only the
 * view update is posted to the main looper, because Android views must be changed on the UI
 * thread.
 */
package app.listeners;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyLoader implements Runnable {
    public final StringBuilder builder;
    public final TextView view;
    public final Activity activity;

    public PrivacyLoader(Activity activity, StringBuilder builder, TextView view) {
        this.activity = activity;
        this.builder = builder;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.getAssets().open("privacy.txt")));
            String l;
            while ((l = bufferedReader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so the text's layout comes
                // only from its HTML tags.
                builder.append(l);
            }
            bufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("lengthL", "run: asdaca" + builder.length());
                view.setText(Html.fromHtml(builder.toString().trim()));
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
