package uz.data.ussdkoduz.models;

/**
 * An internet package group: its name and info in three languages and its order, as ServiceData
 * holds them.
 */
public class NetworkData extends ServiceData {
}
