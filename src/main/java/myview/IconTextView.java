package myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;

/**
 * TextView for the fa_* icon strings. It uses the FontAwesome font from assets when the app ships
 * one (fonts/fontawesome-webfont.ttf); without it, it stays a plain TextView.
 */
public class IconTextView extends TextView {

    private static final String FONT_DIR = "fonts";
    private static final String FONT_FILE = "fontawesome-webfont.ttf";

    public IconTextView(Context context) {
        super(context);
        initFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context);
    }

    private void initFont(Context context) {
        try {
            String[] fonts = context.getAssets().list(FONT_DIR);
            if (fonts != null && Arrays.asList(fonts).contains(FONT_FILE)) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_DIR + "/" + FONT_FILE));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
