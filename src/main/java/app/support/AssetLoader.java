package app.support;

import android.content.Context;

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
        // Only IOException is caught; other exceptions reach the caller.
        try {
            // Only the text after the last slash is kept: "x/y/meta_US" opens "data/meta_US".
            String[] tokens = from.split("/");
            String extractedPart = tokens[tokens.length - 1];

            return context.getAssets().open("data/" + extractedPart);
        } catch (IOException ignored) {
            // Asset not found or cannot be opened; fall through and return null
        }

        return null;
    }
}
