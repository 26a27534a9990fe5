// Stand-in for the app's native resource decryptor, whose library is not in the sources: it
// decodes nothing and returns the plain placeholder file stored under that name in the assets.
package com.SimplyEntertaining.thumbnailmaker.main;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class JniUtils {
    /** Returns the asset's bytes, or an empty array when there is no such asset. */
    public static byte[] decryptResourceJni(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
