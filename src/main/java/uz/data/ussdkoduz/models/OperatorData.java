/*
 * Holds an operator's display data: a name and a description, each in an unsuffixed, a Ru and a Kr
 * variant, plus balans, networkUssd, img, smsQoldiq and daqiqaQoldiq strings. Unlike the pager
 * models, it has no language-selecting getter and is not Parcelable. Callers must choose the Ru or
 * Kr getter themselves, and instances cannot be put into a Parcel as they stand.
 */
package uz.data.ussdkoduz.models;

public class OperatorData {
    /**
     * smsQoldiq and daqiqaQoldiq are not taken by the nine-argument constructor; they stay null
     * until their setters run.
     */
    private String smsQoldiq;
    private String daqiqaQoldiq;
    private String networkUssd;

    private String description;
    private String descriptionRu;
    private String descriptionKr;

    private String name;
    private String nameRu;
    private String nameKr;

    private String balans;
    private String img;

    /**
     * Leaves all eleven fields null.
     */
    public OperatorData() {}

    /**
     * Argument order differs from the field order: balans, networkUssd and img come first, then
     * the description variants and then the name variants. Every argument is a String, so a
     * misplaced positional argument compiles without error.
     */
    public OperatorData(String balans, String networkUssd, String img, String description, String descriptionRu, String descriptionKr, String name, String nameRu, String nameKr) {
        this.balans = balans;
        this.networkUssd = networkUssd;
        this.img = img;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
    }

    public String getSmsQoldiq() {
        return smsQoldiq;
    }

    public void setSmsQoldiq(String smsQoldiq) {
        this.smsQoldiq = smsQoldiq;
    }

    public String getDaqiqaQoldiq() {
        return daqiqaQoldiq;
    }

    public void setDaqiqaQoldiq(String daqiqaQoldiq) {
        this.daqiqaQoldiq = daqiqaQoldiq;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }

    public void setNetworkUssd(String networkUssd) {
        this.networkUssd = networkUssd;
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

    public String getBalans() {
        return balans;
    }

    public void setBalans(String balans) {
        this.balans = balans;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
