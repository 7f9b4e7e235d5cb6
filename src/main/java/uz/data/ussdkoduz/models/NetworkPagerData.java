/*
 * Holds one network item: name, mb, narxi, muddati and description text, each in an unsuffixed, a
 * Ru and a Kr variant, plus ussd and order strings. The ByLang getters pick one variant of a field
 * from a language code. Because the class is Parcelable, instances can travel between Android
 * components. writeToParcel and the Parcel constructor must walk all seventeen strings in the same
 * fixed order so that a round trip restores every field.
 */
package uz.data.ussdkoduz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkPagerData implements Parcelable{

    /**
     * Each field comes in three variants. The unsuffixed one is returned for "en" and for any
     * unrecognised code, the Ru one for "ru" and the Kr one for "uz".
     */
    private String nomi;
    private String nomiRu;
    private String nomiKr;

    private String mb;
    private String mbRu;
    private String mbKr;

    private String narxi;
    private String narxiRu;
    private String narxiKr;

    private String muddati;
    private String muddatiRu;
    private String muddatiKr;

    private String ussd;
    /**
     * order is stored and parcelled as a String; nothing in this class parses or compares it.
     */
    private String order;

    private String description;
    private String descriptionRu;
    private String descriptionKr;

    /**
     * Picks a name variant by code: "en" gives nomi, "uz" gives nomiKr and "ru" gives nomiRu. Any
     * other code, such as "de" or "RU", falls to the default and gives nomi, because the match is
     * case-sensitive. A null lang throws NullPointerException from the String switch.
     */
    public String getNomiByLang(String lang) {
        switch (lang) {
            case "en":
                return nomi;
            case "uz":
                return nomiKr;
            case "ru":
                return nomiRu;
            default:
                return nomi;
        }
    }

    /**
     * Same code-to-variant mapping as getNomiByLang, applied to the mb fields: "uz" gives mbKr,
     * "ru" gives mbRu, and anything else gives mb.
     */
    public String getMbByLang(String lang) {
        switch (lang) {
            case "en":
                return mb;
            case "uz":
                return mbKr;
            case "ru":
                return mbRu;
            default:
                return mb;
        }
    }
    /**
     * Same mapping over the narxi fields, with the same default to narxi and the same
     * NullPointerException on null.
     */
    public String getNarxiByLang(String lang) {
        switch (lang) {
            case "en":
                return narxi;
            case "uz":
                return narxiKr;
            case "ru":
                return narxiRu;
            default:
                return narxi;
        }
    }
    /**
     * Same mapping over the muddati fields; for example, "uz" returns muddatiKr.
     */
    public String getMuddatiByLang(String lang) {
        switch (lang) {
            case "en":
                return muddati;
            case "uz":
                return muddatiKr;
            case "ru":
                return muddatiRu;
            default:
                return muddati;
        }
    }

    /**
     * Same mapping over the description fields. A variant that was never set comes back as null
     * rather than falling back to another language.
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
     * Leaves every field null. Null strings can still be written to and read back from a Parcel,
     * so an empty instance survives a round trip.
     */
    public NetworkPagerData() {
    }

    /**
     * Arguments run in the same order as the fields and the Parcel layout. All seventeen are
     * Strings, so two swapped arguments still compile and quietly fill the wrong fields.
     */
    public NetworkPagerData(String nomi, String nomiRu, String nomiKr, String mb, String mbRu, String mbKr, String narxi, String narxiRu, String narxiKr, String muddati, String muddatiRu, String muddatiKr, String ussd, String order, String description, String descriptionRu, String descriptionKr) {
        this.nomi = nomi;
        this.nomiRu = nomiRu;
        this.nomiKr = nomiKr;
        this.mb = mb;
        this.mbRu = mbRu;
        this.mbKr = mbKr;
        this.narxi = narxi;
        this.narxiRu = narxiRu;
        this.narxiKr = narxiKr;
        this.muddati = muddati;
        this.muddatiRu = muddatiRu;
        this.muddatiKr = muddatiKr;
        this.ussd = ussd;
        this.order = order;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getMbRu() {
        return mbRu;
    }

    public void setMbRu(String mbRu) {
        this.mbRu = mbRu;
    }

    public String getMbKr() {
        return mbKr;
    }

    public void setMbKr(String mbKr) {
        this.mbKr = mbKr;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getNomiRu() {
        return nomiRu;
    }

    public void setNomiRu(String nomiRu) {
        this.nomiRu = nomiRu;
    }

    public String getNomiKr() {
        return nomiKr;
    }

    public void setNomiKr(String nomiKr) {
        this.nomiKr = nomiKr;
    }

    public String getNarxiRu() {
        return narxiRu;
    }

    public void setNarxiRu(String narxiRu) {
        this.narxiRu = narxiRu;
    }

    public String getNarxiKr() {
        return narxiKr;
    }

    public void setNarxiKr(String narxiKr) {
        this.narxiKr = narxiKr;
    }

    public String getMuddatiRu() {
        return muddatiRu;
    }

    public void setMuddatiRu(String muddatiRu) {
        this.muddatiRu = muddatiRu;
    }

    public String getMuddatiKr() {
        return muddatiKr;
    }

    public void setMuddatiKr(String muddatiKr) {
        this.muddatiKr = muddatiKr;
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them. Parcel values
     * carry no names, so any field added, removed or moved must change in both places, or every
     * later field gets a neighbour's value.
     */
    protected NetworkPagerData(Parcel in) {
        nomi = in.readString();
        nomiRu = in.readString();
        nomiKr = in.readString();
        mb = in.readString();
        mbRu = in.readString();
        mbKr = in.readString();
        narxi = in.readString();
        narxiRu = in.readString();
        narxiKr = in.readString();
        muddati = in.readString();
        muddatiRu = in.readString();
        muddatiKr = in.readString();
        ussd = in.readString();
        order = in.readString();
        description = in.readString();
        descriptionRu = in.readString();
        descriptionKr = in.readString();

    }

    /**
     * Android finds CREATOR by name when it rebuilds instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<NetworkPagerData> CREATOR = new Creator<NetworkPagerData>() {
        @Override
        public NetworkPagerData createFromParcel(Parcel in) {
            return new NetworkPagerData(in);
        }

        @Override
        public NetworkPagerData[] newArray(int size) {
            return new NetworkPagerData[size];
        }
    };

    public String getNomi() {
        return nomi;
    }

    public void setNomi(String nomi) {
        this.nomi = nomi;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getNarxi() {
        return narxi;
    }

    public void setNarxi(String narxi) {
        this.narxi = narxi;
    }

    public String getMuddati() {
        return muddati;
    }

    public void setMuddati(String muddati) {
        this.muddati = muddati;
    }

    public String getUssd() {
        return ussd;
    }

    public void setUssd(String ussd) {
        this.ussd = ussd;
    }

    /**
     * Returns 0 because the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string in declaration order. The flags argument is not used, so the
     * output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nomi);
        dest.writeString(nomiRu);
        dest.writeString(nomiKr);
        dest.writeString(mb);
        dest.writeString(mbRu);
        dest.writeString(mbKr);
        dest.writeString(narxi);
        dest.writeString(narxiRu);
        dest.writeString(narxiKr);
        dest.writeString(muddati);
        dest.writeString(muddatiRu);
        dest.writeString(muddatiKr);
        dest.writeString(ussd);
        dest.writeString(order);
        dest.writeString(description);
        dest.writeString(descriptionRu);
        dest.writeString(descriptionKr);
    }
}
