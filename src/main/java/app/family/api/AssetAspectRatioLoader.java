package app.family.api;

import android.content.Context;
import android.graphics.BitmapFactory;

import h9.w_2;
import h9.y0_2;

import java.io.InputStream;

import z8.p_2;

/**
 * Reads the height-to-width ratio of an image in the assets without decoding its pixels
 */
@t8.e_2(c = "co.dorririx.utils.fk.ImageUtils$Companion$calculateRatioFromAssetsFile$2", f = "ImageUtils.kt", l = {}, m = "invokeSuspend")
public final class AssetAspectRatioLoader extends t8.h_2 implements p_2 {
    public final Context context;
    public final String fileName;

    public AssetAspectRatioLoader(final Context context, final String str, final r8.d_2<? super AssetAspectRatioLoader> continuation) {
        super(2, (r8.d_2) continuation);
        this.context = context;
        this.fileName = str;
    }

    @Override
    public final r8.d_2<o8.p_2> g(final Object obj, final r8.d_2<?> continuation) {
        return (r8.d_2<o8.p_2>) (r8.d_2) new AssetAspectRatioLoader(this.context, this.fileName, (r8.d_2) continuation);
    }

    @Override
    public final Object f(final Object coroutineScope, final Object continuation) {
        return ((AssetAspectRatioLoader) (Object) this.g((w_2) coroutineScope, (r8.d_2) continuation)).j(o8.p_2.a);
    }

    @Override
    public final Object j(final Object o) {
        try {
            final s8.a_2 coroutineSingletons = s8.a_2.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(o);
            final InputStream open = this.context.getAssets().open(this.fileName);
            Float n;
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so no pixel memory is allocated, yet outWidth and
                // outHeight are filled in.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(open, null, options);
                // The ratio is height over width, so an image 400 wide and 600 high gives 1.5.
                // When decoding fails both sizes are -1, so the ratio comes out as 1.0.
                n = options.outHeight / (float) options.outWidth;
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    y0_2.h(open, t);
                }
            }
            y0_2.h(open, null);
            return n;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at runtime, so the original throwable propagates
        // as is. The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
