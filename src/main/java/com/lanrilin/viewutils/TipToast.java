/*
 * Toast with a custom tip layout holding an icon and a message. createTip inflates the layout,
 * fills in the text, and sets centred gravity and the duration. setIconResource and setText later
 * change the icon and text inside that same inflated view.
 */
package com.lanrilin.viewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilin.R;

public class TipToast extends Toast {

    public TipToast(Context context) {
        super(context);
    }

    /**
     * Resolves the string resource to possibly styled text and delegates, so both factories share
     * one layout setup.
     */
    public static TipToast createTip(Context context, int resId, int duration) {
        return createTip(context, context.getResources().getText(resId), duration);
    }

    public static TipToast createTip(Context context, CharSequence text, int duration) {
        TipToast result = new TipToast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view has no parent here because it belongs to the toast's own window.
        View v = inflate.inflate(R.layout.view_tips, null);
        TextView tv = (TextView) v.findViewById(R.id.tips_msg);
        tv.setText(text);

        result.setView(v);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);

        return result;
    }

    /**
     * Needs a view that contains tips_icon. A TipToast made with the plain constructor has no
     * view, so this throws.
     */
    public void setIconResource(int resId) {
        if (null == getView()) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView iconView = (ImageView) getView().findViewById(R.id.tips_icon);
        if (null == iconView) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        iconView.setImageResource(resId);
    }

    /**
     * Writes into this layout's tips_msg view rather than a standard toast view, and throws if the
     * view or that text view is absent.
     */
    @Override
    public void setText(CharSequence s) {
        if (null == getView()) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
        if (null == tv) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }
}
