/*
 * Shows a QR code for the text passed in the intent extra "code" and lets the user save it to the
 * gallery. getIntent stores the extra in data, and initData shows it in tvShow and, when
 * BaseUtli.getEmptyDis accepts it, draws the code into ivShow and sets isSuccess. The save button
 * checks that flag before reading the bitmap back out of ivShow.
 */
package com.smart.energy.cn.level.basis.tips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.CodeUtil;
import com.smart.energy.cn.util.FileUtils;

public class QcodeActivity extends BaseActivity {

    String data = "";

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_save)
    TextView tbSave;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_show)
    TextView tvShow;
    Bitmap bitmap = null;
    private int QRCODE_SIZE = 400;
    boolean isSuccess = false;

    @Override
    protected void getIntent(Intent intent) {
        // If the extra is missing this is null, and the string concatenation in initData then
        // shows the word null in tvShow.
        data = intent.getStringExtra("code");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tbTitle.setText("生成二维码");
        tbSave.setText("保存");
        tvShow.setText(data + "");
        if (BaseUtli.getEmptyDis(data)) {
            Bitmap codeBitmap = CodeUtil.createQRCodeBitmap(data);
            ivShow.setImageBitmap(codeBitmap);
            // Gates saving: while this is false the save button only shows the failure toast.
            isSuccess = true;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.tb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_save:
                if (isSuccess) {
                    // The name is qr_, then the current epoch milliseconds, then .jpg, so each
                    // later save gets a new name.
                    String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
                    //保存本地
                    if (FileUtils.saveImageToGallery(this, ((BitmapDrawable) ivShow.getDrawable()).getBitmap(), fileName)) {
                        BaseUtli.showShortToast(this, "图片已保存至本地");
                    } else {
                        BaseUtli.showShortToast(this, "保存图片失败，请稍后重试");
                    }
                } else {
                    BaseUtli.showShortToast(this, "保存图片失败，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

}
