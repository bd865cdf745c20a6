/*
 * Maps text keys to emoticon drawables and draws them into text. A static block collects the ee_N
 * fields by reflection into an ordered map from key to drawable name. getSmiledText puts an image
 * span over each key found in a text, and containsKey tests a key against the same map.
 * indexHtmlTag is a separate check for tags in message text.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spannable.Factory;
import android.text.style.ImageSpan;

import com.norrirex.Constant;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons: field ee_N holds the key that stands for drawable ee_N in a text. ViewUtils reads
 * these fields by name.
 */
public class SmileUtils {
	public static final String ee_1 = "[e01]";
	public static final String ee_2 = "[e02]";
	public static final String ee_3 = "[e03]";
	public static final String ee_4 = "[e04]";
	public static final String ee_5 = "[e05]";
	public static final String ee_6 = "[e06]";
	public static final String ee_7 = "[e07]";
	public static final String ee_8 = "[e08]";
	public static final String ee_9 = "[e09]";
	public static final String ee_10 = "[e10]";
	public static final String ee_11 = "[e11]";
	public static final String ee_12 = "[e12]";
	public static final String ee_13 = "[e13]";
	public static final String ee_14 = "[e14]";
	public static final String ee_15 = "[e15]";
	public static final String ee_16 = "[e16]";
	public static final String ee_17 = "[e17]";
	public static final String ee_18 = "[e18]";
	public static final String ee_19 = "[e19]";
	public static final String ee_20 = "[e20]";
	public static final String ee_21 = "[e21]";
	public static final String ee_22 = "[e22]";
	public static final String ee_23 = "[e23]";
	public static final String ee_24 = "[e24]";
	public static final String ee_25 = "[e25]";
	public static final String ee_26 = "[e26]";
	public static final String ee_27 = "[e27]";
	public static final String ee_28 = "[e28]";
	public static final String ee_29 = "[e29]";
	public static final String ee_30 = "[e30]";
	public static final String ee_31 = "[e31]";
	public static final String ee_32 = "[e32]";
	public static final String ee_33 = "[e33]";
	public static final String ee_34 = "[e34]";
	public static final String ee_35 = "[e35]";

	private static final Factory spannableFactory = Spannable.Factory.getInstance();
	/**
	 * Key text to drawable name, in field order, e.g. "[e01]" to "ee_1".
	 */
	private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();
	private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

	static {
		// Reads fields ee_1 up to ee_SIZE_MAX_EMO; if that constant exceeds the 35 declared
		// fields, getField fails and the class cannot load, so a new emoticon needs both a field
		// and a drawable of the same name.
		for (int i = 1; i <= Constant.SIZE_MAX_EMO; i++) {
			try {
				emoticons.put((String) SmileUtils.class.getField("ee_" + i).get(null), "ee_" + i);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The text with each emoticon key shown as its picture. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		for (Map.Entry<String, String> entry : emoticons.entrySet()) {
			// quote makes the brackets literal; unquoted, "[e01]" would be a character class
			// matching a single character.
			Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
			int res = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
			while (matcher.find()) {
				// The span covers the key and keeps the text: in "hi[e02]" it spans indices 2 to
				// 7, so copying the text still yields the key.
				spannable.setSpan(new ImageSpan(context, res), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * The key is the text form such as "[e01]", not the drawable name.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}

	/** Whether the text is plain: no HTML tag other than line breaks. */
	public static boolean indexHtmlTag(String content) {
		// Only the exact "<br/>" is removed: "a<br/>b" counts as plain, but "<br>" or "<b>x</b>"
		// does not.
		return !HTML_TAG.matcher(content.replace("<br/>", "")).find();
	}
}
