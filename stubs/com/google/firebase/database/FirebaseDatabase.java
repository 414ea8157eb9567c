// Stand-in for the Firebase Realtime Database: one in-memory tree; a write copies the maps on its path,
// so a snapshot keeps the data as it was; listeners run on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance = new FirebaseDatabase();
    private static long lastPushId;
    private final List<SimpleEntry<String, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The stand-in's own (see FirebaseAuth.setUp). */
    public static void reset() {
        instance = new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static synchronized String pushId() {
        // Push keys here are a dash and sixteen hex digits from a rising counter seeded by the
        // clock, unlike Firebase's twenty-character push IDs.
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return String.format("-%016x", lastPushId);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new SimpleEntry<>(path, listener));
        post(path, listener);
    }

    Task<Void> write(String path, Object value) {
        Object before = root;
        root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, normalize(value));
        for (SimpleEntry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
            if (!Objects.equals(DataSnapshot.at(before, entry.getKey()), DataSnapshot.at(root, entry.getKey()))) {
                post(entry.getKey(), entry.getValue());
            }
        }
        // The returned task is already successful, whereas Firebase completes it only once the
        // server has accepted the write.
        return new Task<>(null, null);
    }

    void post(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, path).getKey(), DataSnapshot.at(root, path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object put(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(keys[depth]), keys, depth + 1, value);
        if (child == null) {
            map.remove(keys[depth]);
        } else {
            map.put(keys[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey().toString(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }
}
