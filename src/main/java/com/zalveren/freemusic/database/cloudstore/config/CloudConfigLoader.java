/*
 * Reads one Firestore document asynchronously, maps it onto MusicConfig, and stores that object as
 * a JSON string through AppPrefs.setDbCheckTime. A later reader can then parse the config back
 * with Gson.
 */
package com.zalveren.freemusic.database.cloudstore.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.module.MusicConfig;
import com.zalveren.freemusic.prefs.AppPrefs;

public class CloudConfigLoader {

    public static void loadConfig() {
        // Returns at once; the listener runs later, after the read finishes.
        FirebaseFirestore.getInstance().collection("music_db_201905").document("music_config").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                // A failed read or a null snapshot leaves the stored preference unchanged, and no
                // error is passed on to any caller.
                if (task.isSuccessful()) {
                    DocumentSnapshot documentSnapshot = task.getResult();
                    if (documentSnapshot != null) {
                        MusicConfig config = documentSnapshot.toObject(MusicConfig.class);
                        Gson gson = new Gson();
                        AppPrefs.setDbCheckTime(AppContext.getContext(), gson.toJson(config));
                    }
                }
            }
        });
    }
}
