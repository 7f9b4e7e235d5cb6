/*
 * Holds a service's name and info text, each in an unsuffixed, a Ru and a Kr variant, plus an
 * order string. getInfoByLang picks an info variant from a language code, while names are read
 * only through their plain getters.
 */
package uz.data.ussdkoduz.models;

public class ServiceData {
    private String name;
    private String nameRu;
    private String nameKr;
    private String info;
    private String infoRu;
    private String infoKr;
    private String order;

    public ServiceData() {}

    /**
     * Maps "uz" to infoKr and "ru" to infoRu. "en" and every other code, including differently
     * cased ones such as "Ru", return info. A null lang throws NullPointerException from the
     * String switch.
     */
    public String getInfoByLang(String lang) {
        switch (lang) {
            case "en":
                return info;
            case "uz":
                return infoKr;
            case "ru":
                return infoRu;
            default:
                return info;
        }
    }

    /**
     * Sets only the names and order. The info fields stay null until setInfo, setInfoRu or
     * setInfoKr run, so getInfoByLang returns null before then.
     */
    public ServiceData(String name, String nameRu, String nameKr, String order) {
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.order = order;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoRu() {
        return infoRu;
    }

    public void setInfoRu(String infoRu) {
        this.infoRu = infoRu;
    }

    public String getInfoKr() {
        return infoKr;
    }

    public void setInfoKr(String infoKr) {
        this.infoKr = infoKr;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
