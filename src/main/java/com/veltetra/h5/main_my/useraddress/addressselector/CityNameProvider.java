/*
 * Anything that can report a city name as a string.
 */
package com.veltetra.h5.main_my.useraddress.addressselector;

public interface CityNameProvider {
    String getCityName();
}
