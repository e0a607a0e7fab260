package app.support;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.i18n.phonenumbers.MetadataLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads phone number metadata files from the app's "data/" assets folder.
 */
public final class AssetLoader implements MetadataLoader {
    public final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }

    @Override
    public final InputStream loadMetadata(String from) {
        Context context1 = this.context;

        // Only IOException is caught; other exceptions reach the caller.
        try {
            // Only the text after the last slash is kept: "x/y/meta_US" opens "data/meta_US".
            String[] tokens = from.split("/");
            String extractedPart = tokens[tokens.length - 1];

            AssetManager assetManager = context1.getAssets();
            InputStream inputStream = assetManager.open("data/" + extractedPart);

            return inputStream;
        } catch (IOException ignored) {
            // Asset not found or cannot be opened; fall through and return null
        }

        return null;
    }
}
