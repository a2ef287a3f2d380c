/*
 * Center popup that reuses the pop_edit layout with the password title and hint, and with an input
 * type that hides the typed characters. onClick validates the entry on confirm, closes the popup
 * and then hands the text to onItemSureClick, while cancel only closes.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.smart.energy.cn.R;

/**
 * Asks a new password; an empty entry goes to onItemError and the popup stays open.
 */
public class PwdDilaog extends CenterPopupView implements View.OnClickListener {
    private PwdCallBack mCallBack;
    private EditText mEditPwd;

    public PwdDilaog(Context context, PwdCallBack callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_pop_title)).setText(R.string.ui_pwd_title);
        mEditPwd = (EditText) findViewById(R.id.et_pop);
        mEditPwd.setHint(R.string.ui_pwd_hint);
        // Password variation of text input: characters are masked as they are typed, unlike the
        // name popup that shares this layout.
        mEditPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // The text is not trimmed, so spaces count: a single space passes the empty check and
            // is returned as it was typed.
            String pwd = mEditPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                mCallBack.onItemError(getContext().getString(R.string.ui_pwd_empty));
                return;
            }
            // The popup closes before the callback runs, so onItemSureClick sees it already
            // closing.
            dismiss();
            mCallBack.onItemSureClick(pwd);
        } else {
            dismiss();
        }
    }

    public interface PwdCallBack {
        void onItemSureClick(String pwd);

        void onItemError(String msg);
    }
}
