/*
 * Contract through which an implementer reports a current slider position as an int.
 */
package uz.data.ussdkoduz.interfaces;

public interface OnChangeLang {
    int getSliderPosition();
}
