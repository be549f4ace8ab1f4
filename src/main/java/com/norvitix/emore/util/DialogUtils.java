/*
 * Builds AlertDialogs whose widgets are swapped for magicasakura tint widgets so they take the
 * app's colours. Every helper except showTextDialog goes through ThemedAlertBuilder. Its create()
 * installs one inflater factory before the dialog is built and another on the dialog's own
 * inflater afterwards. All helpers but showCustomDialog call show() before returning the dialog,
 * which the caller can keep in order to dismiss it later.
 */
package com.norvitix.emore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintButton;
import com.bilibili.magicasakura.widgets.TintCheckBox;
import com.bilibili.magicasakura.widgets.TintRadioButton;
import com.norvitix.emore.R;
import com.norvitix.emore.widget.theme.ThemeLayoutInflaterFactory;

public class DialogUtils {

    /**
     * Only creates the dialog, so the caller must call show(). The negative button is set before
     * the positive one, but AlertDialog places buttons by role, not by call order.
     */
    public static Dialog showCustomDialog(Activity activity, View customView, String title,
                                         String okBtnText, DialogInterface.OnClickListener okListener,
                                         String cancelBtnText, DialogInterface.OnClickListener cancelListener) {
        Dialog dialog =
                new ThemedAlertBuilder(activity)
                        .setTitle(title)
                        .setView(customView)
                        .setNegativeButton(cancelBtnText, cancelListener)
                        .setPositiveButton(okBtnText, okListener)
                        .create();

        return dialog;
    }

    /**
     * Uses a plain AlertDialog.Builder, so none of ThemedAlertBuilder's tint replacements apply.
     * The message goes into R.id.oe of the inflated R.layout.bb instead of through setMessage.
     */
    public static Dialog showTextDialog(Context context, String title, String message) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bb, null);
        TextView contentTextView = (TextView) view.findViewById(R.id.oe);

        contentTextView.setText(message);

        Dialog dialog = b.setTitle(title)
                .setView(view)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Has a single positive button; pressing it runs okListener and dismisses the dialog.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener okListener) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(buttonText, okListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * setCancelable(false) blocks dismissal by back press or outside touch, so the dialog closes
     * only through one of its buttons.
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String message,
                                                 String okBtnText, DialogInterface.OnClickListener okListener,
                                                 String cancelBtnText, DialogInterface.OnClickListener cancelListener) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(okBtnText, okListener)
                .setNegativeButton(cancelBtnText, cancelListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The third button is the neutral one. Like the two-button form, the dialog can't be
     * cancelled, so one of the three buttons must be pressed.
     */
    public static Dialog showThreeButtonDialog(Context context, String title, String message,
                                                 String okBtnText, DialogInterface.OnClickListener okListener,
                                                 String cancelBtnText, DialogInterface.OnClickListener cancelListener,
                                                 String cancelBtnText2, DialogInterface.OnClickListener cancelListener2) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(okBtnText, okListener)
                .setNegativeButton(cancelBtnText, cancelListener)
                .setNeutralButton(cancelBtnText2, cancelListener2)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Picking an item calls onItemClickListener with its index and closes the dialog.
     */
    public static Dialog showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onItemClickListener) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setTitle(title)
                .setItems(items, onItemClickListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * checkedItem is the preselected index, or -1 for none. Choosing an item calls
     * onItemClickListener with its index but leaves the dialog open until a button is pressed.
     */
    public static Dialog showSingleChoiceDialog(Context context, String title, String[] items, String cancelText, DialogInterface.OnClickListener cancelListener, String okText, DialogInterface.OnClickListener okListener, int checkedItem, DialogInterface.OnClickListener onItemClickListener) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setTitle(title)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(okText, okListener)
                .setSingleChoiceItems(items, checkedItem, onItemClickListener)
                .create();

        dialog.show();
        return dialog;
    }

    /**
     * checkedItem gives the starting state of each row, one entry per item, and each toggle is
     * reported to onMultiChoiceClickListener.
     */
    public static Dialog showMultiChoiceDialog(Context context, String title, String[] items, String cancelText, DialogInterface.OnClickListener cancelListener, String okText, DialogInterface.OnClickListener okListener, boolean[] checkedItem, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        Dialog dialog = new ThemedAlertBuilder(context)
                .setTitle(title)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(okText, okListener)
                .setMultiChoiceItems(items, checkedItem, onMultiChoiceClickListener)
                .create();

        dialog.show();
        return dialog;
    }

    /**
     * An AlertDialog.Builder whose create() replaces standard widget tags with tint widgets as the
     * dialog inflates its views.
     */
    public static class ThemedAlertBuilder extends AlertDialog.Builder {

        public ThemedAlertBuilder(final Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            // The first factory goes on the builder context's inflater before super.create(). It
            // wraps whatever Factory2 that inflater already has and handles CheckedTextView tags,
            // which choice-list rows inflate as.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LayoutInflaterCompat.setFactory2(inflater, new ThemeLayoutInflaterFactory(
                    inflater.getFactory2(),
                    new ThemeLayoutInflaterFactory.CustomViewCreator() {
                        @Override
                        public View createView(String name, Context context, AttributeSet attrs) {
                            com.bilibili.magicasakura.widgets.TintCheckedTextView customSkinView = null;
                            if ("CheckedTextView".equals(name)) {
                                customSkinView = new com.bilibili.magicasakura.widgets.TintCheckedTextView(context, attrs);
                                // Reads the tag's android:drawableLeft resource, which is 0 when
                                // absent, and tints it with R.color.fn. The TypedArray is recycled
                                // once it has been read.
                                TypedArray checkMarkArray = context.obtainStyledAttributes(attrs, new int[]{
                                        android.R.attr.drawableLeft
                                });
                                int checkMarkResId = checkMarkArray.getResourceId(0, 0);
                                customSkinView.tintCheckTextView(checkMarkResId, R.color.fn);
                                checkMarkArray.recycle();
                            }
                            // Returns null for every other tag name.
                            return customSkinView;
                        }
                    }));

            // The second factory is installed after create(), on the inflater of the dialog's own
            // context, and wraps the dialog's delegate cast to Factory2. The dialog's buttons and
            // checkable views are inflated when it is first shown, which is after this point.
            AlertDialog dialog = super.create();
            inflater = LayoutInflater.from(dialog.getContext());
            LayoutInflaterCompat.setFactory2(inflater, new ThemeLayoutInflaterFactory(
                    (LayoutInflater.Factory2) dialog.getDelegate(),
                    new ThemeLayoutInflaterFactory.CustomViewCreator() {
                        @Override
                        public View createView(String name, Context context, AttributeSet attrs) {
                            View customSkinView = null;
                            // Buttons get R.color.ga text, and CheckBox and RadioButton get the
                            // R.color.fn compound tint. Any other name returns null.
                            if ("Button".equals(name)) {
                                customSkinView = new TintButton(context, attrs);
                                ((TintButton) customSkinView).setTextColorById(R.color.ga);
                            } else if ("CheckBox".equals(name)) {
                                customSkinView = new TintCheckBox(context, attrs);
                                ((TintCheckBox) customSkinView).setCompoundButtonTintList(R.color.fn);
                            } else if ("RadioButton".equals(name)) {
                                customSkinView = new TintRadioButton(context, attrs);
                                ((TintRadioButton) customSkinView).setCompoundButtonTintList(R.color.fn);
                            }
                            return customSkinView;
                        }
                    }));

            return dialog;
        }
    }
}
