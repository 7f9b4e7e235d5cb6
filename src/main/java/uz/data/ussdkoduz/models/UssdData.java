package uz.data.ussdkoduz.models;

/**
 * One USSD code: name, nameRu, nameKr, ussd and order, as ServicePagerData holds them.
 */
public class UssdData extends ServicePagerData {
}
