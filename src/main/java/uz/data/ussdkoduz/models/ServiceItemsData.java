/*
 * Wraps one list of ServicePagerData items. The constructor and setter keep the caller's list as
 * is, and the no-argument constructor leaves it null.
 */
package uz.data.ussdkoduz.models;

import java.util.ArrayList;

public class ServiceItemsData {
    private ArrayList<ServicePagerData> data;

    public ServiceItemsData(ArrayList<ServicePagerData> data) {
        this.data = data;
    }

    public ArrayList<ServicePagerData> getData() {
        return data;
    }

    public void setData(ArrayList<ServicePagerData> data) {
        this.data = data;
    }

    public ServiceItemsData() {}
}
