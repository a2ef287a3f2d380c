/*
 * Center popup on pop_quit whose cancel and confirm buttons both route to onClick.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.smart.energy.cn.R;

/**
 * Confirms leaving the account.
 */
public class QiutDialog extends CenterPopupView implements View.OnClickListener {
    private QiutPopCallBack mCallBack;

    public QiutDialog(Context context, QiutPopCallBack callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_quit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click closes the popup, and only confirm goes on to onSure, so cancel reports
        // nothing to the caller.
        dismiss();
        if (view.getId() == R.id.tv_sure) {
            mCallBack.onSure();
        }
    }

    public interface QiutPopCallBack {
        void onSure();
    }
}
