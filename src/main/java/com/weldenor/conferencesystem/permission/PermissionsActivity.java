/*
 * Runs one permission request round inside another screen's flow. A caller launches it through
 * startActivity with the permission names in an extra, and it finishes with PERMISSION_GRANTED or
 * PERMISSION_DENIED as its result code. onResume checks the permissions with PermissionChecker and
 * either requests the missing ones or finishes at once. onRequestPermissionsResult finishes on a
 * full grant, or shows a non-cancelable dialog offering exit or the app's settings page. The
 * isRequireCheck flag skips exactly one onResume after each request result, so the resume that
 * follows the system prompt does not trigger a second request.
 */
package com.weldenor.conferencesystem.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import unnamed.CommandParcel;

/**
 * some functions about permission process including check permissions show dialog and open setting  page
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * 权限请求码
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    public static final String EXTRA_PERMISSIONS = "extra_permissions";
    public static final String PACKAGE_URL_SCHEME = "package:"; /* app详情 */
    /**
     * Result codes passed to setResult; callers compare onActivityResult's resultCode against
     * these, and PERMISSION_GRANTED shares the value 0 with Activity.RESULT_CANCELED.
     */
    public static final int PERMISSION_GRANTED = 0; /* * 已授予权限 */
    public static final int PERMISSION_DENIED = 1; /* * 没有权限 */
    public PermissionChecker mChecker; /* * 是否请求校验权限 */
    /**
     * Cleared by onRequestPermissionsResult and set again by the next onResume; while true,
     * onResume re-checks, which is what re-runs the check after returning from the settings page.
     */
    public boolean isRequireCheck;

    /**
     * 进入app详情界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(CommandParcel.newBuilder(PACKAGE_URL_SCHEME)
                .append(getPackageName())
                .toString()));
        startActivity(intent); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否有传入参数
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            // Fails fast when launched without the permission array, since getPermissions reads it
            // on every onResume.
            throw new RuntimeException("传入参数不规范");
        }
        mChecker = new PermissionChecker(this);
        isRequireCheck = true;
    }

    /**
     * 点击open settings do nothing when resume
     * after get permissions do nothing when resume
     */
    @Override
    public void onResume() {
        super.onResume(); //是否请求校验权限
        if (isRequireCheck) {
            String[] permissions = getPermissions(); //权限是否已经 授予了
            if (mChecker.lackPermissions(permissions)) {
                requestPermissions(permissions);
            } else { //全部权限都已获取 直接走下一步
                allPermissionsGranted();
            }
        } else { isRequireCheck = true; }
    } /* * 请求权限 */

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { //拒绝权限的同意，同意权限回调
        // Both branches clear isRequireCheck; a request code other than PERMISSION_REQUEST_CODE
        // lands in the denied branch, and an empty grantResults counts as all granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = false; //同意 最后返回
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showRequestPermissionsDialog();
        }
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted() {
        setResult(PERMISSION_GRANTED);
        finish();
    }

    /**
     * 显示缺失权限提示
     */
    private void showRequestPermissionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("请去设置界面手动获取权限");
        DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSION_DENIED);
                finish();
            }
        };
        builder.setNegativeButton("退出", exitListener);
        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        };
        builder.setPositiveButton("设置", settingsListener);
        // Not cancelable, so the activity ends only through the exit button or through a later
        // grant detected in onResume after the settings page.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 是否全部权限已授权
     *
     * @param grantResults
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集合
     */
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    } /* ** 启动当前权限界面 */

    /**
     * resultCode is used as the request code for startActivityForResult, so it comes back to the
     * caller as requestCode, while the result code is PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static void startActivity(Activity context, int resultCode, String... permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(context, intent, resultCode, null);
    }
}
