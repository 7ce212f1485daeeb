package com.welsavan.whatstoolcopy.c;

/**
 * Receives permission results that BaseActivity forwards unchanged from
 * onRequestPermissionsResult.
 */
public interface PermissionCallback {
    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
