/*
 * Holds one service item: a name and a description, each in an unsuffixed, a Ru and a Kr variant,
 * plus ussd and order strings. getNameByLang and getDescByLang pick a variant from a language
 * code. The Parcelable methods move all eight strings through a Parcel in one fixed order, so
 * instances can pass between Android components and come back with every field in place.
 */
package uz.data.ussdkoduz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicePagerData implements Parcelable {

    private String description;
    private String descriptionRu;
    private String descriptionKr;
    private String name;
    private String nameRu;
    private String nameKr;
    private String ussd;
    private String order;

    /**
     * Returns descriptionKr for "uz" and descriptionRu for "ru". "en" and any other code return
     * description; for example, "kk" gives description. The match is case-sensitive, and a null
     * lang throws NullPointerException.
     */
    public String getDescByLang(String lang) {
        switch (lang) {
            case "en":
                return description;
            case "uz":
                return descriptionKr;
            case "ru":
                return descriptionRu;
            default:
                return description;
        }
    }
    /**
     * Same mapping as getDescByLang, applied to the name fields: "uz" gives nameKr, "ru" gives
     * nameRu, and anything else gives name.
     */
    public String getNameByLang(String lang) {
        switch (lang) {
            case "en":
                return name;
            case "uz":
                return nameKr;
            case "ru":
                return nameRu;
            default:
                return name;
        }
    }

    /**
     * Leaves all eight fields null; the null strings still parcel and unparcel without change.
     */
    public ServicePagerData() {

    }

    /**
     * Arguments follow the Parcel layout: the three descriptions, then the three names, then ussd
     * and order. All eight are Strings, so a swap compiles silently.
     */
    public ServicePagerData(String description, String descriptionRu, String descriptionKr, String name, String nameRu, String nameKr, String ussd, String order) {
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.ussd = ussd;
        this.order = order;
    }

    /**
     * Reads in the same order writeToParcel writes: the description variants, the name variants,
     * ussd, then order. Any mismatch shifts every later value into the wrong field.
     */
    protected ServicePagerData(Parcel in) {
        description = in.readString();
        descriptionRu = in.readString();
        descriptionKr = in.readString();
        name = in.readString();
        nameRu = in.readString();
        nameKr = in.readString();
        ussd = in.readString();
        order = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns null-filled slots.
     */
    public static final Creator<ServicePagerData> CREATOR = new Creator<ServicePagerData>() {
        @Override
        public ServicePagerData createFromParcel(Parcel in) {
            return new ServicePagerData(in);
        }

        @Override
        public ServicePagerData[] newArray(int size) {
            return new ServicePagerData[size];
        }
    };

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public String getDescriptionKr() {
        return descriptionKr;
    }

    public void setDescriptionKr(String descriptionKr) {
        this.descriptionKr = descriptionKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getNameKr() {
        return nameKr;
    }

    public void setNameKr(String nameKr) {
        this.nameKr = nameKr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUssd() {
        return ussd;
    }

    public void setUssd(String ussd) {
        this.ussd = ussd;
    }

    /**
     * Returns 0 because no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Each write here must stay paired with a read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(descriptionRu);
        dest.writeString(descriptionKr);
        dest.writeString(name);
        dest.writeString(nameRu);
        dest.writeString(nameKr);
        dest.writeString(ussd);
        dest.writeString(order);
    }
}
