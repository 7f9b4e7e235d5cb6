package uz.data.ussdkoduz.models;

/**
 * A tariff: ServicePagerData's fields, a picture URL and the detail text in three languages.
 */
public class TarifData extends ServicePagerData {
    private String img;
    private String batafsil;
    private String batafsilRu;
    private String batafsilKr;

    /**
     * "uz" returns batafsilKr, and unknown codes return batafsil, as every other ...ByLang method.
     */
    public String getBatafsilByLang(String lang) {
        // lang must be non-null, because a switch on a String throws on null. The stored default
        // "en" falls to batafsil.
        switch (lang) {
            case "uz":
                return batafsilKr;
            case "ru":
                return batafsilRu;
            default:
                return batafsil;
        }
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBatafsil(String batafsil) {
        this.batafsil = batafsil;
    }

    public void setBatafsilRu(String batafsilRu) {
        this.batafsilRu = batafsilRu;
    }

    public void setBatafsilKr(String batafsilKr) {
        this.batafsilKr = batafsilKr;
    }
}
