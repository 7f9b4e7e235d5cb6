/*
 * Holds three URL strings: one unsuffixed, one with a Ru suffix and one with a Kr suffix. They are
 * filled through the three-argument constructor or through the setters.
 */
package uz.data.ussdkoduz.models;

public class MenuData {

    private String url;
    private String urlRu;
    private String urlKr;

    /**
     * Leaves all three URLs null until a setter runs.
     */
    public MenuData() {
    }

    public MenuData(String url, String urlRu, String urlKr) {
        this.url = url;
        this.urlRu = urlRu;
        this.urlKr = urlKr;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public void setUrlRu(String urlRu) {
        this.urlRu = urlRu;
    }

    public String getUrlKr() {
        return urlKr;
    }

    public void setUrlKr(String urlKr) {
        this.urlKr = urlKr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
