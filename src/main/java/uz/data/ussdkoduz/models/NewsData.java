package uz.data.ussdkoduz.models;

/**
 * One news item of the operator named by company ("UMS", "UCELL", "UZMOBILE", "BEELINE" or
 * "PERFECTUM"): its title in name and its text in description, each in three languages.
 */
public class NewsData extends ServicePagerData {
    /**
     * This holds upper-case names, unlike the lower-case operator code SharePreference stores, for
     * example "ucell".
     */
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
