/*
 * Dialog shell shared by the SDK's prompts. It inflates a layout and style looked up by name
 * through CommonHelper and exposes setters for the title, message, OK button and close button.
 * Both constructors run initViews, which must assign the view fields before any setter uses them.
 */
package com.vivo.authentication;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.authentication.util.CommonHelper;

public class CommonDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private View closeButton;

    public CommonDialog(Context context) {
        this(context, CommonHelper.getStyleId(context,"vivo_game_common_dialog"));
    }

    public CommonDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
        initViews(context);
    }


    public void initViews(Context context) {

        setContentView(CommonHelper.getLayoutId(context,"vivo_game_common_dialog"));
        // Touches outside the dialog do not cancel it, so the close button and the back key are
        // the remaining ways to cancel.
        setCanceledOnTouchOutside(false);

        // Cast to ImageView but stored as a plain View, because only a click listener is ever set
        // on it.
        closeButton = (ImageView) findViewById(CommonHelper.getViewId(context,"vivo_game_dialog_close_btn"));
        titleView = (TextView) findViewById(CommonHelper.getViewId(context,"vivo_game_dialog_title"));
        messageView = (TextView) findViewById(CommonHelper.getViewId(context,"vivo_game_dialog_message"));
        okButton = (Button) findViewById(CommonHelper.getViewId(context,"vivo_game_dialog_button_ok"));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOkButton(String okText, View.OnClickListener listener) {
        okButton.setText(okText);
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (listener != null) {
            okButton.setOnClickListener(listener);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
            // Unlike setOkButton, a null listener here is passed straight to setOnClickListener.
            closeButton.setOnClickListener(listener);
    }
}
