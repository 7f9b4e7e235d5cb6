/*
 * Callback contract that hands one clicked ServicePagerData item to its implementer.
 */
package uz.data.ussdkoduz.interfaces;

import uz.data.ussdkoduz.models.ServicePagerData;

public interface OnClickServiceItem {
    void onClickServiceItem(ServicePagerData pagerData);
}
