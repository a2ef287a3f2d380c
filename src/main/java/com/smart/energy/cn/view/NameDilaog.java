/*
 * Center popup on the shared pop_edit layout, which onCreate fills with the naming title and hint
 * before wiring both buttons to onClick. The confirm path trims the text first, so an entry of
 * only spaces counts as empty. A valid name closes the popup and then goes to onItemSureClick, and
 * cancel only closes it.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.smart.energy.cn.R;

/**
 * Asks a new device name; an empty entry goes to onItemError and the popup stays open.
 */
public class NameDilaog extends CenterPopupView implements View.OnClickListener {
    private PNmaCallBack mCallBack;
    private EditText mEditName;

    public NameDilaog(Context context, PNmaCallBack callBack) {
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
        ((TextView) findViewById(R.id.tv_pop_title)).setText(R.string.ui_name_title);
        mEditName = (EditText) findViewById(R.id.et_pop);
        mEditName.setHint(R.string.ui_name_hint);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // Trimming makes "  Lamp " arrive as "Lamp", and it makes "   " fail the empty check.
            String name = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mCallBack.onItemError(getContext().getString(R.string.ui_name_empty));
                return;
            }
            // The popup is dismissed before onItemSureClick runs, so the callback finds it already
            // closing.
            dismiss();
            mCallBack.onItemSureClick(name);
        } else {
            dismiss();
        }
    }

    public interface PNmaCallBack {
        void onItemSureClick(String name);

        void onItemError(String msg);
    }
}
