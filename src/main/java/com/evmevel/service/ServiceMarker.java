/*
 * Declares an empty public class with no fields or methods.
 */
package com.evmevel.service;

public class ServiceMarker {

}
