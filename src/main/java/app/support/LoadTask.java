/*
 * Builds a PhoneNumberUtil off the main thread that reads its metadata through AssetLoader, using
 * the context held weakly in contextRef. The result is returned and also kept in helper, and
 * onPostExecute does nothing with it.
 */
package app.support;

import android.content.Context;
import android.os.AsyncTask;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.ref.WeakReference;

public class LoadTask extends AsyncTask<Void, Integer, PhoneNumberUtil> {
    public WeakReference<Context> contextRef;
    public PhoneNumberUtil helper;

    public LoadTask(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public PhoneNumberUtil doInBackground(Void... voids) {
        helper = PhoneNumberUtil.getInstance();
        Context context = contextRef.get();
        helper = PhoneNumberUtil.createInstance(new AssetLoader(context));
        return helper;
    }

    @Override
    public void onPostExecute(PhoneNumberUtil phoneNumberUtil) {
    }
}
