/*
 * Shows a title, a message, and cancel and confirm buttons from a layout inflated in the
 * constructor, inside the BaseDialog frame. The cancel button dismisses the dialog. The confirm
 * button does only what the listener set through setOnOkClickListener does, so that listener must
 * dismiss the dialog itself if needed.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.server.ctslychee.R;

import util.WindowUtils;

public class MessageDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView messageView;
    public TextView okButton;
    public View rootView;
    public TextView titleView;

    public MessageDialog(Context context) {
        super(context);
        // The views are inflated here, after BaseDialog's constructor has run. createContentView
        // is called only later from onCreate, so the fields are set by then.
        initViews();
    }

    public final void initViews() {
        this.rootView = View.inflate(this.context, R.layout.kt_main_dialog_message, null);
        this.titleView = this.rootView.findViewById(R.id.tv_title);
        this.messageView = this.rootView.findViewById(R.id.tv_content);
        this.cancelButton = this.rootView.findViewById(R.id.tv_cancel);
        this.okButton = this.rootView.findViewById(R.id.tv_confirm);
    }

    @Override
    public void setTitle(int titleId) {
        this.titleView.setText(titleId);
    }

    public void setMessage(int messageId) {
        this.messageView.setText(messageId);
    }

    public void setOnOkClickListener(View.OnClickListener onClickListener) {
        this.okButton.setOnClickListener(onClickListener);
    }

    @Override
    public View createContentView() {
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.this.dismiss();
            }
        });
        return this.rootView;
    }

    @Override
    public void show() {
        super.show();
        // The window is adjusted after super.show, once it exists. The context must be an Activity
        // for this cast.
        WindowUtils.adjustWindow((Activity) this.context, getWindow());
    }

    @Override
    public void setupContent() {
    }
}
