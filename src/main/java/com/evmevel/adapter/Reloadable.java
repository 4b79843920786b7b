package com.evmevel.adapter;

/**
 * Implemented by lists that can fetch their contents again on request.
 */
public interface Reloadable
{

    /**
     * This reloads the list.
     */
    void reload();

}
