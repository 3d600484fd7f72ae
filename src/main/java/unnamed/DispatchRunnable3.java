/*
 * Runs one of many deferred actions chosen by an integer type code fixed at construction, casting
 * the stored target to the type that action expects. Most codes just call a static or instance
 * method on the target; a few do the work inline: code 5 emits pause and stop lifecycle events
 * from counters, code 2 loads an emoji font and builds its metadata, and code 6 flushes changed
 * keys to storage. Type and target must be paired correctly by whoever constructs the runnable,
 * because a mismatched target fails with ClassCastException only when run() executes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.Ib;

import java.nio.MappedByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import yads.as4;
import yads.bs5;
import yads.dc5;
import yads.ec5;
import yads.h26;
import yads.iw2;
import yads.ko5;
import yads.m84;
import yads.or3;
import yads.p34;
import yads.py5;
import yads.r34;
import yads.wq5;

public final class DispatchRunnable3
    implements Runnable
{
    /**
     * Selects the action in run(); codes 0 to 27 have their own case and any other value takes the
     * default branch.
     */
    public final int type;
    /**
     * Object the chosen action works on; it is cast only inside run(), so its type is not checked
     * at construction.
     */
    public final Object target;

    public DispatchRunnable3(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            // Any code without its own case, such as 28 or -1, lands here and needs a
            // CoroutineCallback target.
            default: {
                yads.xf.a((CoroutineCallback)this.target);
                return;
            }
            case 27: {
                yads.ww1.a((yads.ww1)this.target);
                return;
            }
            case 26: {
                wq5.a((wq5)this.target);
                return;
            }
            case 25: {
                yads.wb1.a((ScheduledCallback)this.target);
                return;
            }
            case 24: {
                io.appmetrica.analytics.impl.t2.a((io.appmetrica.analytics.impl.t2)this.target);
                return;
            }
            case 23: {
                ((yads.rn0)this.target).b();
                return;
            }
            case 22: {
                py5.a((py5)this.target);
                return;
            }
            case 21: {
                p34.a((r34)this.target);
                return;
            }
            case 20: {
                or3.a((or3)this.target);
                return;
            }
            case 19: {
                or3.a((yads.wa0)this.target);
                return;
            }
            case 18: {
                yads.mt1.a((yads.mt1)this.target);
                return;
            }
            case 17: {
                m84.a((m84)this.target);
                return;
            }
            case 16: {
                ((h26)this.target).requestLayout();
                return;
            }
            case 15: {
                ko5.b((Producer)this.target);
                return;
            }
            case 14: {
                ((yads.km)this.target).b();
                return;
            }
            case 13: {
                iw2.a((iw2)this.target);
                return;
            }
            case 12: {
                ((io.appmetrica.analytics.impl.e)this.target).a();
                return;
            }
            case 11: {
                yads.dv0.a((yads.dv0)this.target);
                return;
            }
            case 10: {
                dc5.a((ec5)this.target);
                return;
            }
            case 9: {
                bs5.a((bs5)this.target);
                return;
            }
            case 8: {
                ((as4)this.target).b();
                return;
            }
            case 7: {
                final MetadataRepo repo = (MetadataRepo)this.target;
                ((TaskRunner)repo.runner).post(new TaskRunnable(13, repo));
                return;
            }
            case 6: {
                this.flushPendingResult();
                return;
            }
            case 5: {
                final ProcessLifecycleTracker tracker = (ProcessLifecycleTracker)this.target;
                final androidx.lifecycle.a registry = tracker.registry;
                // Pause goes out only once nothing is resumed; the flag records that it was sent
                // so the stop check below can rely on it.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                // Stop needs both zero started components and a pause already sent, so events
                // leave in pause-then-stop order; with resumedCount 0 and startedCount 0 both fire
                // in one run, while resumedCount 1 with no earlier pause sends neither.
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 4: {
                ((PendingAction)this.target).perform();
                return;
            }
            case 3: {
                Ib.a((Ib)this.target);
                return;
            }
            case 2: {
                final FontMetadataLoader loader = (FontMetadataLoader)this.target;
                // If no callback is waiting, the whole load is skipped; the check uses the
                // loader's lock, the same one held when the callback is later invoked.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                // Every Throwable from here on, including the result-code and file errors thrown
                // below, is routed to onFailed in the catch block.
                try {
                    final FontInfo font = loader.retrieveFontInfo();
                    final int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code, 2 included, is turned into a failure.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    final MetadataRepo repo;
                    try {
                        // This section stays open until the outer finally, so it spans typeface
                        // creation, file mapping and metadata parsing.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        final FontProviderHelper providerHelper = loader.fontProviderHelper;
                        final Context context = loader.context;
                        // getClass() here only forces a NullPointerException when the helper is
                        // null.
                        providerHelper.getClass();
                        final FontInfo[] fonts = new FontInfo[] { font };
                        EmojiSupport.beginTrace("TypefaceCompat.createFromFontInfo");
                        final Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                        }
                        finally {
                            // Ends the section opened just above even when creation throws,
                            // keeping trace begin and end calls paired.
                            Trace.endSection();
                        }
                        final MappedByteBuffer buffer = FontFileMapper.mapFont(loader.context, font.uri);
                        // Both the mapped font file and the typeface are required; either being
                        // null fails the load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new MetadataRepo(typeface, EmojiSupport.readMetadata(buffer));
                        }
                        finally {
                            Trace.endSection();
                        }
                    }
                    finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the same lock as the early check, since it
                    // may have changed while loading ran unlocked.
                    synchronized (loader.lock) {
                        final MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // cleanUp runs after delivery on both the success and the failure path.
                    loader.cleanUp();
                    return;
                }
                catch (Throwable t) {
                    synchronized (loader.lock) {
                        final MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(t);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            }
            case 1: {
                ((androidx.activity.a)this.target).invalidateMenu();
                return;
            }
            case 0: {
                ((B0)this.target).o();
            }
        }
    }
    
    /**
     * Takes the key map of a KeysMapWriter only if it is marked as changed, and writes it to the
     * owner's store for the owner's session.
     */
    private final void flushPendingResult() {
        final KeysMapWriter writer = (KeysMapWriter)this.target;
        ((AtomicReference)writer.pendingTask).set(null);
        Map<Object, Object> map;
        synchronized (writer) {
            // The mark flags unsaved changes; the keys are taken and the mark cleared in one block
            // on the writer's monitor, keeping the same reference, so of two flushes racing under
            // this monitor only one sees the mark.
            if (((AtomicMarkableReference)writer.keysMap).isMarked()) {
                map = (Map<Object, Object>)((KeysMap)((AtomicMarkableReference)writer.keysMap).getReference()).getKeys();
                ((AtomicMarkableReference)writer.keysMap).set((KeysMap)((AtomicMarkableReference)writer.keysMap).getReference(), false);
            }
            else {
                map = null;
            }
        }
        // The store write runs outside the monitor, and the writer's internal flag is passed along
        // unchanged.
        if (map != null) {
            final MetadataOwner wrapper = (MetadataOwner)writer.owner;
            ((MetadataStore)wrapper.store).writeKeyData((String)wrapper.sessionId, (Map)map, writer.internal);
        }
    }
}
