package com.evmevel.service;

/** The HTTP method of a RestClient request. */
public enum RequestMethod {
    GET, POST
}
