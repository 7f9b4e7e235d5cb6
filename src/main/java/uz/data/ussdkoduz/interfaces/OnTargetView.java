/*
 * Callback contract with one notification method that takes no argument and returns nothing.
 */
package uz.data.ussdkoduz.interfaces;

public interface OnTargetView {
    void onDoTargetView();
}
