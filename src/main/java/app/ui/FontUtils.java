/*
 * Styles text for the UI: it loads font files from the assets "fonts/" folder, applies them to
 * single views or whole view trees, and builds SpannableStrings whose entire length carries a
 * FontSpan and, optionally, a colour. It also sets up the custom action bar title, wraps a Context
 * in a chosen locale, checks layout direction and adds underlining. loadFont creates a new
 * Typeface from assets on each call, as does applyFontRecursive for every TextView it reaches.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import co.dorririx.parents.R;
import app.ids.DrawableIds;
import app.widget.FontSpan;

public final class FontUtils {

	public static TextView setupCustomActionBar(Activity activity, ActionBar actionBar, String title) {
		ActionBar.LayoutParams params = new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT);
		// Inflated with no parent, so the layout parameters come from params passed to
		// setCustomView below.
		View customnav = activity.getLayoutInflater().inflate(R.layout.custom_actionbar, null);

		actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableIds.actionbar_bg));
		actionBar.setCustomView(customnav, params);
		TextView textviewTitle = (TextView) customnav.findViewById(R.id.tvTitle);
		// title must be non-null, and an empty title keeps whatever text the layout defines.
		if (!title.isEmpty()) {
			textviewTitle.setText(title);
		}
		textviewTitle.setTypeface(loadFont(activity, "Montserrat-Bold.otf"));
		// Selected state is set on the title TextView, which marquee scrolling needs.
		textviewTitle.setSelected(true);
		actionBar.setHomeAsUpIndicator(DrawableIds.back_icon);
		// Hides the default home icon and title and shows only the up arrow and the custom view.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		return textviewTitle;
	}

	/**
	 * For a ViewGroup the medium font is pushed down the whole tree through applyFontRecursive;
	 * otherwise the font is set on the single view. Any exception is printed and swallowed, so a
	 * bad view leaves the rest unstyled.
	 */
	public static void applyMediumFont(Context context, View view) {
		try {
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View child = viewGroup.getChildAt(i);
					applyFontRecursive(context, child, "Montserrat-Medium.otf");
				}
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof Button) {
				((Button) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof SwitchCompat) {
				((SwitchCompat) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof AppCompatEditText) {
				((AppCompatEditText) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof Spinner) {
				((AppCompatEditText) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			} else if (view instanceof AppCompatButton) {
				((AppCompatEditText) view).setTypeface(loadFont(context, "Montserrat-Medium.otf"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// ignore
		}
	}

	/**
	 * Recurses depth-first through every descendant, setting the named font asset on each TextView
	 * (including subclasses such as Button and EditText) and skipping other leaf views.
	 */
	public static void applyFontRecursive(Context context, View view, String fontName) {
		try {
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View child = viewGroup.getChildAt(i);
					applyFontRecursive(context, child, fontName);
				}
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/".concat(fontName)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// ignore
		}
	}

	public static Typeface loadFont(Context context, String name) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/".concat(name));
	}

	public static boolean isRtl(Activity activity) {
		return (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
	}

	public static SpannableString createFontSpannable(int title, Activity mActivity) {
		SpannableString s = new SpannableString(mActivity.getString(title));
		FontSpan font = new FontSpan(mActivity, "Montserrat-Medium.otf");
		s.setSpan(font, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString createColoredFontSpannable(Context context, int title,
			int color, String fontName) {
		SpannableString s = new SpannableString(context.getText(title));
		FontSpan font = new FontSpan(context, fontName);
		s.setSpan(font, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A color of 0 means "no colour given" and falls back to R.color.text_title; any other
		// value is treated as a colour resource id, not an ARGB value.
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
				(color == 0) ? R.color.text_title
						: (color))),
				0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString createColoredStringSpannable(Context context, String title,
			int color, String fontName) {
		SpannableString s = new SpannableString(title);
		FontSpan font = new FontSpan(context, fontName);
		s.setSpan(font, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
				(color == 0) ? R.color.text_title : (color))),
				0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString createFontSpannableWithString(Context context, String title,
			String fontName) {
		SpannableString s = new SpannableString(title);
		FontSpan font = new FontSpan(context, fontName);
		s.setSpan(font, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * locale is a language code, optionally followed by a region after "_" or "-". For example
	 * "pt_BR" and "pt-BR" both give Locale("pt", "BR"), "en" gives Locale("en"), and any part
	 * after the second is ignored.
	 */
	public static Context wrapContextWithLocale(final Context c, final String locale) {
		Context context = c;
		final String splitChar = locale.contains("_") ? "_" : "-";
		final String[] split = TextUtils.split(locale, splitChar);
		Locale b = split.length > 1 ? new Locale(split[0], split[1]) : new Locale(split[0]);
		// Changes the process-wide default Locale as a side effect, not only the returned context.
		Locale.setDefault(b);
		Configuration conf = new Configuration(context.getResources().getConfiguration());
		conf.setLocale(b);
		// From API 24 the locale list is also set, because resources resolve against the list
		// there and not only the single locale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			LocaleList localeList = new LocaleList(b);
			LocaleList.setDefault(localeList);
			conf.setLocales(localeList);
		}

		// Returns a new context carrying the configuration, while the passed context keeps its own
		// resources unchanged.
		context = context.createConfigurationContext(conf);
		return context;
	}

	public static SpannableString createFontSpannableFromSequence(Context context, CharSequence js) {
		// Copying a CharSequence keeps any spans it already carries, with the font span added
		// across the whole text.
		SpannableString s = new SpannableString(js);
		FontSpan font = new FontSpan(context, "Montserrat-Medium.otf");
		s.setSpan(font, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static void setUnderline(TextView tvOldPrice) {
		// ORs the flag into the existing paint flags, so other flags stay and repeated calls
		// change nothing.
		tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

}
