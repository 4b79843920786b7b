package com.evmevel.model;

/** What a sign-in answer tells besides the session: whether the account was just made. Users are it. */
public interface OpenToken {
    Boolean isNewUser();
}
