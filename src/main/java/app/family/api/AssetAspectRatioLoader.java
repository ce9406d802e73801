/*
 * Computes an asset image's height-to-width ratio inside a coroutine. invoke builds a fresh copy
 * bound to the given continuation through create and runs invokeSuspend. That method opens the
 * asset named by fileName, reads only the image bounds and returns the ratio as a Float. The
 * stream is closed on both the success and failure paths, and any error is rethrown unchanged.
 */
package app.family.api;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the height-to-width ratio of an image in the assets without decoding its pixels
 */
@DebugMetadata(c = "co.dorririx.utils.fk.ImageUtils$Companion$calculateRatioFromAssetsFile$2", f = "ImageUtils.kt", l = {}, m = "invokeSuspend")
public final class AssetAspectRatioLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String fileName;

    public AssetAspectRatioLoader(final Context context, final String str, final Continuation<? super AssetAspectRatioLoader> continuation) {
        // 2 is the lambda's arity: a scope and a continuation.
        super(2, (Continuation) continuation);
        this.context = context;
        this.fileName = str;
    }

    @Override
    public final Continuation<Unit> create(final Object obj, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AssetAspectRatioLoader(this.context, this.fileName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        return ((AssetAspectRatioLoader) (Object) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume result is rethrown before any work starts.
            kotlin.ResultKt.throwOnFailure(o);
            final InputStream open = this.context.getAssets().open(this.fileName);
            Float n;
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so outWidth and outHeight are filled without allocating
                // pixels. An 800-wide, 600-tall image gives 600 / 800 = 0.75.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(open, null, options);
                n = options.outHeight / (float) options.outWidth;
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    // The stream is closed before the error leaves the block. A failure while
                    // closing is attached to t instead of replacing it.
                    CloseableKt.closeFinally(open, t);
                }
            }
            CloseableKt.closeFinally(open, null);
            return n;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, including a checked IOException
        // from opening the asset, leaves unwrapped without a throws clause on invokeSuspend.
        throw (T) thrown;
    }
}
