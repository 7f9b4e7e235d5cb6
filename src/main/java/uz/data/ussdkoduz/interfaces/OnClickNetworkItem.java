/*
 * Callback contract that hands one clicked NetworkPagerData item to its implementer.
 */
package uz.data.ussdkoduz.interfaces;

import uz.data.ussdkoduz.models.NetworkPagerData;

public interface OnClickNetworkItem {
    void onClickNetworkItem(NetworkPagerData pagerData);
}
