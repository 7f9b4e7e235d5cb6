/*
 * Wraps one list of NetworkPagerData items. The constructor and setter store the caller's list as
 * is, so later changes to it show through getData.
 */
package uz.data.ussdkoduz.models;

import java.util.ArrayList;

public class NetworkItemsData {

    private ArrayList<NetworkPagerData> data;

    public NetworkItemsData() {
    }

    public NetworkItemsData(ArrayList<NetworkPagerData> data) {
        this.data = data;
    }

    public ArrayList<NetworkPagerData> getData() {
        return data;
    }

    public void setData(ArrayList<NetworkPagerData> data) {
        this.data = data;
    }
}
