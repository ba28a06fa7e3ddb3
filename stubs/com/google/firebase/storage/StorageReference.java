// Stand-in for Firebase Storage (see FirebaseStorage): a path to a stored file, downloaded
// through the real gms Tasks on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }


    /**
     * A missing file fails here with FileNotFoundException and an oversized one with IOException,
     * where Firebase fails the task with a StorageException.
     */
    public Task<byte[]> getBytes(final long maxDownloadSizeBytes) {
        return Tasks.call(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                InputStream in = StorageReference.class.getClassLoader().getResourceAsStream("stubdata/storage/" + path);
                if (in == null) throw new FileNotFoundException("Object does not exist at location: " + path);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                if (out.size() > maxDownloadSizeBytes) throw new IOException("Object is larger than the maximum download size");
                return out.toByteArray();
            }
        });
    }
}
