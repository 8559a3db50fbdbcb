// Stand-in for the Picasso image loader: a drawable is shown at once; a link's image is read off
// the main thread (any URL that java.net.URL opens: http, https, file), then shown and reported
// to the Callback on the main thread.
package com.squareup.picasso;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    private static final Picasso INSTANCE = new Picasso();
    final ExecutorService loader = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "Picasso-loader");
        thread.setDaemon(true);
        return thread;
    });

    private Picasso() {
    }

    public static Picasso get() {
        return INSTANCE;
    }

    public RequestCreator load(String path) {
        if (path == null || path.trim().isEmpty()) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return new RequestCreator(this, path, 0);
    }

    public RequestCreator load(int resourceId) {
        return new RequestCreator(this, null, resourceId);
    }
}
