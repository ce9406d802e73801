/*
 * Shows a loading indicator configured through the nested Builder. The constructor applies the
 * builder's cancel flags with the custom_dialog style, and onCreate inflates layout_dialog and
 * gives its LoadingView the builder's message. The view is made visible on each show and hidden on
 * each dismiss.
 */
package app.ui.loading;

import co.dorririx.parents.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jiajie.load.LoadingView;

public final class LoadingDialog extends Dialog {
    public LoadingView loadingView;
    public final Builder builder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        loadingView = (LoadingView) findViewById(ResourceIds.loadView);
        Builder builder = this.builder;
        loadingView.setDelay(80);
        loadingView.setLoadingText(builder.message);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void show() {
        // Dialog.show runs onCreate the first time, so loadingView is already assigned when the
        // next line runs; setting visibility before super.show() would hit null on first display.
        super.show();
        loadingView.setVisibility(View.VISIBLE);
    }

    public LoadingDialog(Builder builder) {
        super(builder.context, R.style.custom_dialog);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
    }

    public static final class Builder {
        public boolean cancelOnTouchOutside;
        public boolean cancelable;
        public final Context context;
        public CharSequence message;

        /**
         * Both cancel flags start true, so the dialog closes on back press and outside touch
         * unless the caller changes them; message starts null.
         */
        public Builder(Context context) {
            this.cancelable = true;
            this.cancelOnTouchOutside = true;
            this.context = context;
        }
    }
}
