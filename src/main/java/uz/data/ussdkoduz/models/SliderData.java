/*
 * Holds one slider entry: a company string, an int img, and text in an unsuffixed, a Ru and a Kr
 * variant, all supplied when the object is created.
 */
package uz.data.ussdkoduz.models;

public class SliderData {
    private String company;
    /**
     * img is an int here, while OperatorData keeps its img as a String.
     */
    private int img;
    private String text,textRu,textKr;

    /**
     * This is the only constructor, so every instance starts with all five values given. A setter
     * can later replace each of them.
     */
    public SliderData(String company, int img, String text, String textRu, String textKr) {
        this.company = company;
        this.img = img;
        this.text = text;
        this.textRu = textRu;
        this.textKr = textKr;
    }

    public String getTextRu() {
        return textRu;
    }

    public void setTextRu(String textRu) {
        this.textRu = textRu;
    }

    public String getTextKr() {
        return textKr;
    }

    public void setTextKr(String textKr) {
        this.textKr = textKr;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
