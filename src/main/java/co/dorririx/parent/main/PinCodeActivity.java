/*
 * Two-step window that walks a parent through linking the kids app. onCreate binds both step
 * views, applies the shared Base typefaces, fills step one's help text with the kids app link and
 * tints the progress bar. In step one the link can be shared through a chooser. Next hides step
 * one, shows step two and moves the bar from 50 to 100. Done returns RESULT_OK with a true
 * "pincode" extra and finishes.
 */
package co.dorririx.parent.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import androidx.core.content.ContextCompat;
import app.netstate.NoNetworkActivity;
import app.ui.Animations;
import app.ui.FontUtils;

public class PinCodeActivity extends NoNetworkActivity {

    public static final int pinCodeDefault = 0;
    public ProgressBar progressBar;
    public View step1View;
    public View step2View;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pincode);

        // The width is 90% of the screen and the int cast truncates, so for example 1080 px
        // becomes 972; the height wraps the content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        getWindow(). setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside tap does not finish the activity, so the flow cannot be dismissed that way
        // partway through.
        setFinishOnTouchOutside(false);

        // Navigation views
        step1View = findViewById(R.id.step1);
        step2View = findViewById(R.id.step2);
        progressBar = findViewById(R.id.barSteps);

        // Each view is looked up inside its own step container, so a lookup against the wrong step
        // returns null.
        final Button btnNext = step1View.findViewById(R.id.btnNext);
        Button btnSend = step1View.findViewById(R.id.btnSend);
        TextView textView1 = step1View.findViewById(R.id.textView1);
        TextView textView2 = step1View.findViewById(R.id.textView2);

        TextView textPincode = step2View.findViewById(R.id.textPincode);
        Button btnDone = step2View.findViewById(R.id.btnDone);
        TextView textView3 = step2View.findViewById(R.id.textView3);
        final TextView textSendSms = step2View.findViewById(R.id.textSendSms);
        ImageView imageQR = step2View.findViewById(R.id.imageQR);

        // Textviews
        textView1.setTypeface(Base.mediumTypeface);
        textView2.setTypeface(Base.regularTypeface);
        textPincode.setTypeface(Base.boldTypeface);
        textView3.setTypeface(Base.regularTypeface);
        textSendSms.setTypeface(Base.boldTypeface);

        // Buttons
        btnDone.setTypeface(Base.boldTypeface);
        btnNext.setTypeface(Base.boldTypeface);
        btnSend.setTypeface(Base.boldTypeface);

        // Step 1
        String kidsApp = "https://play.google.com/store/apps/details?id=co.dorririx.kids";
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form. The help string receives the app name and the kids app link as
        // format arguments.
        textView2.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        android.text.Html.fromHtml(getString(R.string.help_parent_key, getString(R.string.fk_app_name), kidsApp), android.text.Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(getString(R.string.help_parent_key, getString(R.string.fk_app_name), kidsApp)));
        // Without LinkMovementMethod the link in the help text would render but would not respond
        // to taps.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());

        FontUtils.setUnderline(textSendSms);
        FontUtils.setUnderline(textPincode);

        // Step one starts the bar at half, and Next animates the remaining half.
        Animations.animateProgress(progressBar, 0, 50);

        // mutate() gives this bar its own drawable state, so the blue SRC_IN filter does not tint
        // other views that share the same drawable.
        Drawable mDrawableGreen = progressBar.getProgressDrawable().mutate();
        mDrawableGreen.setColorFilter(ContextCompat.getColor(this,R.color.blue), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(mDrawableGreen);


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pinCode = pinCodeDefault;
                Context context = PinCodeActivity.this;
                // share the kids app link
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        String.valueOf(FontUtils.createFontSpannableFromSequence(context, context.getString(R.string.fk_app_name))));
                intent.putExtra(Intent.EXTRA_TEXT,
                        String.valueOf(FontUtils.createFontSpannableFromSequence(context,
                                "https://play.google.com/store/apps/details?id=co.dorririx.kids")));
                // The subject and text go through String.valueOf, so only the plain text of the
                // font spannables reaches the chosen share target.
                context.startActivity(Intent.createChooser(intent,
                        String.valueOf(FontUtils.createFontSpannableFromSequence(context, context.getString(R.string.share_via)))));
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The steps are swapped by visibility inside one layout, so going back to step one
                // only needs the visibilities reversed.
                step1View.setVisibility(View.GONE);
                step2View.setVisibility(View.VISIBLE);
                Animations.animateProgress(progressBar, 50, 100);
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("pincode", true);
                // setResult has to run before finish() for the result and extra to reach the
                // caller.
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        // The send-SMS text is underlined like the pin code text, but its listener ignores taps.
        textSendSms.setOnClickListener(new NoOpClickListener());

    }

    /**
     * Adds nothing beyond the superclass onStart.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }
}
