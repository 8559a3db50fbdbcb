// Stand-in for Picasso's RequestCreator: loads one image into one view.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Unlike Picasso, this stub keeps no cache and never cancels an earlier load into the same view,
 * so a slower older image can replace a newer one.
 */
public class RequestCreator {
    private final Picasso picasso;
    private final String path;
    private final int resourceId;

    RequestCreator(Picasso picasso, String path, int resourceId) {
        this.picasso = picasso;
        this.path = path;
        this.resourceId = resourceId;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, Callback callback) {
        if (path == null) {
            target.setImageResource(resourceId);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        picasso.loader.execute(() -> {
            try (InputStream in = new URL(path).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + path);
                }
                main.post(() -> {
                    target.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            } catch (IOException | RuntimeException e) {
                if (callback != null) {
                    main.post(() -> callback.onError(e));
                }
            }
        });
    }
}
