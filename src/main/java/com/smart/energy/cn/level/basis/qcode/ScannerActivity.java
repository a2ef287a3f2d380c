/*
 * Shows the camera preview on a SurfaceView and tries to read a QR code from every preview frame.
 * On the first success it hands the text, with the caller's token and userid, to
 * SelectDeviceActivity. onResume, the permission result and surfaceChanged all call startCamera,
 * which goes ahead only once the surface exists, permission is granted and no camera is open, so
 * whichever of these comes last opens the camera. onPause, surfaceDestroyed and a successful scan
 * close it through stopCamera.
 */
package com.smart.energy.cn.level.basis.qcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.smart.energy.cn.R;
import com.smart.energy.cn.level.basis.device.SelectDeviceActivity;

import java.io.IOException;

/**
 * Scans a socket's QR code from the camera preview and opens SelectDeviceActivity with it.
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /**
     * These are read from the starting intent and forwarded unchanged; userid is 0 when the extra
     * is missing.
     */
    private String token;
    private int mUserid;
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        token = getIntent().getStringExtra("token");
        mUserid = getIntent().getIntExtra("userid", 0);
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult; until then startCamera returns
            // early.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs whether or not access was granted, because the permission check inside
        // startCamera decides.
        startCamera();
    }

    /**
     * Nothing to do yet: surfaceChanged always follows creation and supplies the holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        holder = surfaceHolder;
        startCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The holder is cleared first, so a startCamera call before the next surfaceChanged cannot
        // bind the camera to a destroyed surface.
        holder = null;
        stopCamera();
    }

    // Needs the surface and the camera permission; frames then arrive in onPreviewFrame.
    private void startCamera() {
        if (camera != null || holder == null
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(WIDTH, HEIGHT);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting camera to null lets startCamera open it again on the next resume.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read back from the camera, so the source matches the frame actually
        // delivered.
        Camera.Size size = cam.getParameters().getPreviewSize();
        // This reads the first width × height bytes, the brightness plane of the default NV21
        // preview format: 640 × 480 gives 307200 bytes. The crop is the whole frame, unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String code;
        try {
            // HybridBinarizer turns brightness into black and white, and a new reader is made for
            // each frame.
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
            return;
        }
        // The camera stops before leaving, so later frames cannot decode again and start a second
        // SelectDeviceActivity.
        stopCamera();
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", 0);
        intent.putExtra("token", token);
        intent.putExtra("userid", mUserid);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so going back skips it.
        finish();
    }
}
