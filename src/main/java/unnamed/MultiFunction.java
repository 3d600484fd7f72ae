/*
 * Implements many single-method interfaces in one class, driving each from two stored objects,
 * first and second, whose types depend on the method called and, in several methods, on kind. The
 * event-store methods load events with their metadata, delete events by id and record dropped
 * payload counts. The insets method sizes a side frame to the display cutout. collectAppInfo
 * either runs a component factory inside a trace section or derives a version entry from app and
 * device properties. Every method casts first and second without checks, so an instance must be
 * built with objects matching the method that will be called.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import yads.c26;
import yads.c73;
import yads.fq3;
import yads.gf4;
import yads.ik5;
import yads.jf4;
import yads.o06;
import yads.ob3;
import yads.or2;
import yads.pb3;
import yads.pe5;
import yads.pr2;
import yads.ul5;
import yads.ur2;
import yads.ze4;
import yads.zi3;

public final class MultiFunction implements ComponentFactory, InsetsListener, MessageListener, DatabaseFunction, CriticalSection, yads.e6, c26, yads.dr0, pe5, pb3, ob3, or2 {
    /**
     * Selects a branch in the methods that switch on it; methods without a switch ignore it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The fixed kind 10 sends a() to its default branch, which expects second to be a yq0 and
     * first a String, exactly as this constructor stores them.
     */
    public MultiFunction(yads.yq0 second, String first) {
        this.kind = 10;
        this.second = second;
        this.first = first;
    }

    public MultiFunction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 9 expects first as a yq0 and second as an int[]. Any other kind swaps roles, reading
     * second as a yq0 and first as a String.
     */
    @Override
    public final List a(int i, ik5 ik, int[] is) {
        return switch (this.kind) {
            case 9 -> yads.gr0.a((yads.yq0) this.first, (int[]) this.second, i, ik, is);
            default -> yads.gr0.a((yads.yq0) this.second, (String) this.first, i, ik, is);
        };
    }

    /**
     * Loads up to config.loadBatchSize events, starting with the context's own priority and
     * filling the remaining room from the other priorities. Each event's metadata rows are then
     * attached to it.
     */
    @Override
    public final Object apply(Object value) {
        EventStore store = (EventStore) this.first;
        EventContext eventContext = (EventContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) value;
        StoreConfig config = store.config;
        ArrayList events = store.loadEvents(database, eventContext, config.loadBatchSize);
        // Other priorities are tried in Priority declaration order, and the context's own priority
        // is skipped. Example: with a batch size of 50 and 30 events loaded first, the next
        // priority is asked for at most 20.
        for (Priority priority : Priority.values()) {
            if (priority != eventContext.priority) {
                int size = config.loadBatchSize - events.size();
                // Stops once the batch is full, so no query is issued with a zero or negative
                // limit.
                if (size <= 0) {
                    break;
                }
                // withPriority gives the same context under another priority, and the limit is the
                // room still left in the batch.
                events.addAll(store.loadEvents(database, eventContext.withPriority(priority), size));
            }
        }
        HashMap map = new HashMap();
        // Builds a comma-separated id list. For example, events with ids 4, 7 and 9 give event_id
        // IN (4,7,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Reads every metadata row whose event id is in the loaded batch.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Groups metadata by event id, creating an id's set on the first row seen for it.
                Set metadataSet = (Set) map.get(id);
                if (metadataSet == null) {
                    metadataSet = new HashSet();
                    map.put(id, metadataSet);
                }
                metadataSet.add(new Metadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        // Replaces, in place, each event that has metadata with a new PersistedEvent. The new
        // event keeps the same id and context, and its data is rebuilt with the metadata added.
        // Events without metadata stay as loaded. ListIterator.set allows this replacement during
        // iteration.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            long eventId = event.id;
            if (map.containsKey(eventId)) {
                EventBuilder builder = event.data.toBuilder();
                for (Metadata metadata : (Set<Metadata>) map.get(eventId)) {
                    builder.addMetadata(metadata.key, metadata.value);
                }
                listIterator.set(new PersistedEvent(eventId, event.context, builder.build()));
            }
        }
        return events;
    }

    /**
     * Kind 5 deletes the events whose ids are in second. Any other kind reads second as a map from
     * key to count and records each count as an INVALID_PAYLOD drop in the health store.
     */
    @Override
    public final Object execute2() {
        Object target = this.second;
        Uploader uploader = (Uploader) this.first;
        switch (this.kind) {
            case 5:
                Iterable iterable = (Iterable) target;
                EventStore store = (EventStore) uploader.eventStore;
                // getClass throws NullPointerException here if the uploader holds no event store.
                store.getClass();
                // An empty id collection skips the DELETE, so no statement is compiled for an
                // empty id list.
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    store.getDatabase().compileStatement(statement).execute();
                }
                return null;
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) target).entrySet()) {
                    EventStore healthStore = (EventStore) uploader.healthStore;
                    // The Integer count is widened to long for recordDrop.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    healthStore.recordDrop(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * Forwards to first, an rn0, with second as the jf4 listener and obj cast to ef.
     */
    @Override
    public final void a(Object obj, yads.yb2 info) {
        yads.rn0 owner = (yads.rn0) this.first;
        jf4 listener = (jf4) this.second;
        owner.a(listener, (yads.ef) obj, info);
    }

    /**
     * On API 28 and above, a display cutout with a positive left safe inset does three things: it
     * sets the frame layout's width to that inset, makes the frame visible and pads the view
     * group's left edge by the same amount. The insets are returned unchanged on every path.
     */
    @Override
    public final InsetsWrapper applyWindowInsets(View view, InsetsWrapper insets) {
        FrameLayout frameLayout = (FrameLayout) this.first;
        ViewGroup viewGroup = (ViewGroup) this.second;
        // The SDK level is read once, and every P check below uses it.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.P) {
            CutoutWrapper cutout = insets.impl.getDisplayCutout();
            // Without a cutout nothing is adjusted, and the frame keeps its current size and
            // visibility.
            if (cutout != null) {
                int inset = 0;
                if (sdk >= Build.VERSION_CODES.P) {
                    inset = CutoutInsets.getSafeInsetLeft(cutout.platformCutout);
                }
                // A left inset of zero leaves the frame and the padding as they were.
                if (inset > 0) {
                    if (sdk >= Build.VERSION_CODES.P) {
                        inset = CutoutInsets.getSafeInsetLeft(cutout.platformCutout);
                    }
                    // Example: a left safe inset of 80 px gives the frame a width of 80 px. The
                    // view group gets 80 px of left padding, and its top, right and bottom padding
                    // are set to 0.
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = inset;
                    frameLayout.setLayoutParams(layoutParams);
                    frameLayout.setVisibility(View.VISIBLE);
                    viewGroup.setPadding(inset, 0, 0, 0);
                }
            }
        }
        return insets;
    }

    /**
     * Delivers the message to first and then to second, in that order.
     */
    @Override
    public final void dispatchToBoth(Message message) {
        MessageListener listener = (MessageListener) this.first;
        MessageListener listener2 = (MessageListener) this.second;
        listener.dispatchToBoth(message);
        listener2.dispatchToBoth(message);
    }

    /**
     * Kind 7 calls c73.a with first as a c6 and second as a c73. Any other kind calls qq1.a with
     * first as a qq1 and second as a uv.
     */
    public void d() {
        switch (this.kind) {
            case 7:
                c73.a((yads.c6) this.first, (c73) this.second);
                return;
            default:
                yads.qq1.a((yads.qq1) this.first, (yads.uv) this.second);
                return;
        }
    }

    /**
     * Passes the bitmap to ur2.a with first as a pr2 and second as a ur2; kind plays no part.
     */
    public void e(Bitmap bitmap) {
        ur2.a((pr2) this.first, (ur2) this.second, bitmap);
    }

    /**
     * In every branch, first is a cf and obj an ef. Kinds 13 to 20 each pick the rn0.a overload
     * for a different type of second, and any other kind treats second as a List.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 13:
                yads.rn0.a((yads.cf) this.first, (fq3) this.second, (yads.ef) obj);
                return;
            case 14:
                yads.rn0.a((yads.cf) this.first, (zi3) this.second, (yads.ef) obj);
                return;
            case 15:
                yads.rn0.a((yads.cf) this.first, (ze4) this.second, (yads.ef) obj);
                return;
            case 16:
                yads.rn0.a((yads.cf) this.first, (gf4) this.second, (yads.ef) obj);
                return;
            case 17:
                yads.rn0.a((yads.cf) this.first, (yads.ms0) this.second, (yads.ef) obj);
                return;
            case 18:
                yads.rn0.a((yads.cf) this.first, (yads.pf0) this.second, (yads.ef) obj);
                return;
            case 19:
                yads.rn0.a((yads.cf) this.first, (o06) this.second, (yads.ef) obj);
                return;
            case 20:
                yads.rn0.a((yads.cf) this.first, (ul5) this.second, (yads.ef) obj);
                return;
            default:
                yads.rn0.a((yads.cf) this.first, (List) this.second, (yads.ef) obj);
                return;
        }
    }

    /**
     * first is the name in both branches. Kind 0 runs the held component factory inside a trace
     * section with that name. Other kinds compute a string from the router's type and pair it with
     * the name in a VersionEntry.
     */
    @Override
    public final Object collectAppInfo(ComponentContainer container) {
        Object target = this.second;
        String name = (String) this.first;
        switch (this.kind) {
            case 0:
                ComponentHolder holder = (ComponentHolder) target;
                try {
                    Trace.beginSection(name);
                    return holder.factory.collectAppInfo(container);
                } finally {
                    // Ending the section in finally keeps trace sections balanced even when the
                    // factory throws.
                    Trace.endSection();
                }
            default:
                ComponentRouter componentRouter = (ComponentRouter) target;
                Context context = (Context) container.get(Context.class);
                // The value stays empty whenever its source is not available.
                String value = "";
                int type = componentRouter.type;
                switch (type) {
                    case 19:
                        // Type 19 reports the app's target SDK version.
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 20:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            // The minimum SDK is read only on API 24 and above; older devices
                            // report an empty value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                value = String.valueOf(ApplicationInfoCompat.getMinSdkVersion(applicationInfo2));
                            }
                            break;
                        }
                        break;
                    case 21:
                        // Form factors are checked in a fixed order, so a device with several of
                        // these features reports the first match. Embedded is only checked on API
                        // 26 and above, and a device with none of the features reports an empty
                        // string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    default:
                        // Any other type reports the installer package name after
                        // FirebaseCommonRegistrar.a. A null installer name leaves the value empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new VersionEntry(name, value);
        }
    }
}
