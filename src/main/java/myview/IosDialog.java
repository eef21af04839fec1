/*
 * Collects a title, message, cancelable flag and up to two buttons through chained setters. show()
 * then builds and displays a platform AlertDialog from whatever was set at that moment. The title
 * and each button are added only when their text is non-null. The listeners are SuperDialog types
 * but are driven by AlertDialog clicks, which pass on the clicked Button view.
 */
package myview;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.superdialog.SuperDialog;

/**
 * iOS-style confirm dialog, built on AlertDialog when show() is called, so the setters may come in
 * any order. A button click calls its listener with the button view, then the dialog closes.
 */
public class IosDialog {

    private FragmentActivity activity;
    private String title;
    private String message;
    /**
     * Defaults to true, so the back key and a tap outside dismiss the dialog unless
     * setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private String positiveText;
    private SuperDialog.OnClickPositiveListener positiveListener;
    private String negativeText;
    private SuperDialog.OnClickNegativeListener negativeListener;

    public IosDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public IosDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public IosDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public IosDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * A null listener still shows the button, which then only closes the dialog.
     */
    public IosDialog setPositiveButton(String text, SuperDialog.OnClickPositiveListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public IosDialog setNegativeButton(String text, SuperDialog.OnClickNegativeListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        // A null message shows a dialog with no body text.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        // getButton(which) turns the click's BUTTON_POSITIVE code into the actual
                        // Button view the listener receives.
                        positiveListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        // The listener is read when the click happens, so a later
                        // setNegativeButton call on this object still changes what runs.
                        negativeListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Uses the same flag so a non-cancelable dialog also ignores taps outside it, not just the
        // back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
