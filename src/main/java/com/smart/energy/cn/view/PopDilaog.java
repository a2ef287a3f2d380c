/*
 * Center popup on pop_dev_opera whose three buttons (alter, delete, cancel) all route to the one
 * onClick, which reports the choice through PopCallBack.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.smart.energy.cn.R;

/**
 * Offers renaming or deleting a device; the popup closes before the choice is passed on.
 */
public class PopDilaog extends CenterPopupView implements View.OnClickListener {
    private PopCallBack mCallBack;

    public PopDilaog(Context context, PopCallBack callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_dev_opera;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_alter).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses the popup first, so cancel needs no branch of its own; alter and
        // delete each call their one callback method, and any other id only closes.
        dismiss();
        if (view.getId() == R.id.tv_alter) {
            mCallBack.onItemAlterClick();
        } else if (view.getId() == R.id.tv_delete) {
            mCallBack.onItemDeleteClick();
        }
    }

    public interface PopCallBack {
        void onItemAlterClick();

        void onItemDeleteClick();
    }
}
