package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Part of the in-memory Realm stand-in (see Realm): names the Realm "file", kept in the app's
 * files folder. The same path gives the same data within one process.
 */
public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder name(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(folder, fileName).getAbsolutePath());
        }
    }
}
