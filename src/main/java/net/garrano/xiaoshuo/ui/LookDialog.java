/*
 * Shows a centered, full-width dialog offering delete and view-detail actions, passing each tap to
 * a listener and then closing. show() inflates the layout, wires three click handlers that all
 * dismiss the dialog held in mAlertDialog, then creates, centers and displays it. Handlers read
 * mOnDialogClickListener at click time, so calling setOnDialogClickListener after show() changes
 * which listener fires.
 */
package net.garrano.xiaoshuo.ui;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.garrano.xiaoshuo.R;

public class LookDialog {
    public AlertDialog mAlertDialog = null;
    public OnDialogClickListener mOnDialogClickListener;

    public void show(Activity context, OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_look, null);
        TextView deleteTv = view.findViewById(R.id.delTv);
        TextView lookDetailTv = view.findViewById(R.id.lookDetailTv);
        View closeView = view.findViewById(R.id.closeIv);
        builder.setView(view);
        builder.setCancelable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAlertDialog is assigned further down, but before the dialog is shown, so it is
                // non-null by the time any click arrives.
                mAlertDialog.dismiss();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the action buttons still close the dialog.
                if(mOnDialogClickListener != null)
                {
                    mOnDialogClickListener.onDelete();
                }
                mAlertDialog.dismiss();
            }
        });
        lookDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnDialogClickListener != null)
                {
                    mOnDialogClickListener.onGotoDetail();
                }
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = builder.create();
        Display display = context.getWindowManager().getDefaultDisplay();
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();
        // Sized after show(): width matches the default display, height wraps the content.
        mAlertDialog.getWindow().setLayout(display.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }
    public interface OnDialogClickListener{
         void onDelete();
         void onGotoDetail();
    }
}
