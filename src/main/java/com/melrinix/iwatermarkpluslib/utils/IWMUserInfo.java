/*
 * Serializable holder for a user's email, password, id and display name, each defaulting to an
 * empty string; toString leaves the password out.
 */
package com.melrinix.iwatermarkpluslib.utils;

import java.io.Serializable;

/**
 * This class provide user information
 */

public class IWMUserInfo implements Serializable {

    public String   userEmail = "";
    public String   userPassword = "";
    public String   userId = "";
    public String   displayName = "";



    @Override
    public String toString() {
        return "userEmail="+userEmail+ " userId="+userId+ " displayName="+displayName;
    }

}
