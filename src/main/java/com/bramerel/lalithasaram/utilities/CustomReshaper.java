package com.bramerel.lalithasaram.utilities;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.cache.GeneralFontCache;

/**
 * Puts Malayalam and Arabic text into TextViews with the fonts chosen in the settings. The font
 * choices are read when the reshaper is made, which is why a new one is installed after every
 * save of the settings. The text is set as Unicode: Android's text engine shapes Malayalam and
 * Arabic itself with these fonts.
 */
public class CustomReshaper
{
	/**
	 * Font files under the install location by settings choice 0, 1 and 2; null is Android's own
	 * font for the script in that style. Choice 1, Meera and me_quran, is the default.
	 */
	private static final String[] MALAYALAM_FONTS = {null, "Lalithasaram/Data/Meera.ttf", null};
	private static final String[] ARABIC_FONTS = {null, "Lalithasaram/Data/me_quran.ttf", null};

	private final int malayalamChoice;
	private final int arabicChoice;

	public CustomReshaper()
	{
		// As on the settings screen, any value above 1 (for example the unset 100) is the third
		// choice.
		malayalamChoice = Math.min(Lalithasaram.appSettings.malayalam, 2);
		arabicChoice = Math.min(Lalithasaram.appSettings.arabic, 2);
	}

	/**
	 * A size of 0 keeps the view's text size; other sizes are in sp.
	 */
	public void setMalayalamText(TextView view, String text, float size)
	{
		view.setTypeface(getTypeface(MALAYALAM_FONTS, malayalamChoice));
		if (size > 0)
			view.setTextSize(size);
		view.setText(text);
	}

	/**
	 * Like setMalayalamText, for text with HTML line breaks and marks (for example "<br>").
	 */
	public void setMalayalamTextIN(TextView view, String text, float size)
	{
		view.setTypeface(getTypeface(MALAYALAM_FONTS, malayalamChoice));
		if (size > 0)
			view.setTextSize(size);
		view.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
	}

	/**
	 * For the index rows, which set their own typeface and measure their sizes in pixels.
	 */
	public void setMalayalamText_Index(TextView view, String text, float size)
	{
		if (size > 0)
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		view.setText(text);
	}

	/**
	 * A size of 0 keeps the view's text size; other sizes are in sp.
	 */
	public void setArabicText(TextView view, String text, float size)
	{
		view.setTypeface(getTypeface(ARABIC_FONTS, arabicChoice));
		if (size > 0)
			view.setTextSize(size);
		view.setText(text);
	}

	/**
	 * Choice 2 with no file is the serif style. A font file that cannot be loaded (not yet
	 * extracted) falls back to Android's own font.
	 */
	private static Typeface getTypeface(String[] fonts, int choice)
	{
		Typeface typeface = null;
		if (fonts[choice] != null)
			typeface = GeneralFontCache.get(fonts[choice]);
		if (typeface == null)
			typeface = choice == 2 ? Typeface.SERIF : Typeface.DEFAULT;
		return typeface;
	}
}
