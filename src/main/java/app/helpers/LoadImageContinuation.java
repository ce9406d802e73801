/*
 * Holds the suspended state of a Kotlin suspend call to PromoImageCache.loadPromoImage, with
 * fields for the resume result, the state label and saved locals. When resumed, it re-enters that
 * method.
 */
package app.helpers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "co.dorririx.parent.util.PromoImageRetriever", f = "PromoImageRetriever.kt", l = {31}, m = "loadImage")
public final class LoadImageContinuation extends ContinuationImpl {

    public final PromoImageCache promoRetriever;

    public LoadImageContinuation(PromoImageCache promoRetriever, Continuation<? super LoadImageContinuation> completion) {
        super((Continuation) completion);
        this.promoRetriever = promoRetriever;
    }

    public Object result;

    public int label;

    public String fileName;

    public PromoImageCache retriever;

    public String url;

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the sign bit of label marks the continuation as resuming, following the Kotlin
        // coroutine convention, before the call is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return promoRetriever.loadPromoImage(null, null, null, this);
    }
}
