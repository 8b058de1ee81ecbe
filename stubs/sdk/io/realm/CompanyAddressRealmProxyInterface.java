// Stand-in for the accessor interface Realm's annotation processor generates for CompanyAddress.
package io.realm;

public interface CompanyAddressRealmProxyInterface {
    long realmGet$_id();

    void realmSet$_id(long id);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$address();

    void realmSet$address(String address);

    double realmGet$longitude();

    void realmSet$longitude(double longitude);

    double realmGet$latitude();

    void realmSet$latitude(double latitude);
}
