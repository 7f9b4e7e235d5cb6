/*
 * Callback contract that hands one clicked TarifData item to its implementer.
 */
package uz.data.ussdkoduz.interfaces;

import uz.data.ussdkoduz.models.TarifData;

public interface OnClickTarifItem {
    void onClickTarifItem(TarifData tarifData);
}
