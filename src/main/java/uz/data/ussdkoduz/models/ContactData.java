package uz.data.ussdkoduz.models;

/**
 * One operator contact: its name in three languages (ServicePagerData's fields) and its phone.
 */
public class ContactData extends ServicePagerData {
    /**
     * ContactAdapter shows this where other rows show a USSD code.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
