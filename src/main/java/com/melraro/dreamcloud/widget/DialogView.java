/*
 * Shows a non-cancelable message dialog with one message line and either a single middle button or
 * a left/right pair. The views are bound in onCreate, so the setup methods that change the buttons
 * and text must run after the dialog has been created, for example after show(). The delete and
 * network setups store a listener, and the left and right taps are passed to it; only the middle
 * tap closes the dialog itself.
 */
package com.melraro.dreamcloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melraro.dreamcloud.R;

public class DialogView extends Dialog {
    private Context context;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.left)
    TextView left;

    @BindView(R.id.middle)
    TextView middle;

    @BindView(R.id.right)
    TextView right;


    /**
     * Set only by setDeleteDialog and setNetDialog. setTwoButton keeps whatever listener was
     * stored before it, and if none was stored the left and right taps do nothing.
     */
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirmClick();
        void onCancelClick();
    }


    public DialogView(Context context) {
        super(context);
        this.context = context;
    }

    public DialogView(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so callers must dismiss it
        // from their listener or through the middle button.
        setCancelable(false);
        setContentView(R.layout.view_dialog);
        // Fills content, left, middle and right; until this runs they are null and every setter
        // below would throw.
        ButterKnife.bind(this);
    }

    public void setSingleButton(String text){
        // INVISIBLE rather than GONE keeps the hidden buttons' space in the layout.
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
        middle.setVisibility(View.VISIBLE);
        middle.setText(text);
    }

    public void setPlayFail(){
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
        middle.setVisibility(View.VISIBLE);
        middle.setText(R.string.confirm);
        content.setText(R.string.play_fail);
    }

    public void setTwoButton(String leftStr,String rightStr){

        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        middle.setVisibility(View.INVISIBLE);
        this.left.setText(leftStr);
        this.right.setText(rightStr);
    }

    public void setDeleteDialog(OnConfirmListener listener){
        this.listener = listener;
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        middle.setVisibility(View.INVISIBLE);
        this.left.setText(R.string.cancel);
        this.right.setText(R.string.del);
        content.setText(R.string.del_tip);
    }
    public void setNetDialog(OnConfirmListener listener){
        this.listener = listener;
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        middle.setVisibility(View.INVISIBLE);
        this.left.setText(R.string.cancel);
        this.right.setText(R.string.continue_do);
        content.setText(R.string.net_3g);
    }

    /**
     * Sets the message text, not a context.
     */
    public void setContext(String context){
        content.setText(context);
    }

    /**
     * Passes the tap on without dismissing, so the listener decides whether to close the dialog.
     */
    @OnClick(R.id.rl_right)
    void onConfirmClick(){
        if (listener != null){
            listener.onConfirmClick();
        }
    }

    @OnClick(R.id.rl_left)
    void onCancelClick(){
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    @OnClick(R.id.rl_middle)
    void onMiddleClick(){
        dismiss();
    }
}
